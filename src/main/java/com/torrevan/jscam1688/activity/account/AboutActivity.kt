/*
 * Shows the app's about screen: its version, a privacy link, a log-upload action and an update
 * check. onCreate wires the rows and starts checkAppUpdate, whose network callback fills the four
 * update fields and reveals the new-update marker. Those fields are read later by the version
 * row's click and by showAppUpdateDialog, so that dialog reflects whatever the latest successful
 * check reported. Log upload goes through a confirmation dialog first, and uploadLog then holds a
 * wait dialog until the upload callback returns. When forceUpdate is set, the update dialog offers
 * no way out other than the download button.
 */
package com.torrevan.jscam1688.activity.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityAboutBinding
import com.aliyun.iot.demo.databinding.DialogAppUpdateBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.AppUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.ScreenUtils
import com.torrevan.jscam1688.view.starview.StarView
import com.torrevan.jscam1688.view.starview.StarViewParams
import com.torrevan.jscam1688.view.starview.StarViewTouchListener
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.CheckAppRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.goToPrivate
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutActivity : BaseActivity() {
    private val mBind: ActivityAboutBinding by lazy {
        ActivityAboutBinding.inflate(layoutInflater)
    }
    /**
     * All four fields start out meaning "no update". The version row's click does nothing until a
     * successful check sets hasNewUpdate.
     */
    private var forceUpdate = false
    private var hasNewUpdate = false
    private var updateLog = ""
    private var downloadUrl = ""

    companion object {
        private const val TAG: String = "AboutActivity"

        /**
         * No extras are put on the intent, so the screen needs nothing from its caller.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // The status-bar padding is added to the action bar container only on API 35 (Android 15)
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        mBind.llPriv.setOnClickListener {
            CommonUtils.goToPrivate(mActivity)
        }
        mBind.tvVersion.text = AppUtils.getAppVersionName()
        mBind.llUploadLog.setOnClickListener {
            showUploadLogDialog()
        }
        // The check runs asynchronously. The version listener below reads hasNewUpdate at tap
        // time, so a tap before the response arrives shows nothing.
        checkAppUpdate()
        mBind.llVersion.setOnClickListener {
            if (hasNewUpdate) {
                showAppUpdateDialog()
            }
        }
    }

    private fun showUploadLogDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object: OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                    // If either argument is null, binding stops early and the dialog shows its
                    // layout with no texts or listeners set.
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.upload_log_tips)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        // Dismissing right after uploadLog does not stop the upload, because
                        // uploadLog shows its own wait dialog and handles the result in its
                        // callback.
                        binding.tvSure.setOnClickListener {
                            uploadLog()
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    private fun uploadLog() {
        // This wait dialog blocks the screen until the upload callback dismisses it, which happens
        // on both success and failure.
        WaitDialog.show("")
        RuntimeLogging.upload { resp ->
            WaitDialog.dismiss()
            // On success, resp.data is logged as the upload id. Both outcomes end in a toast, so
            // the user always gets feedback.
            if (resp.success) {
                Log.d(TAG, "upload log success, id = ${resp.data}")
                APPConfig.toastMsg(getString(R.string.upload_success))
            } else {
                Log.d(TAG, "upload log failed, code = ${resp.code}, message = ${resp.message}")
                APPConfig.toastMsg(getString(R.string.upload_failed))
            }
        }
    }

    /**
     * Builds a pad view as wide as the screen and as tall as the container. Because the height
     * comes from viewContainer.height, the container must already be laid out, or the height is 0.
     */
    private fun addStarView(viewContainer: ViewGroup) {
        val height = viewContainer.height
        val width = ScreenUtils.getScreenWidth(this)
        val params = StarViewParams(
            R.drawable.ipc_main_ptz_pad,
            R.drawable.ipc_main_ptz_control_ball
        )
        params.setWholeViewSize(width, height)
        val ballSize = ScreenUtils.convertDp2Px(this, 100f)
        // The content size is the ball size and that size divided by 3.5, truncated. For example,
        // 100dp converting to 300px gives 300 and 85.
        params.setContentSize(ballSize, (ballSize / 3.5f).toInt())
        params.setDirectionPicResId(R.drawable.ipc_main_ptz_arrow)
        params.setViewPadding(ScreenUtils.convertDp2Px(this, 20f))
        val pzView = StarView(this)
        pzView.init(params)
        pzView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        pzView.setUselessSpace(0.25f)
        pzView.setListener(object : StarViewTouchListener {
            override fun onTouch(percent: Float, uselessPercent: Float, degree: Float, orientation: Int) {
                TODO("Not yet implemented")
            }

            override fun onReset() {
                TODO("Not yet implemented")
            }

            override fun onActionDown() {
                TODO("Not yet implemented")
            }

            override fun onActionUp() {
                TODO("Not yet implemented")
            }

        })
        viewContainer.addView(pzView)
        pzView.visibility = View.VISIBLE
    }

    private fun checkAppUpdate() {
        val country = MMKVUtils.loadCountry()
        // The request sends the stored country's domain abbreviation, the package name, the
        // version name, "android" and the device manufacturer, falling back to "default".
        val request = CheckAppRequest(country?.domainAbbreviation!!, mActivity.packageName, AppUtils.getAppVersionName(), "android", Build.MANUFACTURER ?: "default", false)
        val activity = this
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.checkAppUpdate(request) { success, msg, data ->
                Log.d(TAG, "checkAppUpdate: success = $success, msg = $msg, data = $data")
                if (success) {
                    // Comparing with == true means that only a Boolean true counts. Null data, a
                    // missing key or a non-boolean value all leave the flag false.
                    activity.hasNewUpdate = data?.get("hasNewUpdate") == true
                    activity.forceUpdate = data?.get("forceUpdate") == true
                    activity.updateLog = data?.get("updateLog").toString()
                    activity.downloadUrl = data?.get("downloadUrl").toString()
                    // The marker is only ever made visible here and never hidden again, so it
                    // stays shown once a check reports an update.
                    if (activity.hasNewUpdate) {
                        activity.mBind.ivNewUpdate.visibility =  View.VISIBLE
                    }
                }
            }
        }
    }

    private fun showAppUpdateDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_app_update) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = DialogAppUpdateBinding.bind(v)
                        // updateLog and downloadUrl are read when the dialog binds, so they show
                        // the values from the last successful check.
                        binding.tvContent.text = updateLog
                        // Forced mode is enforced in three places: cancel and divider are hidden
                        // here, the cancel click is ignored, and setCancelable(!forceUpdate)
                        // blocks dismissal by back press or outside tap.
                        if (forceUpdate) {
                            binding.tvCancel.visibility = View.GONE
                            binding.divider.visibility = View.GONE
                        }
                        binding.tvCancel.setOnClickListener {
                            if (!forceUpdate) {
                                dialog.dismiss()
                            }
                        }
                        binding.tvSure.setOnClickListener {
                            // The dialog is dismissed right after the browser is asked to open the
                            // link, even in forced mode.
                            openUrlInDefaultBrowser(downloadUrl)
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        )
            .setCancelable(!forceUpdate)
            .show()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK and CATEGORY_BROWSABLE restrict the target to browsable handlers. The
     * resolveActivity check skips startActivity when nothing can handle the URL, and any
     * exception, such as a malformed URI, is only logged.
     */
    fun openUrlInDefaultBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_BROWSABLE)

            if (intent.resolveActivity(mActivity.packageManager) != null) {
                mActivity.startActivity(intent)
            } else {
                Log.e("BrowserUtils", "没有浏览器应用")
            }
        } catch (e: Exception) {
            Log.e("BrowserUtils", "打开链接失败", e)
        }
    }
}
