/*
 * Checks an app store web page for a newer published version and, if it finds one, offers an
 * update dialog. doInBackground fetches and parses the page with Jsoup off the main thread. It
 * returns the text of the seventh element with the given class, or an empty string on any failure.
 * onPostExecute runs on the main thread, compares that text with the installed version name, and
 * shows the dialog unless the owning BaseActivity is finishing.
 */
package com.torrevan.jscam1688.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.camera.utils.chaos.SdkAppUtils
import com.galvovia.jscam.tuya.utils.APPInfoUtils
import org.jsoup.Jsoup

class UpdateAsyncTask(context: Context) :
    AsyncTask<String, Void, String>() {
    var context:Context
    init {
        this.context=context
    }
    override fun doInBackground(vararg params: String): String {
        Log.e("UpdateAsyncTask", "doInBackground")
        var version = "";
        // Any network or parsing error is swallowed by runCatching, leaving version as an empty
        // string.
        runCatching {
            val elementsByClass = Jsoup
                .connect("https://android.myapp.com/myapp/detail.htm?apkName=com.torrevan.jscam1688")
                .get()
                .getElementsByClass("GameDetail_detailContent__olLEf")


            // Needs at least seven matches because index 6 is read; a page with six or fewer
            // matching elements leaves version empty.
            if (elementsByClass.size > 6) {
                val versionElement = elementsByClass[6];
                version =  versionElement.text();
            }
        }
        Log.d("UpdateAsyncTask", "version = $version");
        return version;
    }
     @SuppressLint("ResourceAsColor")
     override fun onPostExecute(version: String) {
        super.onPostExecute(version)
        Log.e("UpdateAsyncTask", "onPostExecute")
        // The dialog follows only a positive result from compareVersion of the fetched text
        // against the installed version name; an empty fetch goes through the same comparison.
        if (ThingUtil.compareVersion(
                version,
                SdkAppUtils.getVersionName(
                    context
                )
            ) > 0
        ) {
            // A BaseActivity that is finishing gets no dialog; other context types skip this
            // check.
            if(this.context is BaseActivity){
                if((context as BaseActivity).isFinishing) return
            }
            showNewVersionDialog();
        }
    }
    private fun showNewVersionDialog() {
        DialogExt.setDefaultMask(CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, view: View?) {
                    if (view == null) return
                    if (dialog == null) return
                    val binding = MenuDialogTitleBinding.bind(view)
                    binding.tvTitle.setText(com.example.tuyauilib.R.string.update_ready_download_title);
                    binding.tvContent.setText(R.string.app_update_alert_msg)
                    binding.tvCancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                        }
                    })

                    binding.tvSure.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Confirm calls APPInfoUtils.setIntent and then dismisses; cancel only
                            // dismisses.
                            APPInfoUtils.setIntent()
                            dialog.dismiss()
                        }
                    })
                }
            }).setAlign(CustomDialog.ALIGN.CENTER)).show()
    }
}
