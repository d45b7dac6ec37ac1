/*
 * Drives the account registration screen: the user enters an account (a username when the stored
 * country code is "86", otherwise an email address), a verification code and a password, and must
 * accept the agreements before registering. Both the send-code tap and the register tap first go
 * through saveEDPService, which fetches and stores EDP node info and only then calls
 * sendVerifyCode or register. A successful register call saves the returned login data, configures
 * authentication, registers and logs in to the Tuya side, reports the outcome with
 * updateRegisterStatus and finally opens MainActivity. The isChina flag is refreshed on every
 * resume and decides both the input hint and whether the account must pass email validation.
 * Network calls run in ad-hoc IO coroutine scopes and report back through callbacks.
 */
package com.galvovia.jscam.app.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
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

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaRegisterBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.aliyun.iot.ilop.startpage.list.main.countryselect.CountryListActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.wrapper.api.ThingWrapper
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.goToPrivate
import com.galvovia.jscam.app.utils.goToUserAgreement
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JsRegisterActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later view lookup shares this one binding.
     */
    private val mBind: ActivityTuyaRegisterBinding by lazy {
        ActivityTuyaRegisterBinding.inflate(layoutInflater)
    }
    /**
     * True when the stored country code is "86"; recomputed in refreshView and read by
     * sendVerifyCode and register to decide between username and email rules.
     */
    private var isChina = true
    /**
     * Time of the last accepted send-code tap in epoch milliseconds; starting at 0 means the first
     * tap always passes the 2000 ms gap check.
     */
    private var lastClickSend: Long = 0
    /**
     * Written by the email checks in sendVerifyCode and register, which read it back straight
     * away.
     */
    private var isMail = false

    companion object {
        private const val TAG = "JsRegisterActivity"
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, JsRegisterActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val statusBarUtils = StatusBarUtils(this)
        statusBarUtils.setColor(R.color.jsc_transparent)
        statusBarUtils.setTextColor(mActivity, false)
        // 适配状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.main)
        }

        // Listeners and the agreement text are set up once here, while the country-dependent parts
        // are left to refreshView in onResume.
        initEvent()
        initAgreement()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after returning from CountryListActivity the stored country is
        // read again and the hint, flag and country label follow it.
        refreshView()
    }

    private fun refreshView(){
        // Makes sure a country is stored before anything below, and the later domainAbbreviation
        // lookups, read it.
        if (MMKVUtils.loadCountry() == null){
            MMKVUtils.saveCountryFirstTime()
        }
        mBind.abvRegister.ivBack.setImageResource(R.drawable.ic_back_dark)
        mBind.abvRegister.tvTitle.setTextColor(resources.getColor(R.color.text_dark))
        // 判断手机号还是邮箱
        isChina = if (MMKVUtils.loadCountry()?.code == "86"){
            true
        }else{
            false
        }
        // Reset each time so the code field takes digits and the password starts hidden, with the
        // eye icon in its closed state.
        mBind.etvRegisterVerify.editText.inputType = InputType.TYPE_CLASS_NUMBER
        mBind.etvRegisterPassword.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        mBind.etvRegisterPassword.ivEye.setImageResource(R.drawable.ic_eye_close_dark)
        // 显示侧为用户名
        if (isChina){
            mBind.etvRegisterNum.editText.hint = getString(R.string.login_username_hint)
        }else{
            mBind.etvRegisterNum.editText.hint = getString(R.string.enter_email_address)
        }
        /**自带的默认国家*/
        mBind.abvRegister.clSelectCountry.visibility = View.VISIBLE
        mBind.abvRegister.tvSelectCountry.text =  MMKVUtils.loadCountry()?.areaName
    }

    private fun initEvent() {

        // Send-code tap, throttled: with taps at 10000 ms and 11500 ms the second is ignored
        // because 1500 < 2000, while a tap at 12100 ms passes and becomes the new lastClickSend.
        mBind.etvRegisterVerify.tvSendVerifyCode.setOnClickListener {
            // 避免两次点击间隔过短
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickSend < 2000) {
                return@setOnClickListener
            }
            lastClickSend = currentTime
            // 发送验证码
            saveEDPService(false)
        }
        // Register needs the agreement box ticked and a password accepted by
        // CommonUtils.isValidPassword; the wait dialog shown here is closed again by
        // saveEDPService or register on each of their failure paths.
        mBind.tvRegisterBtn.setOnClickListener {
            if (mBind.checkBox.isChecked){
                if (CommonUtils.isValidPassword(mBind.etvRegisterPassword.editText.text.toString())){
                    WaitDialog.show("")
                    saveEDPService(true)
                }else{
                    APPConfig.toastMsg(R.string.password_format_tips)
                }
            }else{
                // 需要弹出协议弹框
                showPrivateDialog()
            }
        }
        // 显示/隐藏密码
        mBind.etvRegisterPassword.ivEye.setOnClickListener {
            mBind.etvRegisterPassword.handlePasswordVisibility()
        }
        // 自带的默认国家列表
        mBind.abvRegister.clSelectCountry.setOnClickListener {
            startActivity(Intent(this, CountryListActivity::class.java))
        }
        // 三个输入框的监听
        mBind.etvRegisterNum.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleRegisterBtn()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mBind.etvRegisterVerify.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleRegisterBtn()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mBind.etvRegisterPassword.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleRegisterBtn()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // 整体点击收起键盘
        mBind.main.setOnClickListener {
            hideKeyboard()
        }
    }

    /**
     * 收起键盘
     */
    private fun hideKeyboard() {
        // 获取当前焦点的视图
        val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View is used so there is still an object to take a window
        // token from.
        val currentFocusView = this.currentFocus ?: View(mActivity)
        // 隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
    }

    /**
     * 三个输入框都填写时才可以点击注册按钮
     */
    private fun handleRegisterBtn() {
        // The button is enabled only while the account, code and password fields are all
        // non-empty; clearing any one field disables it again.
        mBind.tvRegisterBtn.isEnabled = mBind.etvRegisterNum.editText.text.isNotEmpty() && mBind.etvRegisterVerify.editText.text.isNotEmpty() && mBind.etvRegisterPassword.editText.text.isNotEmpty()
    }

    /**
     * Builds the agreement line under the checkbox, with the two document titles as blue,
     * clickable links.
     */
    private fun initAgreement() {
        // 1. 准备协议内容与链接文本
        val textPrefix = getString(R.string.user_agreed)
        val linkUserAgreement = getString(R.string.user_service_agreement)
        val textAnd = getString(R.string.and)
        val linkPrivacyPolicy = getString(R.string.user_protection_policy)

        // Because the link texts are concatenated into fullText, indexOf below always finds them,
        // but it returns the first occurrence, so the span goes wherever the same words appear
        // first.
        val fullText = textPrefix + linkUserAgreement + textAnd + linkPrivacyPolicy
        val spannableStringBuilder = SpannableStringBuilder(fullText)

        // 2. 为"用户协议"添加样式和点击事件
        val userAgreementStart = fullText.indexOf(linkUserAgreement)
        // Span end is exclusive: with a prefix of 10 characters and a link of 4, the span covers
        // indices 10 to 14.
        val userAgreementEnd = userAgreementStart + linkUserAgreement.length
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted right at
        // either edge.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_blue)),
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan draws with the link colour and an underline by default, so updateDrawState
        // overrides both to match the blue colour span.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonUtils.goToUserAgreement(this@JsRegisterActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 避免下划线，设置颜色
                    ds.color = ContextCompat.getColor(this@JsRegisterActivity, R.color.text_blue)
                    ds.isUnderlineText = false // 不显示下划线
                }
            },
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 3. 为"隐私政策"添加样式和点击事件
        val privacyPolicyStart = fullText.indexOf(linkPrivacyPolicy)
        val privacyPolicyEnd = privacyPolicyStart + linkPrivacyPolicy.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_blue)),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Same pattern as the user agreement link, opening the privacy policy instead.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonUtils.goToPrivate(this@JsRegisterActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 避免下划线，设置颜色
                    ds.color = ContextCompat.getColor(this@JsRegisterActivity, R.color.text_blue)
                    ds.isUnderlineText = false // 不显示下划线
                }
            },
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 4. 设置TextView
        mBind.tvAgreement.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mBind.tvAgreement.movementMethod = LinkMovementMethod.getInstance() // 使文本链接可以点击
        mBind.tvAgreement.highlightColor = Color.TRANSPARENT // 去掉点击时的背景高亮
    }

    /**
     * Asks the server to send a registration code to the entered account; only called from
     * saveEDPService after the EDP info is saved.
     */
    private fun sendVerifyCode() {
        // 避免空值
        if (mBind.etvRegisterNum.editText.text.isNullOrEmpty()) {
            APPConfig.toastMsg(R.string.input_account_notallow_emptry)
            return
        }
        // 中国区发送的是验证码，登录时是密码
        if (!isChina) {
            // 判断邮箱合法性
            isMail = CommonUtils.isValidEmail(mBind.etvRegisterNum.editText.text.toString().trim())
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                return
            }
        }
        // JS的发送验证码动态密码
        val domainCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        // The account is trimmed before sending; scene marks the code as one for account
        // registration.
        val sendCodeParams = mapOf(
            "account" to mBind.etvRegisterNum.editText.text.toString().trim(),
            "scene" to "REGISTER_ACCOUNT",
            "countryCode" to domainCode,
            "language" to CommonUtils.getSystemLanguage()
        )
        // A new scope is created for each call; the work is not tied to the activity lifecycle.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            NetworkUtils.sendVerifyCode(sendCodeParams) { success, data, message ->
                if (success) {
                    // The countdown on the code field starts only when the server reports success;
                    // any server message is toasted in both branches.
                    mBind.etvRegisterVerify.startCountDown()
                    if (message != null) {
                        APPConfig.toastMsg(message)
                    }
                } else {
                    if (message != null) {
                        APPConfig.toastMsg(message)
                    }
                }
            }
        }
    }

    /**
     * Runs the full registration chain; reached only from saveEDPService after the EDP info is
     * saved, while the wait dialog may be showing.
     */
    private fun register() {
        // 中国区注册用的是用户名，不需要校验合法性
        if (!isChina) {
            // 判断邮箱合法性
            isMail = CommonUtils.isValidEmail(mBind.etvRegisterNum.editText.text.toString().trim())
            // Email rejection must also dismiss the wait dialog opened by the register tap.
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                WaitDialog.dismiss()
                return
            }
        }
        // JS的注册参数
        val domainCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        // Only the password is sent as an MD5 string from CommonUtils.getMD5String; the
        // verification code goes as typed and the account trimmed.
        val registerParams = mapOf(
            "account" to mBind.etvRegisterNum.editText.text.toString().trim(),
            "password" to CommonUtils.getMD5String(mBind.etvRegisterPassword.editText.text.toString()),
            "verifyCode" to mBind.etvRegisterVerify.editText.text.toString(),
            "countryCode" to domainCode,
            "deviceId" to CommonUtils.getAndroidId(mActivity),
            "language" to CommonUtils.getSystemLanguage()
        )
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            // The callback's third value carries the js_uid, refresh token, random password and
            // tgLoginInfo that the later steps use.
            NetworkUtils.register(registerParams) { success, errorMsg, registerData ->
                if (success) {
                    // 注册成功，保存JS的信息、涂鸦的信息、唐格的token
                    /* 打印注册信息 */
                    val jsUid = registerData?.js_uid
                    val jsRefreshToken = registerData?.js_refreshToken
                    // randomPassword from the server, not the user's password, is what gets passed
                    // to registerAndLoginTuya below.
                    val tuyaPwd = registerData?.randomPassword
                    val brirolinAccessToken = registerData?.tgLoginInfo?.accessToken
                    val brirolinExpireTime = registerData?.tgLoginInfo?.expiresIn
                    Log.d(TAG, "register: jsUid = $jsUid, brirolinExpireTime = $brirolinExpireTime")

                    /** 保存 */
                    if (registerData != null) {
                        // Login data is saved before the access-token check, so it stays stored
                        // even when the check below fails.
                        MMKVUtils.saveLoginData(registerData)
                    }
                    // 检查 Brirolin access token 是否存在
                    if (brirolinAccessToken == null) {
                        Log.d(TAG, "register: Brirolin access token is null")
                        APPConfig.toastMsg(getString(R.string.register_fail_to_try))
                        WaitDialog.dismiss()
                        // Exits only the callback lambda passed to NetworkUtils.register, skipping
                        // the authentication and Tuya steps.
                        return@register
                    }

                    // 配置Tange身份验证
                    NetworkUtils.configureAuthentication { authSuccess ->
                        if (authSuccess) {
                            // 继续设置其他参数和注册登录
                            val countryCode = MMKVUtils.loadCountry()?.code
                            // 使用js的密码和uid注册和登录涂鸦平台
                            NetworkUtils.registerAndLoginTuya(countryCode, jsUid, tuyaPwd, true) { tuyaSuccess ->
                                if (tuyaSuccess) {
                                    Log.d(TAG, "register: success")
                                    WaitDialog.dismiss()
                                    // On full success the status report is sent, then login()
                                    // opens the main screen.
                                    updateRegisterStatus(jsUid!!, true)
                                    APPConfig.toastMsg(R.string.register_success)
                                    login()
                                } else {
                                    Log.d(TAG, "register: Tuya login failed")
                                    WaitDialog.dismiss()
                                    updateRegisterStatus(jsUid!!, false)
                                    APPConfig.toastMsg(getString(R.string.register_fail_to_try))
                                }
                            }
                        } else {
                            Log.d(TAG, "register: Brirolin authentication failed")
                            WaitDialog.dismiss()
                            updateRegisterStatus(jsUid!!, false)
                            APPConfig.toastMsg(getString(R.string.register_fail_to_try))
                        }
                    }
                } else {
                    WaitDialog.dismiss()
                    if (errorMsg != null) {
                        APPConfig.toastMsg(errorMsg)
                    }
                }
            }
        }
    }
    /**
     * 修改注册状态，无论成功失败
     */
    private fun updateRegisterStatus(jsUid: String, isSuccess: Boolean) {
        val registerStatusParameters = mapOf(
            "uid" to jsUid,
            "registerComplete" to (if (isSuccess) "register_success" else "register_fail"),
            "language" to CommonUtils.getSystemLanguage()
        )
        Log.d(TAG, "updateRegisterStatus: registerStatusParameters = $registerStatusParameters")
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            NetworkUtils.updateRegisterStatus(registerStatusParameters) { success ->
                Log.d(TAG, "updateRegisterStatus: $success")
            }
        }
    }

    /**
     * 完成登录并跳转到主页
     */
    private fun login() {
        // Completes the login: notifies ThingWrapper, opens MainActivity and caches the entered
        // account.
        ThingWrapper.onLogin()
        // 跳转到主页
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from the main screen does
        // not return to registration.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // 保存用户名
        MMKVUtils.saveCacheAccount(mBind.etvRegisterNum.editText.text.toString())
    }

    /** ------------- EDP接口，先获取EDP节点信息 -------------*/
    private fun saveEDPService(isRegister:Boolean){
        // 获取EDP节点
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val systemLanguage = CommonUtils.getSystemLanguage()
        val edpRequest = EDPRequest(false, countryCode, systemLanguage)
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            NetworkUtils.getEDPService(edpRequest) { success, msg, edpResponse ->
                Log.d(TAG, "getEDPService: success = $success, msg = $msg, data = $edpResponse")
                // Both a reported success and a non-null response are needed; otherwise the dialog
                // is dismissed and a failure toast fitting the action is shown.
                if (success && edpResponse != null) {
                    // Saved before the next call so the request made next can find the new node
                    // info.
                    MMKVUtils.saveEDPService(edpResponse)
                    // 接口成功后判断需要调用哪个接口
                    if (isRegister){
                        register()
                    }else{
                        sendVerifyCode()
                    }
                } else {
                    WaitDialog.dismiss()
                    if (isRegister){
                        APPConfig.toastMsg(R.string.register_fail_to_try)
                    }else{
                        APPConfig.toastMsg(R.string.send_verifycode_fail_to_try)
                    }
                }
            }
        }
    }

    /**
     * 显示协议弹框
     */
    private fun showPrivateDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // If either the dialog or its view is missing, binding is skipped and the dialog
                // keeps its bare layout.
                if (v == null || dialog == null) {
                    return
                }
                val mBind = MenuDialogTitleBinding.bind(v)
                // 初始化dialog
                // 初始化标题
                mBind.tvTitle.setText(R.string.user_tips)
                // 初始化内容
                mBind.tvContent.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                initDialogContent(mBind)

                mBind.tvCancel.setText(R.string.privacy_disagree)
                mBind.tvSure.setText(R.string.welcome_agree)
                // Declining only closes the dialog; the checkbox stays unticked.
                mBind.tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
                // Agreeing ticks the box and closes the dialog, then starts registration if the
                // password passes the same check as the register button.
                mBind.tvSure.setOnClickListener {
                    this@JsRegisterActivity.mBind.checkBox.isChecked = true
                    dialog.dismiss()
                    // 同意时，说明需要注册，判断密码格式
                    if (CommonUtils.isValidPassword(this@JsRegisterActivity.mBind.etvRegisterPassword.editText.text.toString())){
                        saveEDPService(true)
                    }else{
                        APPConfig.toastMsg(R.string.password_format_tips)
                    }
                }
            }

        }).setAlign(CustomDialog.ALIGN.CENTER).let {
            // show() is called on whatever DialogExt.setDefaultMask returns for the built dialog.
            DialogExt.setDefaultMask(it)
        }.show()
    }

    /**
     * Same link-building steps as initAgreement, with a different prefix and an extra trailing
     * sentence, written into the dialog's content view.
     */
    private fun initDialogContent(mBind: MenuDialogTitleBinding) {
        // 1. 准备协议内容与链接文本
        val textPrefix = getString(R.string.please_review_agreements)
        val linkUserAgreement = getString(R.string.user_service_agreement)
        val textAnd = getString(R.string.and)
        val linkPrivacyPolicy = getString(R.string.user_protection_policy)
        val textMiddle = getString(R.string.agree_to_proceed)

        // The trailing sentence comes after both links, so the span offsets found by indexOf are
        // not affected by it.
        val fullText = textPrefix + linkUserAgreement + textAnd + linkPrivacyPolicy + textMiddle
        val spannableStringBuilder = SpannableStringBuilder(fullText)

        // 2. 为"用户协议"添加样式和点击事件
        val userAgreementStart = fullText.indexOf(linkUserAgreement)
        val userAgreementEnd = userAgreementStart + linkUserAgreement.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_blue)),
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonUtils.goToUserAgreement(this@JsRegisterActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 避免下划线，设置颜色
                    ds.color = ContextCompat.getColor(this@JsRegisterActivity, R.color.text_blue)
                    ds.isUnderlineText = false // 不显示下划线
                }
            },
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 3. 为"隐私政策"添加样式和点击事件
        val privacyPolicyStart = fullText.indexOf(linkPrivacyPolicy)
        val privacyPolicyEnd = privacyPolicyStart + linkPrivacyPolicy.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_blue)),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonUtils.goToPrivate(this@JsRegisterActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 避免下划线，设置颜色
                    ds.color = ContextCompat.getColor(this@JsRegisterActivity, R.color.text_blue)
                    ds.isUnderlineText = false // 不显示下划线
                }
            },
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 4. 设置TextView
        mBind.tvContent.text = spannableStringBuilder
        // As in initAgreement, the movement method is what lets the dialog's links react to taps.
        mBind.tvContent.movementMethod = LinkMovementMethod.getInstance() // 使文本链接可以点击
        mBind.tvContent.highlightColor = Color.TRANSPARENT // 去掉点击时的背景高亮
    }
}
