/*
 * Shows the account settings screen: password reset, account deletion, update check, cache
 * clearing and sign-out. The update fields below are written by the check-update callback and read
 * by the update row's click handler and the update dialog, so the row only offers the dialog after
 * a successful check. Sign-out and deletion are chains of callbacks, each step starting the next
 * only when it succeeds, and ending by opening JsLoginActivity as a fresh task. Cache size is
 * measured by recursively summing file lengths in the internal and, when mounted, external cache
 * directories, and clearing deletes them depth-first.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityUserSettingsBinding
import com.aliyun.iot.demo.databinding.DialogAppUpdateBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.AppUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.builtin.account.BuiltinAccount
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.account.JsResetPasswordActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.CheckAppRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import java.io.File
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserSettingsActivity : BaseActivity() {

    companion object {

        private const val TAG = "UserSettingsActivity"

        /**
         * Starts the screen with a plain intent and no extras.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    UserSettingsActivity::class.java
                )
            )
        }
    }

    /**
     * Inflated on first access, which happens in onCreate through setContentView; every later view
     * lookup reuses this one binding.
     */
    private val mBind by lazy { ActivityUserSettingsBinding.inflate(layoutInflater) }
    /**
     * Set only from a successful update check; when true the update dialog cannot be dismissed by
     * back press, tap outside or its cancel button.
     */
    private var forceUpdate = false
    /**
     * Decides whether tapping the update row opens the dialog or runs a fresh check; stays false
     * until a check reports an update.
     */
    private var hasNewUpdate = false
    /**
     * Taken with toString(), so a response lacking the key stores the text "null" rather than an
     * empty string.
     */
    private var updateLog = ""
    private var downloadUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val statusBarUtils = StatusBarUtils(this)
        statusBarUtils.setColor(R.color.primaryColor)

        // On API 35 and above the action bar container gets status bar padding added, since the
        // content is drawn under the status bar there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initView()
        initEvent()
    }

    /**
     * Shows the installed version name on the update row, then starts a silent update check and
     * the cache size readout.
     */
    private fun initView() {
        mBind.itemCheckUpdate.tvContent.visibility = View.VISIBLE
        mBind.itemCheckUpdate.tvContent.text = AppUtils.getAppVersionName()
        // No toast here, so opening the screen only reveals the new-version badge when an update
        // exists.
        checkAppUpdate()
        refreshCache()
    }

    private fun initEvent() {
        mBind.itemResetPassword.setOnClickListener {
            JsResetPasswordActivity.start(
                this,
                MMKVUtils.getCacheAccount(),
                true
            )
        }

        mBind.itemDeleteAccount.setOnClickListener {
            showLogoffDialog()
        }

        mBind.itemCheckUpdate.setOnClickListener {
            // After a successful check found an update, the dialog is shown straight away;
            // otherwise the check is repeated with a toast so the user sees the outcome.
            if (hasNewUpdate) {
                showAppUpdateDialog()
            } else {
                checkAppUpdate(true)
            }
        }

        mBind.itemClearCache.setOnClickListener {
            showClearCacheDialog()
        }

        mBind.tvSignOut.setOnClickListener {
            showLogoutDialog()
        }
    }

    /**
     * Builds the request from the saved country and this build's package and version, then calls
     * the update service on an IO coroutine. The flags are true only when the response map holds
     * exactly Boolean true, so a missing key or a string "true" counts as no update. On failure
     * nothing changes and no toast appears, even when showToast is true.
     */
    private fun checkAppUpdate(showToast: Boolean = false) {
        val country = MMKVUtils.loadCountry()
        // MANUFACTURER falls back to "default" when it is null.
        val request = CheckAppRequest(
            countryCode = country?.domainAbbreviation!!,
            packageName = mActivity.packageName,
            curAppVersion = AppUtils.getAppVersionName(),
            platform = "android",
            deviceType = Build.MANUFACTURER ?: "default",
            isTestEnv = false
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.checkAppUpdate(
                request,
                onResult = { success, msg, data ->
                    Log.d(
                        TAG,
                        "checkAppUpdate: success = $success, msg = $msg, data = $data"
                    )
                    if (success) {
                        hasNewUpdate = data?.get("hasNewUpdate") == true
                        forceUpdate = data?.get("forceUpdate") == true
                        updateLog = data?.get("updateLog").toString()
                        downloadUrl = data?.get("downloadUrl").toString()
                        if (hasNewUpdate) {
                            // The badge is only ever made visible here; a later check that finds
                            // no update does not hide it again.
                            mBind.itemCheckUpdate.ivNewUpgrade.visibility = View.VISIBLE
                            if (showToast) {
                                APPConfig.toastMsg(getString(com.example.tuyauilib.R.string.update_ready_download_title))
                            }
                        } else {
                            if (showToast) {
                                APPConfig.toastMsg(getString(com.example.tuyauilib.R.string.update_no_new_version))
                            }
                        }
                    }
                })
        }
    }

    /**
     * Builds a centered dialog showing the stored update log. With forceUpdate the cancel button
     * and divider are hidden, its click is ignored, and setCancelable(false) blocks back press, so
     * the only way out is the confirm button, which opens downloadUrl in a browser.
     */
    private fun showAppUpdateDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(
                R.layout.dialog_app_update
            ) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val binding = DialogAppUpdateBinding.bind(v)
                    binding.tvContent.text = updateLog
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
                        this@UserSettingsActivity.openUrlInDefaultBrowser(downloadUrl)
                        dialog.dismiss()
                    }
                }
            }).setAlign(CustomDialog.ALIGN.CENTER)
        )
            .setCancelable(!forceUpdate)
            .show()
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task, limited to apps in the BROWSABLE category.
     * When no app resolves the intent, only an error is logged; any exception from parsing or
     * starting is caught and logged, so the caller never sees a failure.
     */
    fun openUrlInDefaultBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // 检查是否有应用可以处理这个Intent
            if (intent.resolveActivity(mActivity.packageManager) != null) {
                mActivity.startActivity(intent)
            } else {
                Log.e("BrowserUtils", "没有浏览器应用")
            }
        } catch (e: Exception) {
            Log.e("BrowserUtils", "打开链接失败", e)
        }
    }

    /**
     * Asks for sign-out confirmation, then picks the path by the stored token.
     */
    private fun showLogoutDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(
                object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.user_sign_out_msg)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.tvSure.setOnClickListener {
                            val tokens = MMKVUtils.loadLoginData()
                            // With no stored access token the server logout is skipped: local
                            // tokens are cleared and the SDK logout runs directly. Otherwise
                            // logoutJs runs first and clears tokens itself only after the server
                            // accepts the call.
                            if (tokens?.js_accessToken.isNullOrEmpty()) {
                                MMKVUtils.clearTokens()
                                logoutTuya()
                            } else {
                                logoutJs()
                            }
                            dialog.dismiss()
                        }
                    }
                }
            ).setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    /**
     * Logs out of ThingHomeSdk and, whether it succeeds or fails, shows the same signed-out toast
     * and opens JsLoginActivity with NEW_TASK and CLEAR_TASK, which removes this screen and
     * everything below it from the back stack.
     */
    fun logoutTuya() {
        ThingHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onSuccess() {
                Log.d(
                    TAG,
                    "onSuccess: logoutTuya success"
                )
                APPConfig.toastMsg(R.string.user_log_out)
                val intent = Intent(
                    mActivity,
                    JsLoginActivity::class.java
                )
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            // An SDK error still counts as signed out locally, since the tokens were already
            // cleared by the caller.
            override fun onError(code: String?, error: String?) {
                Log.d(
                    TAG,
                    "onError: logoutTuya failed, code = $code, msg = $error"
                )
                APPConfig.toastMsg(R.string.user_log_out)
                val intent = Intent(
                    mActivity,
                    JsLoginActivity::class.java
                )
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        })
    }

    /**
     * On failure only the returned message is toasted and nothing is cleared. On success
     * Authentication is cleared and the server logout follows, which in turn leads to the SDK
     * logout.
     */
    private fun logoutBrirolin() {
        BuiltinAccount.login().logout {
            if (!it.success) {
                Log.d(
                    TAG,
                    "onError: logoutBrirolin failed, code = ${it.code}, msg = ${it.message}"
                )
                APPConfig.toastMsg(it.message)
            } else {
                Log.d(TAG, "onSuccess: logoutBrirolin success")
                Authentication.clear()
                logoutJs()
            }
        }
    }

    /**
     * Sends the stored access token, or an empty string when there is no login data, plus this
     * device's Android ID to the logout service on an IO coroutine.
     */
    private fun logoutJs() {
        val params = mapOf(
            "tgAccessToken" to (MMKVUtils.loadLoginData()?.tgLoginInfo?.accessToken ?: ""),
            "deviceId" to CommonUtils.getAndroidId(mActivity)
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.logout(params, onResult = { success, msg ->
                if (success) {
                    Log.d(
                        TAG,
                        "onSuccess: logoutJs success"
                    )
                    // Local credentials are cleared only after the server confirms, so a failed
                    // call leaves the user signed in and shows the server message, if any.
                    Authentication.clear()
                    MMKVUtils.clearTokens()
                    logoutTuya()
                } else {
                    Log.d(
                        TAG,
                        "onError: logoutJs failed"
                    )
                    msg?.let { APPConfig.toastMsg(it) }
                }
            })
        }
    }

    /**
     * Confirms account deletion; the log-off flag is saved before any network call, so it stays
     * set even when a later step fails.
     */
    private fun showLogoffDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(
                object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.logoff_tips)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.tvSure.setOnClickListener {
                            MMKVUtils.saveLogOffStatus(true)
                            deleteAccountJs()
                            dialog.dismiss()
                        }
                    }
                }
            ).setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    /**
     * Asks the SDK to cancel the account. Success moves on to signing out every device. Failure
     * toasts the SDK error and asks the server to cancel the pending deletion that deleteAccountJs
     * already requested.
     */
    fun logoffTuya() {
        ThingHomeSdk.getUserInstance().cancelAccount(object : IResultCallback {
            override fun onSuccess() {
                logoutAllDevices()
            }

            override fun onError(code: String?, error: String?) {
                Log.d(
                    TAG,
                    "onError: code = $code, error = $error"
                )
                error?.let { APPConfig.toastMsg(it) }
                cancelPreDeleteAccount()
            }
        })
    }

    /**
     * First step of deletion: sends the SDK user's uid, or an empty string when there is no user,
     * to the delete service. Only when the server accepts does the SDK cancellation in logoffTuya
     * run; otherwise the flow stops with the server message toasted.
     */
    private fun deleteAccountJs() {
        val user = ThingHomeSdk.getUserInstance().user
        val params = mapOf(
            "tuyaUID" to (user?.uid ?: "")
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.deleteAccount(params, onResult = { success, msg ->
                if (success) {
                    Log.d(
                        TAG,
                        "deleteAccountJs: success"
                    )
                    logoffTuya()
                } else {
                    Log.d(
                        TAG,
                        "deleteAccountJs: failed"
                    )
                    msg?.let { APPConfig.toastMsg(it) }
                }
            })
        }
    }

    /**
     * Last step of deletion, also reached when undoing the pending deletion fails. On success it
     * shows the cancellation toast, clears local tokens and restarts at JsLoginActivity as a new
     * task; on failure it only toasts the message and the user stays here.
     */
    fun logoutAllDevices() {
        val params = mapOf(
            "tgAccessToken" to (MMKVUtils.loadLoginData()?.tgLoginInfo?.accessToken ?: ""),
            "deviceId" to CommonUtils.getAndroidId(mActivity)
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.logoutAllDevices(params, onResult = { success, msg ->
                if (success) {
                    Log.d(
                        TAG,
                        "deleteAccountJs: success"
                    )
                    APPConfig.toastMsg(R.string.cancel_account_tips)
                    MMKVUtils.clearTokens()
                    val intent = Intent(
                        mActivity,
                        JsLoginActivity::class.java
                    )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } else {
                    Log.d(
                        TAG,
                        "deleteAccountJs: failed"
                    )
                    msg?.let { APPConfig.toastMsg(it) }
                }
            })
        }
    }

    /**
     * Asks the server to withdraw the pending deletion after the SDK refused to cancel the
     * account. Success only logs, leaving the user signed in; failure falls through to signing out
     * all devices.
     */
    private fun cancelPreDeleteAccount() {
        val user = ThingHomeSdk.getUserInstance().user
        val params = mapOf(
            "tuyaUID" to (user?.uid ?: "")
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.cancelPreDeleteAccount(params, onResult = { success, msg ->
                if (success) {
                    Log.d(
                        TAG,
                        "cancelPreDeleteAccount: success"
                    )
                } else {
                    Log.d(
                        TAG,
                        "cancelPreDeleteAccount: failed, msg = $msg"
                    )
                    logoutAllDevices()
                }
            })
        }
    }

    /**
     * Walks both cache directories on the calling thread and shows the formatted total on the
     * clear-cache row; it runs once from initView and again on the main thread after each clear.
     */
    fun refreshCache() {
        val cacheSize = getTotalCacheSize(this)
        val sizeFormatted = formatFileSize(cacheSize)
        mBind.itemClearCache.tvContent.visibility = View.VISIBLE
        mBind.itemClearCache.tvContent.text = sizeFormatted
    }

    private fun showClearCacheDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(
                object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.make_sure_clear_cache)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.tvSure.setOnClickListener {
                            // Deletion runs on IO in lifecycleScope, so the work is cancelled with
                            // the activity; the toast, the size refresh and the dismiss go back to
                            // Main because they touch views.
                            lifecycleScope.launch(Dispatchers.IO) {
                                val result = clearAllCache(this@UserSettingsActivity)
                                withContext(Dispatchers.Main) {
                                    if (result) {
                                        APPConfig.toastMsg(getString(R.string.clear_cache_success))
                                    } else {
                                        APPConfig.toastMsg(getString(R.string.clear_cache_failed))
                                    }
                                    refreshCache()
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
                }
            ).setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    /**
     * Sums file lengths recursively, descending into subdirectories. A null or missing path gives
     * 0, and so does a path for which listFiles returns null, such as a plain file or an
     * unreadable directory.
     */
    fun getFolderSize(file: File?): Long {
        var size: Long = 0
        if (file == null) return 0
        if (file.exists()) {
            val files = file.listFiles()
            if (files == null) return 0
            for (child in files) {
                size += if (child.isDirectory) {
                    getFolderSize(child)
                } else {
                    child.length()
                }
            }
        }
        return size
    }

    /**
     * External cache is counted only when the state is exactly MEDIA_MOUNTED, so read-only or
     * removed storage adds nothing.
     */
    fun getTotalCacheSize(context: Context): Long {
        var totalCacheSize = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            totalCacheSize += getFolderSize(context.externalCacheDir)
        }
        return totalCacheSize
    }

    /**
     * Picks the unit by the base-1024 logarithm and prints two decimals with a US locale, so the
     * decimal point never becomes a comma. Example: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so
     * digitGroups is 1 and 1536/1024 prints "1.50 KB"; 500 gives group 0 and "500.00 B". Zero or
     * negative sizes return "0B" before the logarithm, which would otherwise be undefined.
     */
    fun formatFileSize(size: Long): String {
        if (size <= 0) return "0B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return String.format(
            Locale.US,
            "%.2f %s",
            size / 1024.0.pow(digitGroups.toDouble()),
            units[digitGroups]
        )
    }

    /**
     * Returns true only when both the internal and, if mounted, the external cache deletion
     * succeed; with unmounted storage the external part counts as done.
     */
    fun clearAllCache(context: Context): Boolean {
        val internalCacheCleared = deleteDir(context.cacheDir)
        var externalCacheCleared = true
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            externalCacheCleared = deleteDir(context.externalCacheDir)
        }
        return internalCacheCleared && externalCacheCleared
    }

    /**
     * Deletes depth-first, because File.delete() fails on a non-empty directory, and stops at the
     * first child that cannot be deleted, leaving the rest in place. A null or missing path counts
     * as success, and when list() returns null the directory is reported as cleared without
     * deleting it.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory) {
                val children = dir.list() ?: return true
                for (child in children) {
                    val success = deleteDir(File(dir, child))
                    if (!success) {
                        return false
                    }
                }
            }
            // Removes the now-empty directory itself, or the file when dir is not a directory.
            return dir.delete()
        }
        return true
    }
}
