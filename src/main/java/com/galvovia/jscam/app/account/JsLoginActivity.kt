/*
 * Runs the sign-in screen, which offers three ways in: account and password, WeChat, or Google.
 * Each way first passes the agreement checkbox (or the dialog that ticks it), then saveEDPService
 * fetches and stores EDP settings for the saved country, and then branches on loginType. The
 * account path posts the credentials directly. The WeChat path gets its auth code back through an
 * EventBus WechatEvent, and the Google path gets its ID token back in onActivityResult. All three
 * reach login(data), which saves the login data, requires a Brirolin access token, configures
 * authentication, and then either logs into the Tuya SDK directly or registers and logs in to Tuya
 * before opening MainActivity. The isChina flag, rebuilt on every resume from the saved country,
 * decides the hint, the social button and the email rule. The pendingShowDialog flag brings the
 * wait dialog back after the app returns from another app.
 */
package com.galvovia.jscam.app.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaLoginBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.aliyun.iot.ilop.startpage.list.main.CountryJson
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.aliyun.iot.ilop.startpage.list.main.countryselect.CountryListActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.AppUtil
import com.torrevan.jscam1688.wxapi.WechatEvent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.wrapper.api.ThingWrapper
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.goToPrivate
import com.galvovia.jscam.app.utils.goToUserAgreement
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Login screen. The WaitDialog opened in saveEDPService is closed on each failure branch below and
 * on the success paths that open MainActivity.
 */
class JsLoginActivity : BaseActivity() {
    /**
     * The binding is inflated on first access, which happens at setContentView in onCreate; every
     * later use reads the same instance.
     */
    private val mBind: ActivityTuyaLoginBinding by lazy {
        ActivityTuyaLoginBinding.inflate(layoutInflater)
    }
    /**
     * Set to true when a WeChat code or a Google token arrives. onResume then shows the wait
     * dialog once and clears the flag, bringing back the dialog that goToWechat dismissed before
     * leaving.
     */
    private var pendingShowDialog = false
    /**
     * True only when the saved country's code is "86". refreshView recomputes it on every resume;
     * it picks WeChat or Google, the account hint, and whether an email address is required.
     */
    private var isChina = true
    /**
     * loginWithAccount writes this for non-China countries and loginTuya writes it for China;
     * neither reads a value left from an earlier call.
     */
    private var isMail = false

