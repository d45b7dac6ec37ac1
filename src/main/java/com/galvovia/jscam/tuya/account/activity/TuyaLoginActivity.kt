/*
 * Sign-in screen that logs a user in through ThingHomeSdk, by email or by phone and password
 * depending on the country saved through MMKVUtils. Each resume reloads that country, seeding a
 * default the first time, and sets isChina, the account hint and the displayed country name. The
 * login button is enabled only while both fields have text, and a click also requires the
 * agreement checkbox. On success it sends the credentials to a backend sync call on an IO
 * coroutine, notifies ThingWrapper, opens MainActivity and finishes.
 */
package com.galvovia.jscam.tuya.account.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

import com.alibaba.fastjson.JSON
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaLoginBinding
import com.aliyun.iot.ilop.startpage.list.main.CountryJson
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.aliyun.iot.ilop.startpage.list.main.countryselect.CountryListActivity
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.tencent.mmkv.MMKV
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.wrapper.api.ThingWrapper
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TuyaLoginActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later view lookup uses this one binding.
     */
    private val mBind: ActivityTuyaLoginBinding by lazy { ActivityTuyaLoginBinding.inflate(layoutInflater) }
    /**
     * Recomputed on every login() call from the account text, so a stale value never carries over
     * between attempts.
     */
    private var isMail = false
    private var accountPopupMenu: PopupMenu? = null
    /**
     * Stays true until the first refreshView; it picks both the account hint and which SDK login
     * method is allowed.
     */
    private var isChina = true

    companion object {
        private const val TAG = "TuyaLoginActivity"
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TuyaLoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        this.apply {
            // 沉浸式状态栏
            val statusBarUtils = StatusBarUtils(this)
            statusBarUtils.setColor(R.color.jsc_transparent)
            statusBarUtils.setTextColor(mActivity, false)
            // The extra top padding is added only on API 35 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.addStatusBarPadding(mBind.main)
            }
        }

        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Running this on every resume means a country saved while another screen, such as the
        // country list, was in front is shown on return.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun refreshView() {
        // When nothing is stored yet, a first-time country is saved and then read again below, so
        // country is normally non-null from here on.
        val maybeCoutntry = MMKVUtils.loadCountry()
        if (maybeCoutntry == null) {
            MMKVUtils.saveCountryFirstTime()
        }
        val country = MMKVUtils.loadCountry()
        // Only a saved code of "86" sets isChina, and a missing country or any other code clears
        // it.
        isChina = country?.code == "86"
        // Each resume masks the password again and shows the closed-eye icon, even if the user had
        // revealed it before leaving.
        mBind.etvLoginPassword.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        mBind.etvLoginPassword.ivEye.setImageResource(R.drawable.ic_eye_close_dark)
        if (isChina) {
            mBind.etvLoginNum.editText.hint = getString(R.string.login_username_hint)
        } else {
            mBind.etvLoginNum.editText.hint = getString(R.string.enter_email_address)
        }
        getCurrentLanguageCountry()
    }

    private fun getCurrentLanguageCountry() {
        try {
            // The bundled list is parsed fresh each time and three area names get a suffix, e.g.
            // "Hong Kong" becomes "Hong Kong, China".
            val array = JSON.parseArray(CountryJson.getCountryJson(), Country::class.java)
            for (bean in array) {
                if (TextUtils.equals(bean.areaName, "Taiwan")
                    || TextUtils.equals(bean.areaName, "Macau")
                    || TextUtils.equals(bean.areaName, "Hong Kong")
                ) {
                    bean.areaName = bean.areaName + ", China"
                }
            }
            // The stored country is matched by domainAbbreviation, and the matched list entry,
            // with its possibly suffixed name, replaces it; with no match the stored value is left
            // unchanged.
            val country = array.find { it.domainAbbreviation == MMKVUtils.loadCountry()?.domainAbbreviation }

            if (country != null) {
                // 当前国家存入MMKV
                MMKVUtils.saveCountry(country)
            }
            mBind.etvSelectCountry.tvCountry.text = MMKVUtils.loadCountry()?.areaName
        } catch (e: Exception) {
            e.printStackTrace()
            mBind.etvSelectCountry.tvCountry.text = MMKVUtils.loadCountry()?.areaName
        }
    }

    /**************************** 事件监听 ****************************/
    private fun initEvent() {

        mBind.tvLoginBtn.setOnClickListener() {
            // Without the agreement checkbox ticked, no login is attempted and only a toast is
            // shown.
            if (mBind.checkBox.isChecked) {
                login()
            } else {
                APPConfig.toastMsg(R.string.agree_privacy_tips)
            }
        }

        mBind.etvLoginPassword.ivEye.setOnClickListener() {
            mBind.etvLoginPassword.handlePasswordVisibility()
        }

        mBind.tvRegisterBtn.setOnClickListener() {
            TuyaRegisterActivity.start(this)
        }

        // 忘记密码
        mBind.tvResetPasswordBtn.setOnClickListener() {
            TuyaResetPasswordActivity.start(this)
        }

        // 选择国家
        mBind.etvSelectCountry.setOnClickListener() {
            startActivity(
                Intent(
                    this,
                    CountryListActivity::class.java
                )
            )
        }

        // login button is enable
        mBind.etvLoginNum.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on every edit of the account field, so the button tracks the current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleLoginBtn()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBind.etvLoginPassword.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Same check as the account field, since enabling depends on both.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleLoginBtn()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun handleLoginBtn() {
        // Both fields must be non-empty, e.g. account "a" with an empty password leaves the button
        // disabled.
        val isEnable =
            mBind.etvLoginNum.editText.text.isNotEmpty() &&
                    mBind.etvLoginPassword.editText.text.isNotEmpty()
        mBind.tvLoginBtn.isEnabled = isEnable
    }

    private fun login() {
        // Local factory, so each SDK call gets its own callback object bound to this activity.
        fun loginCallback(): ILoginCallback {
            return object : ILoginCallback {
                override fun onSuccess(user: User) {
                    // Called before finish() so it can still read the account and password fields.
                    syncTuyaOldUser()
                    ThingWrapper.onLogin()
                    MainActivity.start(this@TuyaLoginActivity)
                    this@TuyaLoginActivity.finish()
                }

                override fun onError(code: String?, error: String?) {
                    // A null error message shows no toast.
                    error?.let { APPConfig.toastMsg(it) }
                }
            }
        }

        // Outside China only an email is accepted, and an invalid one stops here before any SDK
        // call.
        if (!isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvLoginNum.editText.text.toString())
            if (!isMail) {
                APPConfig.toastMsg(R.string.enter_email_address)
                return
            }
        }

        // In China the account decides the method: a valid email uses loginWithEmail, anything
        // else goes to loginWithPhonePassword, both with the stored country code.
        if (isChina) {
            isMail = CommonUtils.isValidEmail(mBind.etvLoginNum.editText.text.toString())
            if (isMail) {
                ThingHomeSdk.getUserInstance().loginWithEmail(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvLoginNum.editText.text.toString(),
                    mBind.etvLoginPassword.editText.text.toString(),
                    loginCallback()
                )
            } else {
                ThingHomeSdk.getUserInstance().loginWithPhonePassword(
                    MMKVUtils.loadCountry()?.code,
                    mBind.etvLoginNum.editText.text.toString(),
                    mBind.etvLoginPassword.editText.text.toString(),
                    loginCallback()
                )
            }
        } else {
            // Reached only for non-China users whose account already passed the email check above.
            ThingHomeSdk.getUserInstance().loginWithEmail(
                MMKVUtils.loadCountry()?.code,
                mBind.etvLoginNum.editText.text.toString(),
                mBind.etvLoginPassword.editText.text.toString(),
                loginCallback()
            )
        }
    }

    private fun saveAccount(account: String) {
        val mmkv = MMKV.defaultMMKV()
        val accounts = mmkv.getStringSet("accounts", mutableSetOf())
        accounts?.add(account)
        mmkv.putStringSet("accounts", accounts)
    }

    private fun initAccountPopupMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        val accounts = MMKV.defaultMMKV().getStringSet("accounts", null)
        accounts?.forEachIndexed { index, account ->
            popupMenu.menu.add(Menu.NONE, Menu.NONE, index, account)
        }
        popupMenu.setOnMenuItemClickListener { item ->
            mBind.etvLoginNum.editText.apply {
                setText(item.title)
                setSelection(getText().length)
            }
            true
        }
        accountPopupMenu = popupMenu
    }

    private fun syncTuyaOldUser() {
        // The !! throws NullPointerException if there is no saved country or its
        // domainAbbreviation is null; nickName and tuyaUID are sent empty.
        val parameters = mapOf(
            "countryCode" to MMKVUtils.loadCountry()?.domainAbbreviation!!,
            "account" to mBind.etvLoginNum.editText.text.toString(),
            "password" to mBind.etvLoginPassword.editText.text.toString(),
            "nickName" to "",
            "tuyaUID" to ""
        )
        // The password key is removed from the map before logging, so only the other four entries
        // appear.
        Log.d(TAG, "syncTuyaOldUser: parameters = ${parameters - "password"}")
        // A new scope is created per call and is not tied to the activity, so the request keeps
        // running after finish(), and its result is ignored by the empty callback.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            NetworkUtils.syncTuyaOldUser(parameters) {}
        }
    }
}
