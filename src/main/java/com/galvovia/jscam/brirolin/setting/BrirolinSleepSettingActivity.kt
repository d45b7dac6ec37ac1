/*
 * Screen that lets the user pick how long the device stays awake (300, 600 or 900 seconds) and
 * marks the value the device reports. onResume connects through DeviceUtils.connectTG, stores the
 * facade and calls refreshView, which labels the three items and asks SleepInstruction for the
 * current value. A tap sends updateAwakeTime under a wait dialog and queues an 8-second timeout
 * message on the main-looper handler. Either the query reply or that timeout closes the dialog.
 * onPause takes any queued timeout off the handler and onResume queues it again.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinSleepSettingBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.SleepInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

import kotlin.jvm.JvmStatic

class BrirolinSleepSettingActivity : BasicSettingActivity() {

    private val TAG = "BrirolinSleepSettingActivity"
    /**
     * Message code for the wait-dialog timeout; it is the only what value the handler acts on.
     */
    private val WAITDIALOG_TIMEOUT = 1
    private val mBind by lazy { ActivityBrirolinSleepSettingBinding.inflate(layoutInflater) }
    /**
     * Placeholder that initHandler replaces with a main-looper handler during onCreate, before any
     * message is queued.
     */
    private var mHandler = Handler()
    /**
     * Set in onPause when a timeout was still queued; onResume then queues a full 8 seconds again,
     * because the time that was left is not kept.
     */
    private var mTimeoutPending = false
    /**
     * Assigned only in the connectTG callback; setAwakeTime checks it, but queryCurrent reads it
     * without a check, so refreshView must not run before the first connection.
     */
    private lateinit var deviceFacade: DeviceFacade

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinSleepSettingActivity::class.java)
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

        // The handler must be replaced before anything queues a timeout, or the message would go
        // to the placeholder.
        initHandler()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Runs on every resume, so the selection is queried again whenever the screen comes back.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // hasMessages must be read before removeMessages; in the other order it would always be
        // false.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // No reply arrived within 8 seconds, so close the dialog and query again so
                    // the items match the device.
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun initEvent() {
        // 唤醒时长，单位：秒
        mBind.item5Minute.setOnClickListener {
            // Values are in seconds and must match the 300/600/900 cases in queryCurrent.
            setAwakeTime(300)
        }
        mBind.item10Minute.setOnClickListener {
            setAwakeTime(600)
        }
        mBind.item15Minute.setOnClickListener {
            setAwakeTime(900)
        }
    }

    private fun refreshView() {
        showTitle()
        queryCurrent()
    }

    private fun showTitle() {
        // Example: "5" followed by the localized minute string.
        mBind.item5Minute.tvTitle.text =
            (5.toString() + getString(com.example.tuyauilib.R.string.thing_countdown_minute))
        mBind.item10Minute.tvTitle.text =
            (10.toString() + getString(com.example.tuyauilib.R.string.thing_countdown_minute))
        mBind.item15Minute.tvTitle.text =
            (15.toString() + getString(com.example.tuyauilib.R.string.thing_countdown_minute))
    }

    private fun queryCurrent() {
        SleepInstruction(deviceFacade).currentAwakeTime { resp ->
            Log.d(TAG, "queryCurrent SleepInstruction: $resp")
            // Success needs code 0 and non-null data; a value other than 300, 600 or 900 matches
            // no branch and leaves the previous marks as they were.
            if (resp.code == 0 && resp.data != null) {
                when (resp.data) {
                    300 -> {
                        mBind.item5Minute.showSelected(true)
                        mBind.item10Minute.showSelected(false)
                        mBind.item15Minute.showSelected(false)
                    }
                    600 -> {
                        mBind.item5Minute.showSelected(false)
                        mBind.item10Minute.showSelected(true)
                        mBind.item15Minute.showSelected(false)
                    }
                    900 -> {
                        mBind.item5Minute.showSelected(false)
                        mBind.item10Minute.showSelected(false)
                        mBind.item15Minute.showSelected(true)
                    }
                }
            } else {
                // On a failed or empty reply, all three items are unmarked.
                mBind.item5Minute.showSelected(false)
                mBind.item10Minute.showSelected(false)
                mBind.item15Minute.showSelected(false)
            }
            // Every reply, whether it succeeded or not, closes the dialog and cancels the timeout.
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun setAwakeTime(time: Int) {
        // Taps before the first connection are ignored, and no dialog is shown.
        if (!::deviceFacade.isInitialized) return
        WaitDialog.show("")
        // Removing first keeps only one timeout queued, so repeated taps restart the 8 seconds.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        // The update result is ignored; refreshView reads the device again, and that reply closes
        // the dialog.
        SleepInstruction(deviceFacade).updateAwakeTime(time) { _ ->
            runOnUiThread { refreshView() }
        }
    }

}
