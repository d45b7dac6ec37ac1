/*
 * Binds the app-update dialog layout: it shows the update log text, and when the update is forced
 * it hides the cancel button and its divider. Confirming hands the download URL to the fragment's
 * browser helper and then dismisses the dialog.
 */
package com.torrevan.jscam1688.fragment

import android.view.View
import com.aliyun.iot.demo.databinding.DialogAppUpdateBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class AppUpdateDialogBind(private val updateLog: String,
                                   private val forceUpdate: Boolean,
                                   val fragment: DevicePageFragment,
                                   private val downloadUrl:String,
                                   layoutId: Int) : OnBindView<CustomDialog?>(layoutId) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        // Both the view and the dialog are needed by the listeners below, so binding is skipped
        // entirely if either is null.
        if (v == null) return
        if (dialog == null) return

        val bind = DialogAppUpdateBinding.bind(v)
        bind.tvContent.text = updateLog
        if (forceUpdate){
            bind.tvCancel.visibility = View.GONE
            bind.divider.visibility = View.GONE
        }
        bind.tvCancel.setOnClickListener {
            // This check is kept as well as the hidden button, so a forced update can't be closed
            // through this listener.
            if (!forceUpdate) dialog.dismiss()
        }
        bind.tvSure.setOnClickListener {
            fragment.openUrlInDefaultBrowser(downloadUrl )
            dialog.dismiss()
        }
    }
}
