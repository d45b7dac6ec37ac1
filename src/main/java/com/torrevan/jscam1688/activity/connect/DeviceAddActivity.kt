/*
 * Shows the add-device screen and sends the "next" tap to a setup flow chosen by the integer type
 * extra. The other two links open a reset guide or a Wi-Fi test screen. While the screen is
 * created, a spoken tip is played through a shared TTS helper, and that helper is released in
 * onDestroy.
 */
package com.torrevan.jscam1688.activity.connect

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.ActivityUtils
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.feature.binding.prepare.DeviceBindingConfiguration
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.utils.TtsHelper
import com.galvovia.jscam.app.view.ActionBarView
import com.galvovia.jscam.brirolin.setting.WifiTestActivity
import com.galvovia.jscam.tuya.utils.DialogUtils

class DeviceAddActivity : BaseActivity() {
    val bssid: String = "E2DF6BEBD673"

    companion object {
        private const val TAG = "DeviceAddActivity"

        @JvmStatic
        fun start(context: Context, type: Int) {
            ActivityUtils.startActivity(Intent(context, DeviceAddActivity::class.java).apply {
                // NEW_TASK allows starting from a non-activity context; CLEAR_TOP with SINGLE_TOP
                // reuses an instance already on top instead of stacking a second one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("type", type)
            })
        }
    }

    /**
     * Read on first access, once the intent exists; a missing extra gives 1, which falls through
     * to the choose-Wi-Fi branch.
     */
    private val type by lazy { intent.getIntExtra("type",1) }
    private var mTvNext: TextView? = null
    private var mTvError: TextView? = null
    private var mTvWifiTest: TextView? = null
    private lateinit var ttsHelper: TtsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jsc_activity_device_add_wifi)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Status-bar padding is added to the action bar container only on API 35 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            CommonUtils.addStatusBarPadding(findViewById<ActionBarView>(R.id.action_bar).llContainer)
        }
        initView()
        mTvNext?.setOnClickListener {
            // 初始化设备
            if(type == 2){
                createBrirolinConfiguration()
            }else if(type == 3 || type == 10){
                TuyaBleConnectActivity.start(this)
            }else if(type == 5){
                DeviceBindingActivity.start(mActivity, type)
            }else{
                DeviceChooseWifiActivity.start(mActivity, type)
            }
        }
        mTvError?.setOnClickListener {
            DeviceResetActivity.start(mActivity)
        }
        mTvWifiTest?.setOnClickListener {
            WifiTestActivity.start(mActivity)
        }
        initTts()
    }


    private fun createBrirolinConfiguration(){
        // The button stays disabled while the asynchronous request runs, so repeated taps don't
        // start parallel requests; both result branches enable it again.
        mTvNext?.isEnabled = false
        DeviceBindingConfiguration.create("", "") { configure ->
            Log.d(TAG, "createBrirolinConfiguration configure = $configure")
            // On success the returned data and the type go to the QR code screen; on failure any
            // message is toasted and a login dialog is shown.
            if (configure.success) {
                val result = configure.data!!
                QRCodeActivity.start(mActivity, result, type)
                mTvNext?.isEnabled = true
            } else {
                Log.d(TAG, "createBrirolinConfiguration failed: code = ${configure.code}, message = ${configure.message}")
                configure.message?.let { APPConfig.toastMsg(it) }
                mTvNext?.isEnabled = true
                DialogUtils.showNeedLoginDialog()
            }
        }
    }


    private fun createRandomStr():String{
        val currentTimeMillis = System.currentTimeMillis().toString()
        Log.d("createRandomStr",currentTimeMillis)
        return if (currentTimeMillis.length > 6){
            currentTimeMillis.substring(currentTimeMillis.length - 6).apply {
                Log.d("createRandomStr",this)
            }
        }else{
            "060919"
        }
    }

    private fun initView() {
        mTvNext = findViewById(R.id.tv_next)
        mTvError = findViewById(R.id.tv_error)
        mTvWifiTest = findViewById(R.id.tv_wifi_test)
        // Replaces the paint flags so the error link is drawn underlined.
        mTvError?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initTts(){
        ttsHelper = TtsHelper.getInstance(this)
        ttsHelper.playTone(getString(R.string.device_connect_tips))
    }

    override fun onDestroy() {
        // The helper is released before super.onDestroy; initTts always sets it in onCreate, so
        // the lateinit field is initialized here.
        ttsHelper.release()
        super.onDestroy()
    }
}
