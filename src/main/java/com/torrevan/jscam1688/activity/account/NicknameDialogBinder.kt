/*
 * DialogX calls onBind with the inflated layout, and the binder fills the shared edit layout: the
 * nickname title, the current text and the hidden tips line. The clear icon empties the field,
 * cancel only dismisses, and confirming passes the trimmed text on.
 */
package com.torrevan.jscam1688.activity.account

import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogEditBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * The nickname dialog of UserInfoActivity: the edit field starts with the current nickname, and
 * confirming hands the entered text to doModifyNicknameJs.
 */
class NicknameDialogBinder(
    private val nickName: String,
    private val activity: UserInfoActivity,
    layoutResId: Int
) : OnBindView<CustomDialog>(layoutResId) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        if (v == null || dialog == null) return
        val bind = MenuDialogEditBinding.bind(v)
        bind.tvTitle.setText(R.string.user_nickname)
        bind.tvTips.visibility = View.GONE
        bind.edtContent.setText(nickName)
        bind.ivClearText.setOnClickListener { bind.edtContent.setText("") }
        bind.tvCancel.setOnClickListener { dialog.dismiss() }
        bind.tvSure.setOnClickListener {
            // The text is not checked here, so an empty or unchanged name is passed on as well.
            activity.doModifyNicknameJs(bind.edtContent.text.toString().trim())
            dialog.dismiss()
        }
    }
}
