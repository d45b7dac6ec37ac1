/*
 * Shows the signed-in user's profile screen: account, nickname, country and avatar, plus nickname
 * editing, copying the account, sign-out and account deletion. On each resume it first fills the
 * views from user info cached in MMKVUtils under the stored js_uid. It then fetches fresh data
 * from the network, writes it back to that cache and renders it again. Sign-out and deletion are
 * confirmed in DialogX dialogs and then sent as requests on IO coroutines, with this activity
 * passed to NetworkUtils. Deletion goes through logoffTuya, which leads to either logoutAllDevices
 * or cancelPreDeleteAccount.
 */
package com.torrevan.jscam1688.activity.account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityUserInfoBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.builtin.account.BuiltinAccount
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All state lives in the view binding and the nickName field; everything else is read from
 * MMKVUtils when it is needed.
 */
class UserInfoActivity : BaseActivity() {

    companion object {
        private const val TAG = "UserInfoActivity"

        /**
         * No extras are passed, because the screen loads everything it shows from local storage
         * and the network.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later view lookup
     * uses that same view tree.
     */
    private val mBind: ActivityUserInfoBinding by lazy {
        ActivityUserInfoBinding.inflate(layoutInflater)
    }
    /**
     * Last known nickname, with "" meaning none; onResume and the network refresh write it, and
     * the nickname click handler reads it.
     */
    var nickName:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // The status bar padding is added only on API 35 (VANILLA_ICE_CREAM) and above; lower
        // versions keep the layout as inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each of these three lookups needs both stored login data with a js_uid and cached user
        // info for that uid; if either is missing, nickName becomes "" and account and avatarUrl
        // become null.
        nickName=MMKVUtils.loadLoginData()?.js_uid?.let { MMKVUtils.loadUserInfoData(it)?.nickName }?:""
        val account = MMKVUtils.loadLoginData()?.js_uid?.let { MMKVUtils.loadUserInfoData(it)?.account }
        val avatarUrl = MMKVUtils.loadLoginData()?.js_uid?.let { MMKVUtils.loadUserInfoData(it)?.avatarUrl }
           // The name views are filled from the cache only when an account is cached, and the
           // avatar only when its URL is non-empty, so a first visit shows layout defaults until
           // the network reply arrives.
           if(account!=null) {
               initUserNameJs(nickName, account)
           }
           if(!avatarUrl.isNullOrEmpty()){
               initAvatar(avatarUrl)
           }
        // This runs after the cached render, so cached values appear at once and are replaced when
        // the response arrives.
        getUserInfoJs()

        // Listeners are registered again on every resume; setOnClickListener replaces the previous
        // listener, so handlers do not stack up.
        initEventTuya()
    }

    private fun getUserInfoJs() {
        // The request starts from an IO coroutine in lifecycleScope, and its callback is moved to
        // the UI thread before any view is touched.
        lifecycleScope.launch(Dispatchers.IO) {
            NetworkUtils.getUserInfo { success, errorMsg, userInfoData ->
                // 切换回主线程回调,并判断生命周期
                runOnUiThread {
                    // This check stops views from being updated after the screen has finished or
                    // been destroyed.
                    if (!isFinishing && !isDestroyed) {
                        if (success) {
                            // On success with null data, nickName is still reset to "".
                            nickName=userInfoData?.nickName?:""
                            val avatarUrl = userInfoData?.avatarUrl
                            val account = userInfoData?.account
                            val countryCode = userInfoData?.countryCode
                            Log.d(TAG, "getUserInfoJs: nickName=$nickName, account=$account, countryCode=$countryCode, avatarUrl=$avatarUrl")
                            // The cache is overwritten only when data came back and a js_uid is
                            // stored.
                            if (userInfoData!=null){
                                MMKVUtils.loadLoginData()?.js_uid?.let { MMKVUtils.saveUserInfoData(it, userInfoData) }
                            }
                            // This check needs a non-empty account, while onResume also accepts an
                            // empty cached account.
                            if (!account.isNullOrEmpty()) {
                                initUserNameJs(nickName, account)
                            }
                            if (!avatarUrl.isNullOrEmpty()) {
                                initAvatar(avatarUrl)
                            }
                        } else {
                            // On failure a toast appears only if a message came back, and the
                            // views keep their cached values.
                            errorMsg?.let { APPConfig.toastMsg(it) }
                        }
                    } else {
                        // Activity已销毁，忽略回调
                        Log.w(TAG, "getUserInfoJs: Activity destroyed, ignore callback")
                    }
                }
            }
        }

    }

