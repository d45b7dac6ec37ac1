/*
 * Lets the user pick a PIR sensitivity level (low, middle or high) for the camera `devId` and
 * keeps the three rows in step with the device. At creation the rows show the level cached in
 * MMKV. Each resume connects through `DeviceUtils.connectTG`, reads the level back, caches it and
 * repaints the rows. A tap sends the new level, shows a wait dialog and arms an 8-second timeout
 * on a main-looper `Handler`. Whichever comes first, the re-query or the timeout, closes the
 * dialog.
 */
package com.galvovia.jscam.brirolin.setting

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
import com.aliyun.iot.demo.databinding.ActivityTuyaPirSwitchBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PIRInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinPIRSwitchActivity : BasicSettingActivity() {

    /**
     * Assigned only in the connect callback from `onResume`. `setPIRSwitchMode` checks
     * `isInitialized`, but `queryCurrent` uses it unchecked.
     */
    private lateinit var deviceFacade: DeviceFacade
    private val mBind: ActivityTuyaPirSwitchBinding by lazy {
        ActivityTuyaPirSwitchBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.abvPir.llContainer)
        }
        initHandler()
        initEvent()
        // Paints the cached level before any device round trip, so the rows show something while
        // connecting.
        showCachedView()
        // The off row is hidden, so only positions 1 to 3 can be chosen.
        mBind.itemPirSwitchOff.visibility=View.GONE
        mBind.abvPir.tvTitle.text=getString(R.string.device_infrare_sense_sensitive)
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts at a full 8000 ms, not the time left: if the screen paused 3 s after
        // a tap, the dialog can stay up to 8 s after resume.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Each resume reconnects and re-reads the level, so a change made while paused shows up.
        DeviceUtils.connectTG(devId){
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Records whether a timeout was queued, then cancels it so nothing fires in the
        // background.
        mTimeoutPending = mHandler?.hasMessages(WAITDIALOG_TIMEOUT) == true
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
    }
    private var mHandler:Handler? = null
    private var mTimeoutPending = false
    private fun initHandler(){
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // Re-reading on timeout makes the rows follow the device even if the update
                    // callback never arrives.
                    refreshView()
                    removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent(){
        // Rows map to positions 1, 2 and 3, which `setPIRSwitchMode` turns into `LOW`, `MIDDLE`
        // and `HIGH`.
        mBind.itemPirSwitchLow.setOnClickListener { view: View? ->
            setPIRSwitchMode(1)
        }
        mBind.itemPirSwitchMid.setOnClickListener { view: View? ->
            setPIRSwitchMode(2)
        }
        mBind.itemPirSwitchHigh.setOnClickListener { view: View? ->
            setPIRSwitchMode(3)
        }

    }
    private fun refreshView(){
        queryCurrent()

    }
    private fun queryCurrent(){
        // Only code 0 with non-null data updates the cache and rows. Otherwise the rows keep their
        // previous selection.
        PIRInstruction(deviceFacade).current { result ->
            Log.d(TAG, "queryCurrent PIRInstruction: " + result)
            val data = result.data
            if (result.code == 0 && data != null){
                MMKVUtils.saveBrirolinPIRMode(devId,data);
                // `LOW`, `MIDDLE` and `HIGH` select rows 1 to 3. Any other `Sensitive` value
                // clears all three through position 0.
                when(data){
                    PIRInstruction.Sensitive.LOW -> showPIRMode(1);
                    PIRInstruction.Sensitive.MIDDLE -> showPIRMode(2);
                    PIRInstruction.Sensitive.HIGH -> showPIRMode(3);
                    else ->showPIRMode(0);
                }
            }
            // Runs for failed reads too, so every query ends the wait dialog and its timeout.
            WaitDialog.dismiss()
            mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    /**
     * Position 0 clears all rows, and 1 to 3 select exactly one. Any other number changes nothing.
     */
    private fun showPIRMode(position:Int){
        when (position) {
            0 -> {
                mBind.itemPirSwitchLow.showSelected(false)
                mBind.itemPirSwitchMid.showSelected(false)
                mBind.itemPirSwitchHigh.showSelected(false)
            }
            1 -> {
                mBind.itemPirSwitchLow.showSelected(true)
                mBind.itemPirSwitchMid.showSelected(false)
                mBind.itemPirSwitchHigh.showSelected(false)
            }
            2 -> {
                mBind.itemPirSwitchLow.showSelected(false)
                mBind.itemPirSwitchMid.showSelected(true)
                mBind.itemPirSwitchHigh.showSelected(false)
            }
            3 -> {
                mBind.itemPirSwitchLow.showSelected(false)
                mBind.itemPirSwitchMid.showSelected(false)
                mBind.itemPirSwitchHigh.showSelected(true)
            }        }
    }

    private fun setPIRSwitchMode(position: Int){
        // Until connected, taps start neither the dialog nor the timeout.
        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
            WaitDialog.show(("")) 
            // Remove-then-send keeps one timeout queued, so repeated taps restart the 8-second
            // window.
            mHandler?.removeMessages(WAITDIALOG_TIMEOUT);
            mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000);
            when (position) {
                1 -> PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.LOW) {
                    // On success, dismissal is left to `queryCurrent`, which also confirms the
                    // stored level. On failure the dialog closes at once and the rows stay
                    // unchanged.
                    if (it.success) queryCurrent()
                    else {
                        WaitDialog.dismiss()
                        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
                2 -> PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.MIDDLE) {
                    if (it.success) queryCurrent()
                    else {
                        WaitDialog.dismiss()
                        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
                3 -> PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.HIGH) {
                    if (it.success) queryCurrent()
                    else {
                        WaitDialog.dismiss()
                        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun showCachedView(){
        // Value written by `queryCurrent`, parsed with Gson into a `Sensitive`. A null cache
        // leaves the rows unselected.
        val brirolinPIR = MMKVUtils.getBrirolinPIRMode(devId)
        Log.d(TAG, "showCachedView: " + devId + " brirolinPIR = " + brirolinPIR)
        val pirState = if (brirolinPIR == null) {
            null
        } else Gson().fromJson(
            brirolinPIR,
            PIRInstruction.Sensitive::class.java
        )
        pirState?.let {
            when (it) {
                PIRInstruction.Sensitive.LOW -> showPIRMode(1)
                PIRInstruction.Sensitive.MIDDLE -> showPIRMode(2)
                PIRInstruction.Sensitive.HIGH -> showPIRMode(3)
                else -> {}
            }
        }
    }


    companion object {
        private const val TAG = "BrirolinPIRSwitchActivity"
        private const val WAITDIALOG_TIMEOUT=1
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinPIRSwitchActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
