/*
 * Fills a two-button confirmation dialog. Cancel only closes it. Confirm calls the activity's
 * unbind, closes the dialog, then stores the click_unbind flag in the default MMKV store.
 */
package com.galvovia.jscam.brirolin.setting

import android.view.View
import android.view.View.OnClickListener

import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.tencent.mmkv.MMKV

class UnbindDialogOnBind(
    private val title: Int,
    private val tips: Int,
    private val activity: BrirolinIPCSettingNewActivity,
    layoutId: Int
) : OnBindView<CustomDialog?>(layoutId) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        // Both the view and the dialog are needed; if either is null, nothing is set up and the
        // buttons get no listeners.
        if (v == null) {
            return
        }
        if (dialog == null) {
            return
        }
        val menuDialogTitleBinding: MenuDialogTitleBinding =
            MenuDialogTitleBinding.bind(
                v
            )
        // setText with an Int takes title and tips as string resource ids.
        menuDialogTitleBinding.tvTitle.setText(title)
        menuDialogTitleBinding.tvContent.setText(tips)
        menuDialogTitleBinding.tvCancel.setOnClickListener(OnClickListener { v ->
            dialog.dismiss()
        })

        menuDialogTitleBinding.tvSure.setOnClickListener(OnClickListener { v ->
            activity.unbind()
            dialog.dismiss()
            // Written only after unbind() and dismiss() return, so it stays unset if either
            // throws.
            MMKV.defaultMMKV().putBoolean("click_unbind", true)
        })
    }
}