    /**
     * An empty nickname shows the placeholder string instead. The country name comes from a
     * separately stored country, and a null areaName leaves that field empty.
     */
    internal fun initUserNameJs(nickName: String, account: String) {
        mBind.tvAccount.setText(account)
        if (nickName.isEmpty()) {
            mBind.tvNickname.setText(getString(R.string.user_nickname))
        } else {
            mBind.tvNickname.setText(nickName)
        }
        mBind.tvCountry.setText(MMKVUtils.loadCountry()?.areaName)
    }
    /**
     * The same guard as the network callback applies, because Glide.with on a destroyed activity
     * fails.
     */
    private fun initAvatar(avatarUrl: String) {
        // 检查 Activity 是否有效
        if (isFinishing || isDestroyed) {
            Log.w(TAG, "initAvatar: Activity unavailable")
            return
        }

        // 使用 Glide 加载头像
        Glide.with(this)
            .load(avatarUrl)
            .into(mBind.ifvAvatar)
    }
    private fun initEventTuya() {
        //事件
        mBind.llNickname.setOnClickListener {
            if (nickName.isEmpty()) {
                showModifyNicknameDialogTuya("")
            } else {
                showModifyNicknameDialogTuya(nickName)
            }
        }
        mBind.tvLoginOut.setOnClickListener {
            showLogoutDialogTuya()
        }
        mBind.tvLoginOff.setOnClickListener {
            showLogoffDialogTuya()
        }

        // The copied text is whatever tvAccount currently shows, so it matches the last cached or
        // fetched account.
        mBind.ivCopy.setOnClickListener {
            // 剪切板管理工具类
           val systemService = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 剪切板Data对象
            val mClipData = ClipData.newPlainText("label", mBind.tvAccount.getText())
            // 传递clipdata对象.
            systemService.setPrimaryClip(mClipData)
           APPConfig.toastMsg(R.string.copyed_tips)
        }

    }
    /**
     * NicknameDialogBinder gets this activity and the current nickname, so the edit field can be
     * prefilled.
     */
    private fun showModifyNicknameDialogTuya(nickName: String) {
        Log.d(TAG, "showModifyNicknameDialogTuya: nickName = $nickName")
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(
                NicknameDialogBinder(nickName, this@UserInfoActivity, R.layout.menu_dialog_edit)
            ).setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }
    // 修改昵称
    fun doModifyNicknameJs(nickName: String) {
        // Empty or null input is rejected with a toast and no request is sent. Otherwise a wait
        // dialog is shown; this method does not dismiss it.
        if (TextUtils.isEmpty(nickName)) {
            APPConfig.toastMsg(R.string.device_name_empty)
            return
        } else {
            WaitDialog.show("")
            val requestBody = mapOf("nickName" to nickName)
            // A standalone CoroutineScope is not tied to the activity lifecycle, so the request
            // keeps running if the screen closes.
            CoroutineScope(Dispatchers.IO).launch {
                NetworkUtils.requestModifyNickname(requestBody, this@UserInfoActivity, nickName)
            }
        }
    }

