/*
 * Runs the account sign-up screen: the user enters an account, a verification code and a password,
 * and the screen registers that account through ThingHomeSdk. The stored country decides the mode.
 * Code "86" accepts a phone number or an email, and any other country accepts only an email. The
 * flow runs in order: sendVerifyCode requests a code, register creates the account, login signs in
 * with the same fields, and syncTuyaOldUser then posts them to the app backend. isChina and isMail
 * are shared between these steps, and login relies on the isMail value that register last set.
 */
package com.galvovia.jscam.tuya.account.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaRegisterBinding
import com.aliyun.iot.ilop.startpage.list.main.countryselect.CountryListActivity
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.wrapper.api.ThingWrapper
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TuyaRegisterActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later use gets the same binding.
     */
    private val mBind by lazy { ActivityTuyaRegisterBinding.inflate(layoutInflater) }
    /**
     * Starts as true, but refreshView overwrites it on each onResume from the stored country,
     * before any click can read it.
     */
    private var isChina = true
    /**
     * sendVerifyCode sets this only for non-"86" countries, and register sets it only for "86".
     * For "86", sendVerifyCode therefore sees whatever register last stored, which is false on the
     * first pass.
     */
    private var isMail = false

    companion object {
        private const val TAG = "TuyaRegisterActivity"
        /**
         * Starts the screen from any Context with a plain intent that carries no extras.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TuyaRegisterActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).apply {
            setColor(R.color.jsc_transparent)
            setTextColor(mActivity, false)
        }
        // Status-bar padding is added only on API 35 and later, where apps draw edge-to-edge by
        // default; older versions keep the system inset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.main)
        }
        // Listeners are attached once here, while the country-dependent state is refreshed in
        // onResume.
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a country picked in CountryListActivity is applied when the
        // user comes back.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun refreshView() {
        // Stores a default country if none is saved yet. Later reads still use ?. and treat a null
        // country as not "86".
        if (MMKVUtils.loadCountry() == null) MMKVUtils.saveCountryFirstTime()
        mBind.apply {
            abvRegister.ivBack.setImageResource(R.drawable.ic_back_dark)
            abvRegister.tvTitle.setTextColor(resources.getColor(R.color.text_dark))
            // Example: a saved code of "86" gives true, while "1" or a missing country gives
            // false, which selects email-only mode.
            isChina = MMKVUtils.loadCountry()?.code == "86"
            etvRegisterVerify.editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
            etvRegisterPassword.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            etvRegisterPassword.ivEye.setImageResource(R.drawable.ic_eye_close_dark)
            // The hint follows the mode; in "86" mode register still accepts an email, which it
            // detects with isValidEmail.
            if (isChina) {
                etvRegisterNum.editText.hint = getString(R.string.login_username_hint)
            } else {
                etvRegisterNum.editText.hint = getString(R.string.enter_email_address)
            }

            etvSelectCountry.tvCountry.text = MMKVUtils.loadCountry()?.areaName
        }
    }

    private fun initEvent() {
        mBind.apply {
            etvRegisterVerify.tvSendVerifyCode.setOnClickListener {
                sendVerifyCode()
            }
            tvRegisterBtn.setOnClickListener {
                // The checks run in order: the agreement checkbox first, then the password format,
                // and only then register(). Empty fields never reach this point because
                // handleRegisterBtn disables the button.
                if (checkBox.isChecked) {
                    if (CommonUtils.isValidPassword(etvRegisterPassword.editText.text.toString())) register()
                    else APPConfig.toastMsg(R.string.password_format_tips)
                } else APPConfig.toastMsg(R.string.agree_privacy_tips)
            }


            etvRegisterPassword.ivEye.setOnClickListener {
                etvRegisterPassword.handlePasswordVisibility()
            }

            // No result is read back here; the chosen country is picked up through onResume and
            // refreshView.
            etvSelectCountry.setOnClickListener {
                startActivity(Intent(this@TuyaRegisterActivity, CountryListActivity::class.java))
            }

            // All three fields share the same watcher logic, so any edit recomputes whether the
            // button is enabled.
            etvRegisterNum.editText.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    handleRegisterBtn()
                }

                override fun afterTextChanged(s: android.text.Editable?) {
                }
            })

            etvRegisterVerify.editText.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    handleRegisterBtn()
                }

                override fun afterTextChanged(s: android.text.Editable?) {
                }
            })

            etvRegisterPassword.editText.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    handleRegisterBtn()
                }

                override fun afterTextChanged(s: android.text.Editable?) {
                }
            })
        }
    }

    /**
     * Enabled only when all three fields are non-empty. For example, account "a", code "" and
     * password "x" gives false. The state is first computed on the first text change, not in
     * onCreate.
     */
    private fun handleRegisterBtn() {
        mBind.apply {
            tvRegisterBtn.isEnabled =
                etvRegisterNum.editText.text.isNotEmpty() && etvRegisterVerify.editText.text.isNotEmpty() && etvRegisterPassword.editText.text.isNotEmpty()
        }
    }

    /**
     * Blank input stops with a toast before any SDK call. In non-"86" mode the input must also
     * pass isValidEmail, or the call is skipped.
     */
    private fun sendVerifyCode() {
        if (mBind.etvRegisterNum.editText.text.isNullOrEmpty()) {
            APPConfig.toastMsg(R.string.input_account_notallow_emptry)
            return
        }
        if (!isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvRegisterNum.editText.text.toString())
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                return
            }
        }

        // Both branches make the same SDK call with the same arguments: the typed account, an
        // empty second argument, the stored country code and type 1 for registration.
        if (isMail) {
            ThingHomeSdk.getUserInstance()
                .sendVerifyCodeWithUserName(
                    mBind.etvRegisterNum.editText.text.toString(),
                    "",
                    MMKVUtils.loadCountry()?.code,
                    1/*注册时传1*/,
                    object : IResultCallback {
                        override fun onSuccess() {
                            // The countdown starts only after the SDK reports success, so a failed
                            // request leaves the send button usable.
                            mBind.etvRegisterVerify.startCountDown()
                            APPConfig.toastMsg(R.string.verification_code_sent)
                        }

                        override fun onError(code: String?, error: String?) {
                            // Only a non-null error message is shown; the error code is ignored.
                            error?.let { APPConfig.toastMsg(it) }
                        }
                    }
                )
        } else {
            ThingHomeSdk.getUserInstance()
                .sendVerifyCodeWithUserName(
                    mBind.etvRegisterNum.editText.text.toString(),
                    "",
                    MMKVUtils.loadCountry()?.code,
                    1/*注册时传1*/,
                    object : IResultCallback {
                        override fun onSuccess() {
                            mBind.etvRegisterVerify.startCountDown()
                            APPConfig.toastMsg(R.string.verification_code_sent)
                        }

                        override fun onError(code: String?, error: String?) {
                            error?.let { APPConfig.toastMsg(it) }
                        }
                    }
                )
        }
    }


    /**
     * One callback serves every registration path. On success it calls login() straight away with
     * the same typed account and password.
     */
    private fun register() {
        val callback = object : IRegisterCallback {
            override fun onSuccess(user: User?) {
                APPConfig.toastMsg(R.string.register_success)
                login()
            }

            override fun onError(code: String?, error: String?) {
                error?.let { APPConfig.toastMsg(it) }
            }
        }

        // In "86" mode, isMail is recomputed from the current input, so an edit made after the
        // code was sent still picks the right API. Other countries always use the email API.
        if (isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvRegisterNum.editText.text.toString())
            if (isMail) {
                ThingHomeSdk.getUserInstance().registerAccountWithEmail(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvRegisterNum.editText.text.toString(),
                    mBind.etvRegisterPassword.editText.text.toString(),
                    mBind.etvRegisterVerify.editText.text.toString(),
                    callback
                )
            } else {
                ThingHomeSdk.getUserInstance().registerAccountWithPhone(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvRegisterNum.editText.text.toString(),
                    mBind.etvRegisterPassword.editText.text.toString(),
                    mBind.etvRegisterVerify.editText.text.toString(),
                    callback
                )
            }
        } else {
            ThingHomeSdk.getUserInstance().registerAccountWithEmail(
                MMKVUtils.loadCountry()?.code,
                mBind.etvRegisterNum.editText.text.toString(),
                mBind.etvRegisterPassword.editText.text.toString(),
                mBind.etvRegisterVerify.editText.text.toString(),
                callback
            )
        }
    }

    /**
     * Must follow register(): the branch choice reads the isMail value register set, and the
     * credentials are read again from the fields.
     */
    private fun login() {
        val sLoginCallback: ILoginCallback = object : ILoginCallback {
            override fun onSuccess(user: User?) {
                // The backend sync runs before ThingWrapper.onLogin and the navigation, while the
                // fields it reads are still on screen.
                syncTuyaOldUser()
                ThingWrapper.onLogin()
                val intent = Intent(this@TuyaRegisterActivity, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes this screen and the rest of the old
                // task, so Back from MainActivity cannot return to registration.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            override fun onError(code: String?, error: String?) {
                error?.let { APPConfig.toastMsg(it) }
            }
        }

        // This mirrors the branches in register(), so each account is logged in through the same
        // channel (email or phone) it was registered with.
        if (isChina) {
            if (isMail) {
                ThingHomeSdk.getUserInstance().loginWithEmail(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvRegisterNum.editText.text.toString(),
                    mBind.etvRegisterPassword.editText.text.toString(),
                    sLoginCallback
                )
            } else {
                ThingHomeSdk.getUserInstance().loginWithPhonePassword(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvRegisterNum.editText.text.toString(),
                    mBind.etvRegisterPassword.editText.text.toString(),
                    sLoginCallback
                )
            }
        } else {
            ThingHomeSdk.getUserInstance().loginWithEmail(
                MMKVUtils.loadCountry()?.code,
                mBind.etvRegisterNum.editText.text.toString(),
                mBind.etvRegisterPassword.editText.text.toString(),
                sLoginCallback
            )
        }
    }

    /**
     * Sends the new account to the app backend with an empty nickName and tuyaUID. The !! throws a
     * NullPointerException if no country is stored or its domainAbbreviation is null.
     */
    private fun syncTuyaOldUser() {
        val parameters = mapOf<String, String>(
            "countryCode" to MMKVUtils.loadCountry()?.domainAbbreviation!!,
            "account" to mBind.etvRegisterNum.editText.text.toString(),
            "password" to mBind.etvRegisterPassword.editText.text.toString(),
            "nickName" to "",
            "tuyaUID" to "",
        )

        // The password is left out of the log
        Log.d(TAG, "syncTuyaOldUser: parameters = ${parameters - "password"}")

        // The coroutine is launched on Dispatchers.IO in a fresh scope that is not tied to this
        // activity, so it keeps running after the activity finishes. The callback result is
        // ignored.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.syncTuyaOldUser(parameters) { _ ->

            }
        }
    }
}
