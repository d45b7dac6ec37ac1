/*
 * Shows the agreement screen, whose two links open the user agreement and privacy pages and whose
 * login and register buttons both record consent before going on. Consent is written to the
 * default MMKV under isUserAgree, then SplashUtils.initAd runs with the application context. Only
 * after that is the next screen started and this one finished, so Back from login or register does
 * not come back here.
 */
package com.torrevan.jscam1688.activity.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.aliyun.iot.demo.databinding.ActivityUserPrivateBinding
import com.galvovia.jscam.SplashUtils
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.account.JsRegisterActivity
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.goToPrivate
import com.galvovia.jscam.app.utils.goToUserAgreement
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.base.BaseActivity

/**
 * First start: the user agreement and privacy policy. Agreeing (by going on to login or register) saves
 * isUserAgree, which SplashUtils reads, and runs the setup that waited for it.
 */
class UserAgreeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBind = ActivityUserPrivateBinding.inflate(layoutInflater)
        setContentView(mBind.root)
        mBind.tvUserAgreement.setOnClickListener { CommonUtils.goToUserAgreement(this) }
        mBind.tvPrivacyPolicy.setOnClickListener { CommonUtils.goToPrivate(this) }
        mBind.tvJsLogin.setOnClickListener {
            agree()
            JsLoginActivity.start(this)
            finish()
        }
        mBind.tvJsReg.setOnClickListener {
            agree()
            JsRegisterActivity.start(this)
            finish()
        }
    }

    /**
     * Both buttons share this, so login and register record consent the same way. The flag is
     * written before the ad setup, so it is already stored even if that setup throws.
     */
    private fun agree() {
        MMKV.defaultMMKV().encode("isUserAgree", true)
        SplashUtils.initAd(applicationContext)
    }

    companion object {
        /**
         * Starts the screen with no extras. The caller stays below it on the back stack unless the
         * caller finishes itself.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, UserAgreeActivity::class.java))
        }
    }
}
