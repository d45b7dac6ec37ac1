/*
 * Lets the user choose the device's recording mode: auto, full time, alarm or off. Each resume
 * connects to the device and queries its current recording settings. The reply marks one of the
 * four items and records the reported quality. A tap sends the chosen mode together with that
 * recorded quality, then re-queries on the UI thread when the update answers. A wait dialog covers
 * the update, and a delayed handler message closes it and re-queries if nothing comes back within
 * 8 seconds.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinRecordModeBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.RecordingInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinRecordModeActivity : BasicSettingActivity() {
    private val mBind by lazy { ActivityBrirolinRecordModeBinding.inflate(layoutInflater) }

    private var deviceFacade: DeviceFacade? = null
    /**
     * Set only by a successful query. setRecordMode needs it because an update carries mode and
     * quality together.
     */
    private var currentRecordingResolution: RecordingInstruction.Quality? = null

    private var mHandler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so that onResume can queue a fresh 8-second
     * one.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8_000)
        }
        // Queries on every resume, so the highlighted mode follows the device after returning to
        // this screen.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        // Closes the wait dialog and re-queries when the device doesn't answer in time
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {

                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // Re-queries so the items show the device's actual state after an update that
                    // went unanswered.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemRecordModeAuto.setOnClickListener {
            setRecordMode(RecordingInstruction.Mode.AUTO)
        }
        mBind.itemRecordModeFullTime.setOnClickListener {
            setRecordMode(RecordingInstruction.Mode.FULL_TIME)
        }
        mBind.itemRecordModeAlarm.setOnClickListener {
            setRecordMode(RecordingInstruction.Mode.ALARM)

        }
        mBind.itemRecordModeOff.setOnClickListener {
            setRecordMode(RecordingInstruction.Mode.OFF)

        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun queryCurrent() {
        // Returns without querying until connectTG has supplied a facade, for example when the
        // timeout fires before the connection completes.
        val facade = deviceFacade ?: return
        RecordingInstruction(facade).current {
            Log.d(TAG, "queryCurrent RecordingInstruction: $it")

            if (it.code == 0 && it.data != null) {
                // A mode outside these four falls into the empty branch and leaves the previous
                // highlight as it was.
                when (it.data?.mode) {
                    RecordingInstruction.Mode.AUTO -> {
                        mBind.itemRecordModeAuto.showSelected(true)
                        mBind.itemRecordModeFullTime.showSelected(false)
                        mBind.itemRecordModeAlarm.showSelected(false)
                        mBind.itemRecordModeOff.showSelected(false)
                    }

                    RecordingInstruction.Mode.FULL_TIME -> {
                        mBind.itemRecordModeAuto.showSelected(false)
                        mBind.itemRecordModeFullTime.showSelected(true)
                        mBind.itemRecordModeAlarm.showSelected(false)
                        mBind.itemRecordModeOff.showSelected(false)
                    }

                    RecordingInstruction.Mode.ALARM -> {
                        mBind.itemRecordModeAuto.showSelected(false)
                        mBind.itemRecordModeFullTime.showSelected(false)
                        mBind.itemRecordModeAlarm.showSelected(true)
                        mBind.itemRecordModeOff.showSelected(false)
                    }

                    RecordingInstruction.Mode.OFF -> {
                        mBind.itemRecordModeAuto.showSelected(false)
                        mBind.itemRecordModeFullTime.showSelected(false)
                        mBind.itemRecordModeAlarm.showSelected(false)
                        mBind.itemRecordModeOff.showSelected(true)
                    }

                    else -> {}
                }

                // Kept for the next setRecordMode. A reply without a quality sets it to null,
                // which stops further updates from being sent.
                currentRecordingResolution = it.data?.quality
            } else {
                // On failure all four items are cleared, unlike an unknown mode, which keeps the
                // old highlight.
                mBind.itemRecordModeAuto.showSelected(false)
                mBind.itemRecordModeFullTime.showSelected(false)
                mBind.itemRecordModeAlarm.showSelected(false)
                mBind.itemRecordModeOff.showSelected(false)
            }

            // Dismissing here also ends the dialog opened by setRecordMode, since its update
            // callback leads back to this query.
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun setRecordMode(mode: RecordingInstruction.Mode) {
        // The dialog and timeout start before the quality check. With no quality known, nothing is
        // sent and the dialog stays until the timeout closes it and re-queries.
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8_000)

        if (currentRecordingResolution != null) {
            RecordingInstruction(deviceFacade!!).update(mode, currentRecordingResolution!!) {
                // The re-query is posted to the UI thread, and its result, not the tapped mode,
                // decides which item is highlighted.
                runOnUiThread {
                    refreshView()
                }
            }
        }
    }

    companion object {
        private const val TAG = "BrirolinRecordModeActivity"

        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * Opens the screen for one device, passing its id under the "devId" extra.
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinRecordModeActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
