/*
 * Drives the forgot-password and change-password screen, where the user enters an account, a
 * verification code and a new password. Each send or reset tap first calls saveEDPService, which
 * fetches and stores the EDP service and then chains into sendVerifyCode or into one of two reset
 * paths. sendVerifyCode asks the app server for a code, and its reply sets tuyaUserType and
 * verifyCodeOldUser. These fields decide whether a reset goes to resetPassword on the app server,
 * or through the ThingHomeSdk user API and then resetTuyaOldUserPassword. isChina, refreshed on
 * every resume from the cached country, decides whether the account must be an email address.
 */
package com.galvovia.jscam.app.account

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaResetPasswordBinding
import com.aliyun.iot.ilop.startpage.list.main.countryselect.CountryListActivity
import com.google.gson.JsonParser
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.android.user.api.IResetPasswordCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Expects the "account" and "isReset" extras that start puts on the Intent.
 */
class JsResetPasswordActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later binding access sees the same views.
     */
    private val mBind by lazy { ActivityTuyaResetPasswordBinding.inflate(layoutInflater) }
    private val account: String by lazy { (intent.getStringExtra("account") as String?).toString() }
    private val isReset: Boolean by lazy { intent.getBooleanExtra("isReset", false) }

    /**
     * Recomputed in refreshView on each resume from the cached country, so it follows a country
     * picked in CountryListActivity.
     */
    private var isChina = true // 用户当前所选国家或地区是否是中国
    /**
     * Written only by the email checks before each request.
     */
    private var isMail = false // 用于判断 China 选择了 phone 还是 email

    // 防止多次点击，造成协程并发
    private var lastClickSend = 0L

    /**
     * Starts at 2, so a reset tapped without a code sent in this screen takes the resetPassword
     * path. sendVerifyCode overwrites it from the server reply.
     */
    private var tuyaUserType = 2 // 2: 由本平台发送验证码并重置密码, 其他值: 按涂鸦老用户处理
    /**
     * Filled from the server reply to sendVerifyCode. resetTuyaOldUserPassword sends this value,
     * not the code the user typed.
     */
    private var verifyCodeOldUser = "" // 涂鸦老用户的验证码

    /**
     * Holds the EDP lookups launched by saveEDPService. onDestroy cancels it, so a lookup still
     * pending when the screen closes does not chain into a send or reset.
     */
    private val edpScope = CoroutineScope(Dispatchers.IO)

    companion object {
        private const val TAG = "JsResetPasswordActivity"

        @JvmStatic
        fun start(context: Context, account: String, isReset: Boolean = false) {
            val intent = Intent(context, JsResetPasswordActivity::class.java).apply {
                putExtra("account", account)
                putExtra("isReset", isReset)
            }
            context.startActivity(intent)
        }
    }

    /**
     * initAccount runs before initEvent adds the text watchers, so the prefilled account does not
     * fire handleResetPwdPasswordBtn. The button state is first computed on the next edit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).apply {
            setColor(R.color.jsc_transparent)
            setTextColor(mActivity,false)
            // The status bar padding is added only on Android 15 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.addStatusBarPadding(mBind.main)
            }
        }
        initAccount()
        initEvent()
        // In change-password mode the account and region come from the caller and cannot be
        // edited, so the reset always targets that account.
        if (isReset) {
            mBind.abvResetPwd.tvTitle.text = getString(com.example.tuyauilib.R.string.ipc_settings_onvif_change_pwd)
            // 重设密码禁止重新选择国家地区
            mBind.abvResetPwd.clSelectCountry.isEnabled = false
            // 重设密码禁止修改账号
            mBind.etvResetPwdNum.editText.isEnabled = false
            mBind.etvResetPwdNum.ivClearText.visibility = View.GONE
        } else {
            mBind.abvResetPwd.tvTitle.text = getString(R.string.forgot_password)
            mBind.abvResetPwd.clSelectCountry.isEnabled = true
            mBind.etvResetPwdNum.editText.isEnabled = true
        }
    }

    /**
     * Refreshing here, not only in onCreate, picks up a country chosen in CountryListActivity when
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshView()
    }

    override fun onDestroy() {
        edpScope.cancel()
        super.onDestroy()
    }

    private fun initAccount() {
        if (account.isNotEmpty()) {
            mBind.etvResetPwdNum.editText.setText(account)
        }
    }

    private fun refreshView() {
        // Seeds a default country on first use, so the country lookups later in this screen find a
        // stored value.
        if (MMKVUtils.loadCountry() == null) {
            MMKVUtils.saveCountryFirstTime()
        }
        mBind.abvResetPwd.apply {
            ivBack.setImageResource(R.drawable.ic_back_dark)
            tvTitle.setTextColor(resources.getColor(R.color.text_dark))
        }
        // 如果本地缓存的国家是中国，提示输入账号，否则提示输入邮箱
        val country = MMKVUtils.loadCountry()
        val code = country?.code
        // The phone code decides the mode. A stored code "86" makes isChina true and any non-empty
        // account is accepted; any other code, or none, requires an email address.
        isChina = code == "86"
        mBind.etvResetPwdVerify.editText.inputType = InputType.TYPE_CLASS_NUMBER
        // The password is hidden again on every resume, and the eye icon is reset to closed so it
        // matches.
        mBind.etvResetPwdPassword.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        mBind.etvResetPwdPassword.ivEye.setImageResource(R.drawable.ic_eye_close_dark)
        if (isChina) {
            mBind.etvResetPwdNum.editText.hint = getString(R.string.login_username_hint)
        } else {
            mBind.etvResetPwdNum.editText.hint = getString(R.string.enter_email_address)
        }
        mBind.abvResetPwd.clSelectCountry.visibility = View.VISIBLE
        mBind.abvResetPwd.tvSelectCountry.text = MMKVUtils.loadCountry()?.areaName
        mBind.abvResetPwd.tvSelectCountry.maxWidth = resources.getDimensionPixelSize(R.dimen.country_max_width)
    }

    private fun initEvent() {
        mBind.etvResetPwdVerify.tvSendVerifyCode.setOnClickListener {
            val now = System.currentTimeMillis()
            // Ignores taps within 2 s of the last accepted tap. A tap at 10_000 ms and another at
            // 11_500 ms gives a 1_500 ms gap, so the second is dropped. lastClickSend changes only
            // on accepted taps.
            if (now - lastClickSend < 2_000) return@setOnClickListener
            lastClickSend = now
            saveEDPService(false)
        }
        mBind.tvResetPwdBtn.setOnClickListener {
            val pwd = mBind.etvResetPwdPassword.editText.text.toString()
            // The password format is checked before any network call, so an invalid password never
            // starts the EDP lookup.
            if (CommonUtils.isValidPassword(pwd)) {
                saveEDPService(true)
            } else {
                APPConfig.toastMsg(R.string.password_format_tips)
            }
        }
        mBind.etvResetPwdPassword.ivEye.setOnClickListener {
            mBind.etvResetPwdPassword.handlePasswordVisibility()
        }
        mBind.abvResetPwd.clSelectCountry.setOnClickListener {
            startActivity(Intent(this, CountryListActivity::class.java))
        }
        // All three fields share one rule through handleResetPwdPasswordBtn, so editing any of
        // them re-evaluates the reset button.
        mBind.etvResetPwdNum.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                handleResetPwdPasswordBtn()
            }
            override fun afterTextChanged(text: Editable?) {
            }
        })
        mBind.etvResetPwdVerify.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                handleResetPwdPasswordBtn()
            }

            override fun afterTextChanged(text: Editable?) {}
        })
        mBind.etvResetPwdPassword.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                handleResetPwdPasswordBtn()
            }

            override fun afterTextChanged(text: Editable?) {}
        })
        // Tapping the empty background closes the keyboard.
        mBind.main.setOnClickListener {
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View is used; it is not attached to a window, so its token
        // is null.
        imm.hideSoftInputFromWindow(
            (currentFocus ?: View(mActivity)).windowToken, 0
        )
    }

    private fun handleResetPwdPasswordBtn() {
        // The account is trimmed before the emptiness check but the code and password are not. For
        // example, an account of only spaces keeps the button disabled.
        mBind.tvResetPwdBtn.isEnabled = mBind.etvResetPwdNum.editText.text.trim().isNotEmpty() &&
                mBind.etvResetPwdVerify.editText.text.isNotEmpty() &&
                mBind.etvResetPwdPassword.editText.text.isNotEmpty()
    }

    private fun sendVerifyCode() {
        // The same trimmed text is read again below for the email check and the request map.
        val accountNum = mBind.etvResetPwdNum.editText.text.trim()
        if (accountNum.isEmpty()) {
            APPConfig.toastMsg(R.string.input_account_notallow_emptry)
            return
        }
        // Outside China the account must be an email address. In China any non-empty account is
        // sent as typed.
        if (!isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvResetPwdNum.editText.text.trim().toString())
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                return
            }
        }
        val account = mBind.etvResetPwdNum.editText.text.trim().toString()
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val language = CommonUtils.getSystemLanguage()
        // Keys expected by NetworkUtils.sendVerifyCode. The country is sent as domainAbbreviation,
        // not the phone code.
        val map = mapOf(
            "account" to account,
            "scene" to "RESET_PASSWORD",
            "countryCode" to countryCode,
            "language" to language
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.sendVerifyCode(map) { success, data, message ->
                if (success) {
                    Log.d(TAG, "sendVerifyCode: data received")
                    if (!data.isNullOrEmpty()) {
                        val jsonObject = JsonParser.parseString(data).asJsonObject
                        // The server value is parsed through a double, so "2" and "2.0" both
                        // become 2.
                        tuyaUserType = jsonObject.get("tuyaUserType").asString.toDouble().toInt()
                        // verifyCodeOldUser is changed only when the reply carries a non-null
                        // code, otherwise it keeps its earlier value.
                        if (!jsonObject.get("verifyCode").isJsonNull) {
                            verifyCodeOldUser = jsonObject.get("verifyCode").asString // 涂鸦老用户的验证码
                        }
                        Log.d(TAG, "sendVerifyCode: tuyaUserType = $tuyaUserType")
                        // Type 2 means the app server already sent the code, so only the countdown
                        // starts. Any other type asks ThingHomeSdk to send it instead.
                        if (tuyaUserType == 2) { // 验证码已由本平台发送
                            mBind.etvResetPwdVerify.startCountDown()
                            if (message != null) {
                                APPConfig.toastMsg(message)
                            }
                        } else {
                            sendVerifyCodeTuya()
                        }
                    }
                } else message?.let { APPConfig.toastMsg(it) }
            }
        }
    }

    /**
     * Used when tuyaUserType is 2. It sends the MD5 of the new password together with the code the
     * user typed.
     */
    private fun resetPassword() {
        if (!isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvResetPwdNum.editText.text.trim().toString())
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                return
            }
        }
        val account = mBind.etvResetPwdNum.editText.text.trim().toString()
        val password = mBind.etvResetPwdPassword.editText.text.toString()
        val md5Password = CommonUtils.getMD5String(password)
        val verifyCode = mBind.etvResetPwdVerify.editText.text.toString()
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val language = CommonUtils.getSystemLanguage()
        val map = mapOf(
            "account" to account,
            "password" to md5Password,
            "verifyCode" to verifyCode,
            "countryCode" to countryCode,
            "language" to language
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.resetPassword(map) { success, message ->
                if (success) {
                    // In change-password mode a successful reset logs the user out. A stored
                    // js_accessToken selects logoutJs; otherwise tokens are cleared and logoutTuya
                    // is used.
                    if (isReset) {
                        val isJsLogin = (MMKVUtils.loadLoginData()?.js_accessToken).isNullOrEmpty().not()
                        if (isJsLogin) {
                            DialogUtils.logoutJs(true)
                        } else {
                            MMKVUtils.clearTokens()
                            DialogUtils.logoutTuya(true)
                        }
                    } else {
                        // In forgot-password mode the screen only closes and returns to the
                        // caller.
                        APPConfig.toastMsg(R.string.reset_password_successfully)
                        finish() // 忘记密码重置密码
                    }
                } else message?.let { APPConfig.toastMsg(it) }
            }
        }
    }

    // 涂鸦老用户获取验证码
    private fun sendVerifyCodeTuya() {
        // 账号不能为空
        if (mBind.etvResetPwdNum.editText.text.trim().isEmpty()) {
            APPConfig.toastMsg(R.string.input_account_notallow_emptry)
            return
        }

        // Repeats the account checks of sendVerifyCode because this path runs when the server
        // reply says the SDK must send the code.
        if (!isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvResetPwdNum.editText.text.trim().toString())
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                return
            }
        }
        // 涂鸦老账号用户密码重置
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
            mBind.etvResetPwdNum.editText.text.trim().toString(),
            "",
            MMKVUtils.loadCountry()?.code,
            3,
            object : IResultCallback {
                // The countdown starts only after the SDK reports the code as sent, matching the
                // server path.
                override fun onSuccess() {
                    mBind.etvResetPwdVerify.startCountDown()
                    APPConfig.toastMsg(R.string.verification_code_sent)
                }

                // SDK errors are shown only when a message is present; the error code is ignored.
                override fun onError(code: String?, error: String?) {
                    error?.let { APPConfig.toastMsg(it) }
                }
            }
        )
    }

    private fun resetPasswordTuya() {
        // One callback serves all three SDK reset calls. Its success chains into
        // resetTuyaOldUserPassword, so the app server also gets the new password.
        val resetPasswordCallback = object : IResetPasswordCallback {
            override fun onSuccess() {
                resetTuyaOldUserPassword() // 关键代码，还要同步更新服务器上的密码
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                errorMsg?.let { APPConfig.toastMsg(it) }
            }
        }
        // 如果是中国, 根据邮箱或手机号重置
        if (isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvResetPwdNum.editText.text.trim().toString())
            if (isMail) {
                // The SDK gets the phone code from the stored country and the plain new password,
                // not the MD5 sent to the app server.
                ThingHomeSdk.getUserInstance().resetEmailPassword(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvResetPwdNum.editText.text.trim().toString(),
                    mBind.etvResetPwdVerify.editText.text.toString(),
                    mBind.etvResetPwdPassword.editText.text.toString(),
                    resetPasswordCallback
                )
            } else {
                ThingHomeSdk.getUserInstance().resetPhonePassword(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvResetPwdNum.editText.text.trim().toString(),
                    mBind.etvResetPwdVerify.editText.text.toString(),
                    mBind.etvResetPwdPassword.editText.text.toString(),
                    resetPasswordCallback
                )
            }
        } else {
            // 如果是国外, 则只能根据邮箱重置
            ThingHomeSdk.getUserInstance().resetEmailPassword(
                MMKVUtils.loadCountry()?.code,
                mBind.etvResetPwdNum.editText.text.trim().toString(),
                mBind.etvResetPwdVerify.editText.text.toString(),
                mBind.etvResetPwdPassword.editText.text.toString(),
                resetPasswordCallback
            )
        }
    }

    // 除了重置涂鸦账号密码, 还要更新服务器上该用户的密码
    private fun resetTuyaOldUserPassword() {
        // Runs only after the SDK reset succeeded. It reads the same fields again, so they still
        // hold the values used for that reset.
        val account = mBind.etvResetPwdNum.editText.text.trim().toString()
        val password = mBind.etvResetPwdPassword.editText.text.toString()
        val md5Password = CommonUtils.getMD5String(password)
        // Uses the code stored from the server reply in sendVerifyCode, since the typed code was
        // used for the SDK reset.
        val verifyCode = verifyCodeOldUser
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val language = CommonUtils.getSystemLanguage()
        val map = mapOf(
            "account" to account, // 邮箱或电话号
            "password" to md5Password,
            "verifyCode" to verifyCode,
            "countryCode" to countryCode,
            "language" to language
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.resetTuyaOldUserPassword(map) { success, message ->
                if (success) {
                    if (isReset) {
                        val isJsLogin = (MMKVUtils.loadLoginData()?.js_accessToken).isNullOrEmpty().not()
                        if (isJsLogin) {
                            // The isReset field is true in this branch, so this behaves like the
                            // logoutJs(true) call in resetPassword.
                            DialogUtils.logoutJs(isReset)
                        } else {
                            MMKVUtils.clearTokens()
                            DialogUtils.logoutTuya(isReset)
                        }
                    } else {
                        APPConfig.toastMsg(R.string.reset_password_successfully)
                        finish() // 忘记密码重置密码
                    }
                } else message?.let { APPConfig.toastMsg(it) }
            }
        }
    }
    
    // 获取EDP服务
    private fun saveEDPService(isReset: Boolean) {
        // The isReset parameter shadows the field. Here it means which button was tapped (true for
        // reset, false for send code), not the mode the screen was opened in.
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val language = CommonUtils.getSystemLanguage()
        val edpRequest = EDPRequest(false, countryCode, language)
        edpScope.launch {
            NetworkUtils.getEDPService(edpRequest) { success, message, edpData ->
                Log.d(TAG, "getEDPService: success = $success, msg = $message, data = $edpData")
                // The chain continues only if the lookup succeeded and returned data, and the data
                // is stored before the next request runs.
                if (success && edpData != null) {
                    MMKVUtils.saveEDPService(edpData)
                    if (isReset) {
                        // tuyaUserType, set by the last sendVerifyCode reply or left at its
                        // default of 2, picks between the app-server reset and the SDK reset.
                        if (tuyaUserType == 2) resetPassword()
                        else resetPasswordTuya()
                    } else sendVerifyCode()
                } else {
                    // A failed lookup shows a message for the tapped action, and neither a send
                    // nor a reset is attempted.
                    if (isReset) {
                        APPConfig.toastMsg(R.string.reset_pwd_fail_to_try)
                    } else {
                        APPConfig.toastMsg(R.string.send_verifycode_fail_to_try)
                    }
                }
            }
        }
    }
}
