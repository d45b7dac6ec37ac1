/*
 * Screen with a single frame-interpolation switch for the device. onCreate shows the value last
 * cached in MMKVUtils. onResume connects and queries instruction 36902, whose reply updates the
 * cache and the switch. Toggling writes instruction 36900 with the new state under a wait dialog
 * and an 8-second timeout; a successful write triggers another query. Either the query reply or
 * the timeout closes the dialog, and a queued timeout is paused in onPause and queued again in
 * onResume.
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

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinSmartFrameBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

import kotlin.jvm.JvmStatic

/**
 * TGP 插帧
 */
class BrirolinSmartFrameActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {

    private val TAG = "BrirolinSmartFrameActivity"
    private val WAITDIALOG_TIMEOUT = 1
    private val mBind by lazy { ActivityBrirolinSmartFrameBinding.inflate(layoutInflater) }
    private var mHandler = Handler()

    private var mTimeoutPending = false
    /**
     * Nullable, and used only as a connection check in onChecked; queries and writes go through
     * DeviceUtils by devId.
     */
    private var deviceFacade: DeviceFacade? = null

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinSmartFrameActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        // 添加沉浸式状态栏
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // 设置沉浸式操作栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()
        // Shows the cached state right away so the switch does not wait for the device.
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Read before removing, or the pending flag would always be false.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        // Closes the dialog after 8 seconds without a reply and queries again, so
                        // the switch shows the device value.
                        WaitDialog.dismiss()
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }


    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemSmartFrameSwitch.setOnCheckedListener(this)
    }

    override fun onChecked(isOpen: Boolean, id: Int) {
        // Toggles are ignored while the facade is null or not connected.
        if (deviceFacade?.connected() == true) {
            if (id == R.id.item_smart_frame_switch) {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                // Only one timeout stays queued, and each toggle restarts its 8 seconds.
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // 设置插帧开关的指令
                DeviceUtils.setInstruction(devId, 36900, isOpen) {
                    // A false result triggers no query; the dialog stays open until the timeout,
                    // which then queries again.
                    if (it) {
                        runOnUiThread {
                            refreshView()
                        }
                    }
                }
            }
        }
    }

    private fun queryCurrent() {
        // 查询插帧开关的指令
        DeviceUtils.getInstruction(devId, 36902) {
            // Caching comes first so that the next onCreate shows this value.
            MMKVUtils.saveBrirolinSmartFrame(devId, it)
            mBind.itemSmartFrameSwitch.setSwitchBtn(it)

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        val status = MMKVUtils.getBrirolinSmartFrame(devId)
        mBind.itemSmartFrameSwitch.setSwitchBtn(status)
    }
}
