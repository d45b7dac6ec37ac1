/*
 * Shows and changes a device's ONVIF settings, which are held as data points: 234 is the switch,
 * 240 is the IP mode, 235 is the IP address, and 236 decides whether a toggle is published.
 * refreshView draws every item from DPSettingUtils' cached values. A toggle publishes 234, shows a
 * WaitDialog and sets an 8-second timeout on mHandler. The first to arrive, a DP update from the
 * listener registered in onCreate or the timeout message, closes the dialog and refreshes.
 */
package com.galvovia.jscam.tuya.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaOnvifBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.tuya.utils.DPSettingUtils

class TuyaOnvifActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    private val mBind: ActivityTuyaOnvifBinding by lazy { ActivityTuyaOnvifBinding.inflate(layoutInflater) }
    /**
     * initHandler replaces this in onCreate with a main-looper handler before any message is
     * posted, so every timeout reaches that handler's handleMessage.
     */
    private var mHandler: Handler = Handler()

    /**
     * True when onPause cancelled a timeout that was still owed. onResume sets the timeout again
     * once and clears the flag.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)

        initHandler()
        initEvent()

        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(`object`: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // The new timeout runs a full 8000 ms again, not the time that was left when the
            // screen paused.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Refreshing here also shows changes made on the mode or password screens. It also undoes
        // a switch toggle that was never published.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Stops the timeout from refreshing views while the screen is not visible. onResume
        // re-arms it and refreshes.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate() {
        // Any DP update ends the wait, not only one for 234. It also cancels the timeout so the
        // timeout cannot refresh a second time.
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // refreshView touches views, so it is posted to the UI thread.
        runOnUiThread { refreshView() }
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // If no update came within the delay, this puts the switch back to the cached
                    // 234 value.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun refreshView() {
        // Comparing with true shows the switch off when the value is missing or not a boolean.
        val onvifOpen = DPSettingUtils.queryValueByDPID(devId, "234") == true
        mBind.itemOnvifSwitch.setSwitchBtn(onvifOpen)

        val mode = DPSettingUtils.queryValueByDPID(devId, "240").toString()
        // Any value other than "1" or "0", including a missing one, leaves the mode text as it
        // was.
        if (mode == "1") {
            mBind.itemOnvifMode.setContent(getString(R.string.onvif_ip_type_static))
        } else if (mode == "0") {
            mBind.itemOnvifMode.setContent(getString(R.string.onvif_ip_type_dynamic))
        }

        val ip = DPSettingUtils.queryValueByDPID(devId, "235").toString()
        mBind.itemOnvifIpAddress.setContent(ip)

        handleDpsView()
    }

    // Hides the items whose data points the device does not report
    private fun handleDpsView() {
        val mAllDps = DPSettingUtils.queryAllDps(devId)
        // Items are only hidden and never shown again. Nothing is hidden when queryAllDps returns
        // null.
        if (mAllDps != null) {
            val hasOnvifSw = mAllDps.keys.any { it == "234" }
            val hasMode = mAllDps.keys.any { it == "240" }
            val hasOnvifIp = mAllDps.keys.any { it == "235" }
            if (!hasOnvifSw) {
                mBind.itemOnvifSwitch.setVisibility(View.GONE)
            }
            if (!hasMode) {
                mBind.itemOnvifMode.setVisibility(View.GONE)
            }
            if (!hasOnvifIp) {
                mBind.itemOnvifIpAddress.setVisibility(View.GONE)
            }
        }
    }

    private fun initEvent() {
        mBind.itemOnvifSwitch.setOnCheckedListener(this)
        mBind.itemOnvifMode.setOnClickListener {
            TuyaOnvifModeActivity.start(this, devId)
        }
        mBind.itemOnvifResetPassword.setOnClickListener {
            // Opens the password screen with false when 236 is true. It passes true when 236 is
            // false, missing or not a boolean.
            if (DPSettingUtils.queryValueByDPID(devId, "236") == true) {
                TuyaOnvifResetPasswordActivity.start(this, devId, false)
            } else {
                TuyaOnvifResetPasswordActivity.start(this, devId, true)
            }
        }
    }

    override fun onChecked(isChecked: Boolean, viewId: Int) {
        if (viewId == R.id.item_onvif_switch) {
            // While 236 is not true, the toggle is not published and the password screen opens
            // instead. onResume later resets the switch from the cache.
            if (DPSettingUtils.queryValueByDPID(devId, "236") == true) {
                WaitDialog.show("")
                // Removing the old message first keeps a single timeout, timed from this toggle,
                // when the user taps again before an answer.
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

                DPSettingUtils.publishDps(devId, "234", isChecked)
            } else {
                TuyaOnvifResetPasswordActivity.start(this, devId, true)
            }
        }
    }

    companion object {
        private const val TAG = "TuyaOnvifActivity"
        /**
         * The only message code mHandler acts on. onPause and onResume also check for it.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaOnvifActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
