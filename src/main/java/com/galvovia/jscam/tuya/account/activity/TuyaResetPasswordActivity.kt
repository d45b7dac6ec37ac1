/*
 * Lets a user reset an account password in two steps: request a verification code, then submit the
 * account, code and new password to the ThingHomeSdk user service. Each resume re-reads the stored
 * country, which sets isChina and decides whether the account field takes a phone number or email,
 * or only an email. Three text watchers keep the reset button enabled only while every field has
 * text. sendVerifyCode and resetPassword each read the stored country code again when they run, so
 * a country picked in CountryListActivity applies once this screen resumes.
 */
package com.galvovia.jscam.tuya.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaResetPasswordBinding
import com.aliyun.iot.ilop.startpage.list.main.countryselect.CountryListActivity
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.android.user.api.IResetPasswordCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils

class TuyaResetPasswordActivity : BaseActivity() {

    companion object {
        private const val TAG = "TuyaResetPasswordActivity"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TuyaResetPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Set by sendVerifyCode or resetPassword when it checks the account text as an email, and read
     * only right after that check.
     */
    private var isMail = false
    /**
     * Inflated on first access, which is setContentView in onCreate, so every later view lookup
     * uses this same binding.
     */
    private val mBind by lazy { ActivityTuyaResetPasswordBinding.inflate(layoutInflater) }
    /**
     * Recomputed in refreshView on each resume, before any click can read it, so the initial true
     * is never what the button handlers see.
     */
    private var isChina = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val statusBarUtils = StatusBarUtils(this)
        statusBarUtils.setColor(R.color.jsc_transparent)
        statusBarUtils.setTextColor(mActivity, false)
        // The root gets extra top padding for the status bar only on API 35 (Vanilla Ice Cream)
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.main)
        }
        // Listeners are attached once here, while refreshView runs on every resume, so listener
        // setup must stay out of refreshView.
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than in onCreate picks up a country chosen in CountryListActivity
        // when the user comes back.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
    }

    @SuppressLint("ResourceAsColor")
    private fun refreshView() {
        if (MMKVUtils.loadCountry() == null) {
            // Stores an initial country when none is saved yet, so the loadCountry reads below
            // have something to return.
            MMKVUtils.saveCountryFirstTime()
        }
        mBind.abvResetPwd.ivBack.setImageResource(R.drawable.ic_back_dark)
        mBind.abvResetPwd.tvTitle.setTextColor(resources.getColor(R.color.text_dark))
        // A missing country gives a null code, which is not equal to "86", so isChina becomes
        // false.
        isChina = MMKVUtils.loadCountry()?.code == "86"
        mBind.etvResetPwdVerify.editText.inputType = InputType.TYPE_CLASS_NUMBER
        mBind.etvResetPwdPassword.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        mBind.etvResetPwdPassword.ivEye.setImageResource(R.drawable.ic_eye_close_dark)
        // The account hint follows isChina: the username hint for "86", otherwise the email
        // prompt.
        if (isChina) {
            mBind.etvResetPwdNum.editText.hint = getString(R.string.login_username_hint)
        } else {
            mBind.etvResetPwdNum.editText.hint = getString(R.string.enter_email_address)
        }
        mBind.etvSelectCountry.tvCountry.text = MMKVUtils.loadCountry()?.areaName
    }

    private fun initEvent() {
        /**
         * 发送验证码
         */
        mBind.etvResetPwdVerify.tvSendVerifyCode.setOnClickListener {
            sendVerifyCode()
        }

        /*
            * 重置密码按钮
            * */
        mBind.tvResetPwdBtn.setOnClickListener {
            // Only a password that passes CommonUtils.isValidPassword reaches resetPassword;
            // otherwise a format toast is shown and no request is sent.
            if (CommonUtils.isValidPassword(mBind.etvResetPwdPassword.editText.text.toString())) {
                resetPassword()
            } else {
                APPConfig.toastMsg(R.string.password_format_tips)
            }
        }

        /**
         * 点击眼睛，切换可见性
         */
        mBind.etvResetPwdPassword.ivEye.setOnClickListener {
            mBind.etvResetPwdPassword.handlePasswordVisibility()
        }

        /*
        * 选择国家
        * */
        mBind.etvSelectCountry.setOnClickListener {
            // No result is awaited, and the chosen country is read back from storage in
            // refreshView on resume.
            startActivity(Intent(this, CountryListActivity::class.java))
        }

        /**
         * 手机或邮箱输入监听
         */
        mBind.etvResetPwdNum.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleResetPwdPasswordBtn()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        /**
         * 验证码监听
         */
        mBind.etvResetPwdVerify.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleResetPwdPasswordBtn()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        /*
        * 密码监听
        * */
        mBind.etvResetPwdPassword.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleResetPwdPasswordBtn()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * 处理重置密码按钮
     */
    private fun handleResetPwdPasswordBtn() {
        // Only emptiness is checked here; email and password format are checked later, when
        // sending the code and when submitting.
        mBind.tvResetPwdBtn.isEnabled =
            mBind.etvResetPwdNum.editText.text.isNotEmpty() && mBind.etvResetPwdVerify.editText.text.isNotEmpty()
                    && mBind.etvResetPwdPassword.editText.text.isNotEmpty()
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode() {
        if (mBind.etvResetPwdNum.editText.text.isNullOrEmpty()) {
            APPConfig.toastMsg(R.string.input_account_notallow_emptry)
            return
        }
        // For a non-China country only a valid email is accepted, while for China the account is
        // sent as typed.
        if (!isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvResetPwdNum.editText.text.toString())
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                return
            }
        }

        // The request uses the typed account and the stored country code, which is null if no
        // country is stored.
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
            mBind.etvResetPwdNum.editText.text.toString(),
            "",
            MMKVUtils.loadCountry()?.code,
            3,
            object : IResultCallback {
                override fun onSuccess() {

                    // The countdown starts only after the request succeeds; on error the server
                    // message is shown, and a null message shows nothing.
                    mBind.etvResetPwdVerify.startCountDown()
                    APPConfig.toastMsg(R.string.verification_code_sent)
                }

                override fun onError(code: String?, error: String?) {
                    if (error != null) APPConfig.toastMsg(error)
                }
            })
    }

    private fun resetPassword() {
        val callback = object : IResetPasswordCallback {
            override fun onSuccess() {
                APPConfig.toastMsg(R.string.reset_password_successfully)
                // The screen closes only after a successful reset, and stays open on error so the
                // user can retry.
                finish()
            }

            override fun onError(code: String?, error: String?) {
                if (error != null) APPConfig.toastMsg(error)
            }

        }

        if (isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvResetPwdNum.editText.text.toString())
            if (isMail) {
                ThingHomeSdk.getUserInstance().resetEmailPassword(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvResetPwdNum.editText.text.toString(),
                    mBind.etvResetPwdVerify.editText.text.toString(),
                    mBind.etvResetPwdPassword.editText.text.toString(),
                    callback
                )
            } else {
                // resetPhonePassword 手机号重置密码
                ThingHomeSdk.getUserInstance().resetPhonePassword(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvResetPwdNum.editText.text.toString(),
                    mBind.etvResetPwdVerify.editText.text.toString(),
                    mBind.etvResetPwdPassword.editText.text.toString(),
                    callback
                )
            }
        } else {
            // resetEmailPassword 邮箱重置密码
            ThingHomeSdk.getUserInstance().resetEmailPassword(
                MMKVUtils.loadCountry()?.code,
                mBind.etvResetPwdNum.editText.text.toString(),
                mBind.etvResetPwdVerify.editText.text.toString(),
                mBind.etvResetPwdPassword.editText.text.toString(),
                callback
            )
        }
    }
}