    private fun showLogoutDialogTuya() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(object :
                    com.kongzue.dialogx.interfaces.OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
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
                            // A non-empty stored js access token selects the logoutJs request.
                            // Otherwise the stored tokens are cleared first and the Tuya SDK
                            // logout runs.
                            val loadLoginData = MMKVUtils.loadLoginData()
                            val jsAccessToken = loadLoginData?.js_accessToken
                            if (jsAccessToken.isNullOrEmpty().not()) {
                                //和js退出逻辑
                               logoutJs()
                            } else {
                                //和涂鸦退出逻辑
                                //1.清空涂鸦Token
                                MMKVUtils.clearTokens()
                               logoutTuya()
                            }
                            // The dialog closes right after logout starts, without waiting for the
                            // result.
                            dialog.dismiss()
                        }
                    }
                }
                ).setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }
    /**
     * Success and error both show the same toast and open JsLoginActivity with CLEAR_TASK and
     * NEW_TASK, so the user always ends on the login screen with the back stack cleared.
     */
    fun logoutTuya() {
        ThingHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onSuccess() {
                Log.d(TAG, "onSuccess: logoutTuya success")
                APPConfig.toastMsg(R.string.user_log_out)
                val intent = Intent(mActivity, JsLoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            override fun onError(code: String, error: String) {
                Log.d(TAG, "onError: logoutTuya failed, code = $code, msg = $error")
                APPConfig.toastMsg(R.string.user_log_out)
                val intent = Intent(mActivity, JsLoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        })

    }

    /**
     * On failure the message is shown and nothing else happens. On success the stored
     * Authentication is cleared before the JS logout request is sent.
     */
    private fun logoutBrirolin() {
        BuiltinAccount.login().logout{ result ->
            if (!result.success){
                Log.d(TAG, "onError: logoutBrirolin failed, code = ${result.code}, msg = ${result.message}")
                APPConfig.toastMsg(result.message)
            }else{
                //成功后清除AccessToken,再退出JS账号
                Log.d(TAG, "onSuccess: logoutBrirolin success")
                Authentication.clear()
                logoutJs()
            }
        }


    }
    // 退出登录
    private fun logoutJs() {
        // tgAccessToken falls back to "" when there is no login data or no tgLoginInfo; deviceId
        // is this device's Android ID.
        val loginData = MMKVUtils.loadLoginData()
        val requestBody = mapOf(
            "tgAccessToken" to loginData?.tgLoginInfo?.accessToken.orEmpty(),
            "deviceId" to CommonUtils.getAndroidId(mActivity)
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.requestLogout(requestBody, this@UserInfoActivity)
        }
    }

    //注销账号弹窗
    private fun showLogoffDialogTuya() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(object :
                    com.kongzue.dialogx.interfaces.OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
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
                            // The log-off flag is saved before the delete request is sent, so it
                            // stays set even if that request fails.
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
     * Deletes the account through the Tuya SDK. Success continues to logoutAllDevices; on error
     * any message is toasted and the pending deletion is cancelled on the server.
     */
    fun logoffTuya() {
        ThingHomeSdk.getUserInstance().cancelAccount(object : IResultCallback {
            override fun onSuccess() {
                logoutAllDevices()
            }

            override fun onError(code: String?, error: String?) {
                Log.d(TAG, "onError: code = $code, error = $error")
                error?.let { APPConfig.toastMsg(it) }
                cancelPreDeleteAccount()
            }
        })
    }
    private fun deleteAccountJs() {
        // tuyaUID is the SDK's current user uid, or "" when the SDK has no user.
        val user = ThingHomeSdk.getUserInstance().user
        val requestBody = mapOf(
            "tuyaUID" to user?.uid.orEmpty()
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.requestDeleteAccount(requestBody, this@UserInfoActivity)
        }
    }
    //退出设备
    fun logoutAllDevices() {
        // This uses the same body as logoutJs (token or "", plus the Android ID) but calls the
        // all-devices logout endpoint.
        val loginData = MMKVUtils.loadLoginData()
        val requestBody = mapOf(
            "tgAccessToken" to loginData?.tgLoginInfo?.accessToken.orEmpty(),
            "deviceId" to CommonUtils.getAndroidId(mActivity)
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.requestLogoutAllDevices(requestBody, this@UserInfoActivity)
        }
    }

    /**
     * This uses the same tuyaUID body as deleteAccountJs, with "" when there is no SDK user, and
     * is sent after a failed SDK account cancellation.
     */
    private fun cancelPreDeleteAccount() {
        val user = ThingHomeSdk.getUserInstance().user
        val requestBody = mapOf(
            "tuyaUID" to user?.uid.orEmpty()
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.requestCancelPreDeleteAccount(requestBody, this@UserInfoActivity)
        }
    }
}