    /**
     * Assigned in initGoogleSignIn during onCreate; startGoogleLogin depends on that having run.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).apply {
            setColor(R.color.jsc_transparent)
            setTextColor(mActivity, false)
        }
        // On API 35 and above, the root view gets extra padding so the content stays clear of the
        // status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { //动态适配
            CommonUtils.addStatusBarPadding(mBind.main)
        }
        // initAccount fills the account field before initEvent adds the text watchers, so the
        // prefilled text does not call handleLoginBtn; the login button state changes only on
        // later edits.
        initAccount()
        initEvent()
        initAgreement()
        initGoogleSignIn()
    }

    override fun onResume() {
        super.onResume()
        // Consumes the flag once, so the dialog appears a single time per WeChat or Google
        // handoff.
        if(pendingShowDialog){
            WaitDialog.show("")
            pendingShowDialog = false
        }
        // Runs on every resume, so a country picked in CountryListActivity is applied when the
        // user comes back.
        refreshView()
        NetworkUtils.saveEDPService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initEvent, so this activity stops receiving WechatEvent
        // after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    private fun initAccount(){
        // Only a non-empty cached account is filled in; the cache is written after a successful
        // login below.
        MMKVUtils.getCacheAccount().takeIf { it.isNotEmpty() }?.let {
            mBind.etvLoginNum.editText.setText(it)
        }
    }

    /**
     * Builds the Google client with requests for the email and an ID token; the ID token is what
     * loginGoogle later sends as identityToken.
     */
    private fun initGoogleSignIn(){
        // 配置 Google 登录
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .build()

        // 构建 GoogleSignInClient
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * 刷新视图
     */
    private fun refreshView(){
        // A first-time country is seeded when none is saved yet, so that the lookups that follow
        // have a country to read.
        if(MMKVUtils.loadCountry() == null){
            MMKVUtils.saveCountryFirstTime()
        }
        isChina = MMKVUtils.loadCountry()?.code == "86"
        // On every resume the password field is masked again and the eye icon reset to closed,
        // whatever state it was left in.
        mBind.etvLoginPassword.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        mBind.etvLoginPassword.ivEye.setImageResource(R.drawable.ic_eye_close_dark)
        if(isChina){
            mBind.etvLoginNum.editText.hint = getString(R.string.login_username_hint)
            mBind.btnWechatLogin.visibility = View.VISIBLE
            mBind.btnGoogleLogin.visibility = View.GONE
            mBind.tvOtherLogin.text = getString(R.string.wechat_login)
        }else{
            mBind.etvLoginNum.editText.hint = getString(R.string.enter_email_address)
            mBind.btnWechatLogin.visibility = View.GONE
            mBind.btnGoogleLogin.visibility = View.VISIBLE
            mBind.tvOtherLogin.text = getString(R.string.google_login)
        }
        // Runs last, so the label shows the country after the seeding and the isChina decision
        // above.
        getCurrentLanguageCountry()
    }

    /**
     * 从国家列表中同步当前选择的国家并显示
     */
    private fun getCurrentLanguageCountry(){
        try {
            // Parses the bundled country list on every call; any exception falls through to the
            // catch, which shows the saved name unchanged.
            val countrys = JSON.parseArray(CountryJson.countryJson, Country::class.java)
            countrys.forEach {
                // Adjusts these three names before the match below, so for example a saved
                // "Taiwan" entry is saved again as "Taiwan, China".
                if(it.areaName == "Taiwan" || it.areaName == "Macau" || it.areaName == "Hong Kong"){
                    it.areaName = it.areaName + ", China"
                }
            }
            // The list entry whose domainAbbreviation equals the saved one replaces the saved
            // country; if nothing matches, the saved country stays as it was.
            countrys.find {
                it.domainAbbreviation == MMKVUtils.loadCountry()?.domainAbbreviation
            }?.let {
                MMKVUtils.saveCountry(it)
            }

            mBind.tvSelectCountry.text = MMKVUtils.loadCountry()?.areaName

        }catch (e: Exception){
            e.printStackTrace()
            mBind.tvSelectCountry.text = MMKVUtils.loadCountry()?.areaName
        }
    }

    // 初始化事件
    private fun initEvent(){

        // Registered here and unregistered in onDestroy, so onMessageEvent can receive WeChat
        // results.
        EventBus.getDefault().register(this)

        mBind.tvLoginBtn.setOnClickListener {
            // loginType 0 means account login. If the checkbox is unticked, the agreement dialog
            // opens instead, and its agree button continues with the same loginType.
            if(mBind.checkBox.isChecked) saveEDPService() else showPrivateDialog()
        }

        mBind.btnWechatLogin.setOnClickListener {
            // WeChat login is offered only when that package is installed; otherwise a toast is
            // shown and nothing else happens.
            val wxapp = "com.tencent.mm"
            if(AppUtil.isInstallAPP(wxapp)){
                if(mBind.checkBox.isChecked) saveEDPService(1) else showPrivateDialog(1)
            }else{
                APPConfig.toastMsg(com.example.tuyauilib.R.string.no_wechat_client)
            }
        }

        mBind.btnGoogleLogin.setOnClickListener {
            // Devices without Google sign-in support stop here, before the dialog and before any
            // network request.
            if(!AppUtil.isGoogleLoginAvailable(mActivity)){
                APPConfig.toastMsg(R.string.not_support_google_service)
                return@setOnClickListener
            }
            if(mBind.checkBox.isChecked) saveEDPService(2) else showPrivateDialog(2)
        }

        mBind.etvLoginPassword.ivEye.setOnClickListener { mBind.etvLoginPassword.handlePasswordVisibility() }

        mBind.tvRegisterBtn.setOnClickListener { JsRegisterActivity.start(this@JsLoginActivity) }

        mBind.tvResetPasswordBtn.setOnClickListener {
            // Hands the typed account to the reset screen so the user does not have to enter it
            // again.
            JsResetPasswordActivity.start(this@JsLoginActivity, mBind.etvLoginNum.editText.text.toString())
        }

        mBind.ivLocation.setOnClickListener { startActivity(Intent(this@JsLoginActivity, CountryListActivity::class.java)) }
        mBind.tvSelectCountry.setOnClickListener { startActivity(Intent(this@JsLoginActivity, CountryListActivity::class.java)) }

        // Both watchers call handleLoginBtn on each change, keeping the button state in step with
        // the two fields.
        mBind.etvLoginNum.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleLoginBtn()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        mBind.etvLoginPassword.editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleLoginBtn()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Tapping the background closes the soft keyboard.
        mBind.main.setOnClickListener { hideKeyboard() }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard(){
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View is used so that windowToken is still read without a
        // null dereference.
        imm.hideSoftInputFromWindow((currentFocus ?: View(mActivity)).windowToken, 0)
    }

    /**
     * 处理登录按钮状态
     */
    private fun handleLoginBtn(){
        //处理按钮
        if(mBind.etvLoginNum.editText.text.isNotEmpty() && mBind.etvLoginPassword.editText.text.isNotEmpty()){
            // Enabled when both fields hold at least one character. The text is not trimmed, so a
            // field holding only spaces still counts as filled.
            mBind.tvLoginBtn.isEnabled = true
        }else{
            mBind.tvLoginBtn.isEnabled = false
        }
    }

    /**
     * 初始化用户协议和隐私政策
     */
    private fun initAgreement(){
        // The link words are part of this concatenated text, so indexOf below finds them; it takes
        // the first occurrence of each.
        val text = "${getString(R.string.user_agreed)}${getString(R.string.user_service_agreement)}${getString(R.string.and)}${getString(R.string.user_protection_policy)}"
        val spannableString = SpannableStringBuilder(text)
        listOf(Triple(getString(R.string.user_service_agreement), R.color.text_blue) { CommonUtils.goToUserAgreement(this@JsLoginActivity) },
            Triple(getString(R.string.user_protection_policy), R.color.text_blue) { CommonUtils.goToPrivate(this@JsLoginActivity) }).forEach { (value, color, action) ->
            val start = text.indexOf(value)
            // The end index is exclusive, so the span covers exactly the characters of the link
            // word.
            val end = start + value.length
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, color))
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // ClickableSpan underlines its text by default; updateDrawState keeps the blue colour
            // and turns the underline off.
            val clickSpan = object : ClickableSpan(){
                override fun onClick(widget: View) { action() }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@JsLoginActivity, color)
                    ds.isUnderlineText = false
                }
            }
            spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mBind.tvAgreement.text = spannableString
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        mBind.tvAgreement.movementMethod = LinkMovementMethod.getInstance() // 设置点击事件生效
        // Stops the TextView from painting a highlight behind the link when it is tapped.
        mBind.tvAgreement.highlightColor = Color.TRANSPARENT
    }

    /**
     * Runs on the main thread. An OK message stores the flag and starts loginWechat with the code;
     * a cancel message only closes the wait dialog; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WechatEvent){
        Log.d(TAG, "onMessageEvent: msg = ${event.msg}, code = ${event.code}, state = ${event.state}")
        when(event.msg){
            "WECHAT_LOGIN_OK" -> { pendingShowDialog = true; loginWechat(event.code) }
            "WECHAT_LOGIN_CANCEL" -> WaitDialog.dismiss()
            else -> {}
        }
    }

    /**
     * 使用帐号登录
     */
    private fun loginWithAccount(){
        // Only non-China countries require a valid email address here; for China, loginTuya
        // decides later between email and phone.
        if(!isChina) isMail = CommonUtils.isValidEmail(mBind.etvLoginNum.editText.text.toString().trim())

        // 判断用户是否输入的是邮箱
        if(!isChina && !isMail){
            // Closes the dialog that saveEDPService opened, since no request is sent.
            APPConfig.toastMsg(R.string.enter_email_address)
            WaitDialog.dismiss()
            return
        }

        // 获取国家码
        val domainAbbreviation = MMKVUtils.loadCountry()?.domainAbbreviation!!

        // The password is sent as an MD5 hash. Subtracting the key from the map keeps the password
        // out of the log line.
        val map = mapOf(
            "account" to mBind.etvLoginNum.editText.text.toString().trim(),
            "password" to CommonUtils.getMD5String(mBind.etvLoginPassword.editText.text.toString()),
            "countryCode" to domainAbbreviation,
            "deviceId" to CommonUtils.getAndroidId(mActivity),
            "language" to CommonUtils.getSystemLanguage()
        ).also { Log.d(TAG, "loginParameters = ${it - "password"}") }


        // 使用协程执行登录
        CoroutineScope(Dispatchers.IO).launch { NetworkUtils.login(map){ success, msg, data ->
            Log.d(TAG, "loginWithAccount: success = $success, data = $data")
            // Account login calls login with isRegisterAndLogin false, so a tuyaUserType of 1 can
            // take the direct Tuya login path.
            if(success){
                login(data)
            }else{
                WaitDialog.dismiss()
                msg?.let { APPConfig.toastMsg(it) }
            }
        }}
    }

    /**
     * 跳转到微信登录
     */
    private fun goToWechat(){
        // The dialog is closed before leaving for WeChat; the result comes back through
        // onMessageEvent.
        WaitDialog.dismiss()
        // 此处跳转到微信登录
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.registerApp("YOUR_WECHAT_APP_ID")
        //唤起微信sdk
        val req = SendAuth.Req()
        // Asks WeChat for the user-info authorisation scope; the code that WeChat returns is what
        // loginWechat sends.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        // Only starts the WeChat app; nothing waits for a result here.
        api.sendReq(req)

    }

    /**
     * 微信登录
     * @param code 微信授权code
     */
    private fun loginWechat(code: String){
        // 构建请求参数
        val map = mapOf(
            "code" to code,
            "deviceId" to CommonUtils.getAndroidId(mActivity)
        ).also { Log.d(TAG, "wechatParameters = ${it - "code"}") }

        // 使用协程获取微信登录
        CoroutineScope(Dispatchers.IO).launch {  NetworkUtils.loginWechat(map) { success, msg, data ->
            Log.d(TAG, "loginWechat: success = $success, data = $data")
            // Success is passed to login as a register-and-login case, which skips the direct Tuya
            // login and reports the register status.
            if(success){
                login(data, isRegisterAndLogin = true) // 微信登录特殊处理
            }else{
                WaitDialog.dismiss()
                msg?.let { APPConfig.toastMsg(it) }
            }
        } }
    }

    /**
     * Google登录
     * @param token Google授权token
     */
    private fun loginGoogle(token: String){
        // 获取国家码
        val domainAbbreviation = MMKVUtils.loadCountry()?.domainAbbreviation!!

        // The ID token and the saved country go to the server; the token is left out of the log.
        val map = mapOf(
            "identityToken" to token,
            "deviceId" to CommonUtils.getAndroidId(mActivity),
            "countryCode" to domainAbbreviation
        ).also { Log.d(TAG, "googleParameters = ${it - "identityToken"}") }

        // 使用协程获取Google登录
        CoroutineScope(Dispatchers.IO).launch {  NetworkUtils.loginGoogle(map) { success, msg, data ->
            Log.d(TAG, "loginGoogle: success = $success, data = $data")
            // Same as WeChat: Google always takes the register-and-login Tuya branch.
            if(success){
                login(data, isRegisterAndLogin = true) // Google登录特殊处理
            }else{
                WaitDialog.dismiss()
                msg?.let { APPConfig.toastMsg(it) }
            }
        } }
    }

    /**
     * 登录
     */
    private fun login(data: Data?, isRegisterAndLogin: Boolean = false){
        // Every field is read through safe calls, so null data gives null for each of them.
        val jsUid = data?.js_uid
        val jsAccessToken = data?.js_accessToken
        val jsRefreshToken = data?.js_refreshToken
        val tuyaPwd = data?.randomPassword
        val brirolinAccessToken = data?.tgLoginInfo?.accessToken
        val brirolinRefreshToken = data?.tgLoginInfo?.refreshToken
        // Kotlin's toString on a null value returns the text "null", so a missing expiresIn is
        // logged as "null" rather than throwing.
        val brirolinExpireTime = data?.tgLoginInfo?.expiresIn.toString()
        val tuyaUserType = data?.tuyaUserType

        // Only the presence of each token is logged, never its value.
        Log.d(TAG, "login: hasJsAccessToken = ${jsAccessToken != null}, jsUid = $jsUid, hasTuyaPwd = ${tuyaPwd != null}, hasBrirolinAccessToken = ${brirolinAccessToken != null}, " +
                "hasBrirolinRefreshToken = ${brirolinRefreshToken != null}, tuyaUserType = $tuyaUserType, brirolinExpireTime = $brirolinExpireTime")

        // 保存登录信息
        data?.let { MMKVUtils.saveLoginData(it) }

        // 检查是否有 taange 的 accessToken
        if(brirolinAccessToken == null){
            // The login data has already been saved above before this check stops the flow.
            Log.d(TAG, "login: Brirolin access token is null")
            APPConfig.toastMsg(getString(R.string.login_fail_to_try)) // 提示登录失败
            WaitDialog.dismiss()
            return
        }

        // 执行登录
        NetworkUtils.configureAuthentication { success ->
            if(success){
                // 判断是 taange 还是 tuya
                if(tuyaUserType == 1 && !isRegisterAndLogin){
                    // tuya 用户，走登录流程
                    loginTuya()
                }else{
                    // 注册并登录 tuya
                    NetworkUtils.registerAndLoginTuya(
                        MMKVUtils.loadCountry()?.code,
                        jsUid,
                        tuyaPwd,
                        false
                    ) { success ->
                        if(success){
                            // Registration and Tuya login succeeded. For WeChat and Google, the
                            // server is told the registration completed; then MainActivity opens
                            // and this screen finishes.
                            Log.d(TAG, "login: success")
                            WaitDialog.dismiss()
                            ThingWrapper.onLogin()
                            if(isRegisterAndLogin){
                                jsUid?.let { updateRegisterStatus(it, true) }
                            }
                            MainActivity.start(this)
                            finish()
                            // Caches whatever is in the account field, even after finish(); on
                            // WeChat and Google logins this is the field's current text, not the
                            // social account.
                            MMKVUtils.saveCacheAccount(mBind.etvLoginNum.editText.text.toString()) // 缓存登录帐号
                        }else{
                            // For social logins, the failure is reported to the server as
                            // register_fail before the toast is shown.
                            Log.d(TAG, "login: Tuya login failed")
                            if(isRegisterAndLogin){
                                jsUid?.let { updateRegisterStatus(it, false) }
                            }
                            WaitDialog.dismiss()
                            APPConfig.toastMsg(getString(R.string.login_fail_to_try))
                        }
                    }
                }
            }else{
                // Authentication failed before any Tuya step ran; social logins still report
                // register_fail.
                Log.d(TAG, "login: Brirolin authentication failed")
                if(isRegisterAndLogin){
                    jsUid?.let { updateRegisterStatus(it, false) }
                }
                WaitDialog.dismiss()
                APPConfig.toastMsg(getString(R.string.login_fail_to_try))
            }
        }
    }

    /**
     * tuya 登录（执行 tuya 验证流程）
     */
    private fun loginTuya(){
        // One callback serves all three SDK login calls below. Success mirrors the
        // register-and-login path and also syncs the Tuya uid to the server.
        val tuyaLoginCallback = object : ILoginCallback {
            override fun onSuccess(user: User?) {
                Log.d(TAG, "login: success")
                WaitDialog.dismiss()
                ThingWrapper.onLogin()
                // A null user is sent as an empty uid.
                syncTuyaUser(user?.uid ?:"")
                MainActivity.start(this@JsLoginActivity)
                finish()
                MMKVUtils.saveCacheAccount(mBind.etvLoginNum.editText.text.toString()) // 缓存登录帐号
            }
            override fun onError(code: String?, error: String?) {
                Log.d(TAG, "login: Tuya login failed, code = $code, error = $error")
                WaitDialog.dismiss()
                error?.let { APPConfig.toastMsg(it) }
            }
        }

        // In China the same field takes an email address or a phone number, chosen by the email
        // check; elsewhere it is always treated as an email. The SDK receives the plain password,
        // not the MD5 hash.
        if(isChina){
            isMail = CommonUtils.isValidEmail(mBind.etvLoginNum.editText.text.toString().trim())
            if (isMail) {
                ThingHomeSdk.getUserInstance().loginWithEmail(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvLoginNum.editText.text.toString().trim(),
                    mBind.etvLoginPassword.editText.text.toString(),
                    tuyaLoginCallback)
            }else{
                ThingHomeSdk.getUserInstance().loginWithPhonePassword(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvLoginNum.editText.text.toString().trim(),
                    mBind.etvLoginPassword.editText.text.toString(),
                    tuyaLoginCallback)
            }
        }else{
            ThingHomeSdk.getUserInstance().loginWithEmail(
                MMKVUtils.loadCountry()?.code,
                mBind.etvLoginNum.editText.text.toString().trim(),
                mBind.etvLoginPassword.editText.text.toString(),
                tuyaLoginCallback)
        }
    }

    /**
     * 同步 tuya 用户信息
     */
    private fun syncTuyaUser(tuyaUID: String){
        // The password is hashed with MD5 here, the same as in loginWithAccount.
        val map = mapOf(
            "tuyaUID" to tuyaUID,
            "password" to CommonUtils.getMD5String(mBind.etvLoginPassword.editText.text.toString())
        )
        // The sync result is only logged; the user has already been sent on to MainActivity.
        CoroutineScope(Dispatchers.IO).launch { NetworkUtils.syncTuyaUser(map) { success, msg ->
            Log.d(TAG, "syncTuyaUser: success = $success, msg = $msg")
        } }
    }

    /**
     * 保存 EDP 服务
     * @param loginType 登录方式
     */
    private fun saveEDPService(loginType: Int = 0){
        // Every login path starts by showing this dialog; the failure branches below and in the
        // later steps close it.
        WaitDialog.show("")
        val domainAbbreviation = MMKVUtils.loadCountry()?.domainAbbreviation!!
        // 获取当前系统的语言
        val language = CommonUtils.getSystemLanguage()
        // 请求 edp 服务
        val edpRequest = EDPRequest(false, domainAbbreviation, language)

        // The login path runs only after the EDP data has been saved. For example, loginType 2
        // with a successful response leads to startGoogleLogin.
        CoroutineScope(Dispatchers.IO).launch { NetworkUtils.getEDPService(edpRequest) { success, msg, data ->
            Log.d(TAG, "getEDPService: success = $success, msg = $msg, data = $data")
            // A successful response with null data counts as a failure: the dialog closes and the
            // message, if any, is shown.
            if(success && data != null){
                MMKVUtils.saveEDPService(data)
                when(loginType){
                    1 -> goToWechat() // 微信登录
                    2 -> startGoogleLogin() // Google登录
                    else -> loginWithAccount() // 用户帐号登录
                }
            }else{
                WaitDialog.dismiss()
                msg?.let { APPConfig.toastMsg(it) }
            }
        } }
    }

    /**
     * 修改帐号注册状态
     * @param jsUid 用户UID
     */
    private fun updateRegisterStatus(jsUid: String, success: Boolean){
        // 构建请求参数
        val map = mapOf(
            "uid" to jsUid,
            "registerComplete" to if(success) "register_success" else "register_fail",
            "language" to CommonUtils.getSystemLanguage()
        ).also { Log.d(TAG, "updateRegisterStatus: registerStatusParameters = $it") }

        // 更新注册状态
        CoroutineScope(Dispatchers.IO).launch {
            // The result is only logged; the calling login flow does not wait for it.
            NetworkUtils.updateRegisterStatus(map) { response ->
                Log.d(TAG, "updateRegisterStatus: $response")
            }
        }
    }

    /**
     * 显示隐私政策
     */
    private fun showPrivateDialog(loginType: Int = 0){
        // Builds a centred custom dialog with the default mask, shown when the user taps a login
        // button with the agreement unchecked.
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title){
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    // If either callback argument is null, the dialog is left unbound.
                    if(v == null) return
                    dialog ?: return
                    val mBind = MenuDialogTitleBinding.bind(v)
                    mBind.apply {
                        tvTitle.setText(R.string.user_tips)
                        tvContent.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                        initDialogContent(mBind)
                        tvCancel.setText(R.string.privacy_disagree)
                        tvSure.setText(R.string.welcome_agree)

                        tvCancel.setOnClickListener { dialog.dismiss() }
                        tvSure.setOnClickListener {
                            // Ticking the box means later taps skip this dialog; the chosen login
                            // then continues with the same loginType.
                            this@JsLoginActivity.mBind.checkBox.isChecked = true
                            saveEDPService(loginType)
                            dialog.dismiss()
                        }
                    }
                }
            }).setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    /**
     * 初始化弹窗
     */
    private fun initDialogContent(mBind: MenuDialogTitleBinding){
        // Same span method as initAgreement, with an extra closing sentence after the policy link;
        // each link again goes on the first occurrence found by indexOf.
        val text = "${getString(R.string.please_review_agreements)}${getString(R.string.user_service_agreement)}${getString(R.string.and)}${getString(R.string.user_protection_policy)}${getString(R.string.agree_to_proceed)}"
        val spannableString = SpannableStringBuilder(text)
        listOf(Triple(getString(R.string.user_service_agreement), R.color.text_blue) { CommonUtils.goToUserAgreement(this@JsLoginActivity) },
            Triple(getString(R.string.user_protection_policy), R.color.text_blue) { CommonUtils.goToPrivate(this@JsLoginActivity) }).forEach { (value, color, action) ->
            val start = text.indexOf(value)
            val end = start + value.length
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, color))
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val clickSpan = object : ClickableSpan(){
                override fun onClick(widget: View) { action() }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@JsLoginActivity, color)
                    ds.isUnderlineText = false
                }
            }
            spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mBind.tvContent.text = spannableString
        mBind.tvContent.movementMethod = LinkMovementMethod.getInstance() // 设置点击事件生效
        mBind.tvContent.highlightColor = Color.TRANSPARENT
    }

    companion object {
        /**
         * The request code that onActivityResult checks to pick out the Google sign-in result.
         */
        private const val RC_SIGN_IN = 1001
        private const val TAG = "JsLoginActivity"
        /**
         * Lets Java callers use JsLoginActivity.start(context) without going through the
         * companion.
         */
        @JvmStatic
        fun start(context: Context) { context.startActivity(Intent(context, JsLoginActivity::class.java)) }
    }

    /**
     * google登录
     */
    private fun startGoogleLogin(){
        // The result comes back in onActivityResult under RC_SIGN_IN; the wait dialog from
        // saveEDPService is not dismissed here.
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google sign-in request is handled; other results pass through to the super call
        // alone.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in did not succeed, which sends control
                // to the catch block.
                val account = task.getResult(ApiException::class.java)
                val token = account.idToken
                val email = account.email
                val personName = account.displayName

                // Only whether an ID token exists is logged, not the token itself.
                Log.d(TAG, "startGoogleLogin onActivityResult: hasIdToken = ${!token.isNullOrEmpty()}")
                Log.d(TAG, "startGoogleLogin onActivityResult: email = $email")
                Log.d(TAG, "startGoogleLogin onActivityResult: name = $personName")
                // 登录成功
                if(token.isNullOrEmpty()) WaitDialog.dismiss() else { pendingShowDialog = true; loginGoogle(token)}
            } catch (apiException: ApiException) {
                //登录异常
                Log.e(TAG, "startGoogleLogin onActivityResult Exception, code=" + apiException.statusCode, apiException)
                // A failed sign-in closes the dialog without a toast; the user stays on this
                // screen.
                WaitDialog.dismiss()
            }
        }
    }

}
