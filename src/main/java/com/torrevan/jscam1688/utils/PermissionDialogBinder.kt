/*
 * Fills the permission dialog layout with a fixed title and a caller-chosen message, and wires its
 * two buttons: cancel only dismisses, while confirm opens the app's system settings page. Both
 * buttons clear the shared in-progress flag in PermissionXUtils.
 */
package com.torrevan.jscam1688.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogPermissionBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class PermissionDialogBinder(
    private val content: Int,
    private val activity: FragmentActivity,
    layoutRes: Int
) : OnBindView<CustomDialog>(
    layoutRes
) { // 设置你的自定义弹窗布局

    override fun onBind(dialog: CustomDialog?, v: View?) {
        // If either argument is missing there is nothing to bind, so the view is left as inflated.
        val view = v ?: return
        val alertDialog = dialog ?: return
        MenuDialogPermissionBinding.bind(view).apply {
            tvTitle.setText(R.string.dialog_permission_request)
            tvContent.setText(content)
            tvCancel.setOnClickListener {
                alertDialog.dismiss()
                PermissionXUtils.isRequestPermission = false
            }
            tvSure.setOnClickListener {
                PermissionXUtils.openAppSettings(activity)
                PermissionXUtils.isRequestPermission = false
                alertDialog.dismiss()
            }
        }
    }
}
