/*
 * Screen with a single motion-tracking switch driven by MotionTrackInstruction. onCreate shows a
 * status cached in MMKVUtils, read back as JSON text and parsed with Gson. onResume connects and
 * queries the current status, which caches it and sets the switch. Toggling sends ON or OFF under
 * a wait dialog and an 8-second timeout, and a successful reply sets the switch to the new state.
 * The reply or the timeout closes the dialog; only the timeout queries the device again. onPause
 * and onResume carry a queued timeout over the pause.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinSmartTrackingBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

import kotlin.jvm.JvmStatic

/**
 * TGP 移动跟踪
 */
class BrirolinSmartTrackingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {

    private val TAG = "BrirolinSmartTrackingActivity"
    private val WAITDIALOG_TIMEOUT = 1
    private val mBind by lazy { ActivityBrirolinSmartTrackingBinding.inflate(layoutInflater) }
    private var mHandler = Handler()

    private var mTimeoutPending = false
    /**
     * onChecked checks that this is set, but queryCurrent reads it without a check, so refreshView
     * should only run after connectTG has assigned it.
     */
    private lateinit var deviceFacade: DeviceFacade

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinSmartTrackingActivity::class.java)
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
        // Shows the last cached status before the connection finishes.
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
                        WaitDialog.dismiss()
                        // After 8 seconds with no reply, this query brings a switch left at its
                        // toggled position back to the device value.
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
        mBind.itemSmartTrackingSwitch.setOnCheckedListener(this)
    }

    override fun onChecked(isOpen: Boolean, id: Int) {
        // Toggles are ignored until a facade is assigned and connected.
        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
            if (id == R.id.item_smart_tracking_switch) {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                // Only one timeout stays queued, and each toggle restarts its 8 seconds.
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // The switch's new state picks the status to send: true sends ON, false sends OFF.
                if (isOpen) {
                    MotionTrackInstruction(deviceFacade).update(MotionTrackInstruction.Status.ON) {
                        // The switch is set only on success, but the dialog closes and the timeout
                        // is cancelled on every reply.
                        if (it.success) {
                            mBind.itemSmartTrackingSwitch.setSwitchBtn(true)
                        }
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                } else {
                    MotionTrackInstruction(deviceFacade).update(MotionTrackInstruction.Status.OFF) {
                        if (it.success) {
                            mBind.itemSmartTrackingSwitch.setSwitchBtn(false)
                        }
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun queryCurrent() {
        MotionTrackInstruction(deviceFacade).current {
            Log.d(TAG, "queryCurrent MotionTrackInstruction: $it")
            // The cache and the switch change only for code 0 with non-null data; otherwise the
            // dialog still closes.
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinMotionTrack(devId, it.data!!)
                // Any status other than ON is shown as off.
                if (it.data == MotionTrackInstruction.Status.ON) {
                    mBind.itemSmartTrackingSwitch.setSwitchBtn(true)
                } else {
                    mBind.itemSmartTrackingSwitch.setSwitchBtn(false)
                }
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        // Null when nothing is cached; the switch is then left untouched.
        val data = MMKVUtils.getBrirolinMotionTrack(devId)
        val status =
            if (data != null) Gson().fromJson(data, MotionTrackInstruction.Status::class.java) else null
        status?.let {
            if (status == MotionTrackInstruction.Status.ON) {
                mBind.itemSmartTrackingSwitch.setSwitchBtn(true)
            } else {
                mBind.itemSmartTrackingSwitch.setSwitchBtn(false)
            }
        }
    }
}
