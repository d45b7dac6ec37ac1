/*
 * Confirms a desktop QR-code login: the launching URL must contain "token=", and the text after it
 * becomes the token. Without it, the screen shows a failure toast and closes. With a token, it
 * asks the SDK for QR device info and sets the prompt text, and the login button sends QRcodeAuth
 * with the same token. Either result of that call closes the screen.
 */
package com.galvovia.jscam.tuya.account.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log

import com.aliyun.iot.demo.databinding.ActivityPcLoginBinding
import com.example.tuyauilib.R
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.android.user.api.IGetQRDeviceInfoCallBack
import com.calverex.smart.android.user.bean.QRDeviceInfoBean
import com.calverex.smart.home.sdk.ThingHomeSdk

class TuyaPCLoginActivity : BaseActivity() {
    /**
     * A missing extra becomes the string "null" through toString, which has no "token=" and so
     * takes the failure path in onCreate.
     */
    private val url by lazy { (intent.getStringExtra("url") as String?).toString() }
    private val mBind: ActivityPcLoginBinding by lazy { ActivityPcLoginBinding.inflate(layoutInflater) }
    /**
     * Set in onCreate before any listener is attached, so loadAPP and login always see the parsed
     * value.
     */
    var token: String = ""

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, TuyaPCLoginActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        windowColor(Color.WHITE)
        windowTitleLight(true)
        // For "x?token=abc" the split gives ["x?", "abc"] and the token is "abc"; a second
        // "token=" would cut the token short at that point.
        val strings = url.split("token=")
        // Listeners are attached only when a token was found, otherwise the screen closes
        // immediately.
        if (strings.size >= 2) {
            token = strings[1]

            loadAPP()

            mBind.tvLogin.setOnClickListener {
                login()
            }

            mBind.icBack.setOnClickListener {
                finish()
            }
            mBind.tvActionCancel.setOnClickListener {
                finish()
            }
        } else {
            APPConfig.toastMsg(R.string.alexa_link_fail)
            finish()
        }
    }


    private fun loadAPP() {
        // Uses the fixed code "86" with the token; success and error both set the same prompt
        // text, so the screen looks the same either way.
        ThingHomeSdk.getUserInstance().getQRDeviceAppInfo("86", token, object : IGetQRDeviceInfoCallBack {
            override fun onSuccess(infoBean: QRDeviceInfoBean) {
                mBind.tvTips.text = String.format(
                    resources.getString(R.string.login_qrlogin_sure_info),
                    resources.getString(com.aliyun.iot.demo.R.string.ipc_workstation)
                )
            }

            override fun onError(code: String, error: String) {
                Log.e("TuyaPCLoginActivity", "onError: code = ${code},error= ${error}")
                mBind.tvTips.text = String.format(
                    resources.getString(R.string.login_qrlogin_sure_info),
                    resources.getString(com.aliyun.iot.demo.R.string.ipc_workstation)
                )
            }
        })
    }

    fun login() {
        Log.e("TuyaPCLoginActivity", "QRcodeAuth: url = ${url}")
        // Passes 0 along with the fixed code and parsed token; both outcomes show a toast and
        // close the screen.
        ThingHomeSdk.getUserInstance().QRcodeAuth("86", 0, token, object : IBooleanCallback {
            override fun onSuccess() {
                APPConfig.toastMsg(com.aliyun.iot.demo.R.string.device_setting_success)
                finish()
            }

            override fun onError(code: String, error: String) {
                Log.e("TuyaPCLoginActivity", "onError: code = ${code},error = ${error}")
                APPConfig.toastMsg(R.string.alexa_link_fail)
                finish()
            }
        })
    }
}
