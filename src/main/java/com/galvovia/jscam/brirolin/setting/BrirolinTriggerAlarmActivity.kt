/*
 * Shows and changes a device's alarm-buzzer switch. On create, the switch is set from the MMKV
 * cache. Each resume connects through DeviceUtils.connectTG, stores the returned DeviceFacade, and
 * queries the live buzzer state, which is then cached and shown. Toggling the switch sends
 * updateBuzzerStatus under a wait dialog. An 8-second handler message (what = 1) guards it,
 * dismissing the dialog and re-querying if no reply arrives. onPause and onResume carry that
 * pending timeout across a pause so it doesn't fire while the screen is hidden.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinTriggerAlarmBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.AlarmInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinTriggerAlarmActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {

    private val mBind by lazy {
        ActivityBrirolinTriggerAlarmBinding.inflate(layoutInflater)
    }
    /**
     * Set only in the connectTG callback; onChecked checks isInitialized, and the timeout message
     * is only sent after that check.
     */
    private lateinit var deviceFacade: DeviceFacade
    private var mHandler: Handler = Handler()

    /**
     * True when a timeout was still queued at pause, so onResume can send a new one.
     */
    private var mTimeoutPending = false

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinTriggerAlarmActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // Re-arms the full 8000 ms, not the time that was left when paused.
            mHandler.sendEmptyMessageDelayed(1, 8000)
        }
        // Runs on every resume, so each return to the screen reconnects and re-reads the live
        // state.
        DeviceUtils.connectTG(devId){
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // hasMessages must run before removeMessages, or it would always be false.
        mTimeoutPending = mHandler.hasMessages(1)
        mHandler.removeMessages(1)
    }

    private fun initHandler() {
        // The main looper makes handleMessage run on the UI thread, where it can touch views and
        // the dialog.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    Log.d("BrirolinTriggerAlarmActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // Re-syncs the switch from the device's reported state after an unanswered
                    // toggle.
                    refreshView()
                    mHandler.removeMessages(1)
                }
            }
        }
    }

    private fun refreshView(){
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemTriggerAlarmSwitch.setOnCheckedListener(this)
    }

    override fun onChecked(isChecked: Boolean, viewId: Int) {
        // Toggles made before a facade arrives or while disconnected send nothing.
        if(!this::deviceFacade.isInitialized) return
        if(!deviceFacade.connected()) return
        when (viewId){
            R.id.item_trigger_alarm_switch->{
                WaitDialog.show("")
                // Dismiss the wait dialog and re-query if the device doesn't answer in time
                mHandler.removeMessages(1)
                // Clearing first keeps a single timeout, counted from the latest tap.
                mHandler.sendEmptyMessageDelayed(1, 8000)
                AlarmInstruction(deviceFacade).updateBuzzerStatus(isChecked) {
                    // Only a successful reply sets the switch; either way the dialog and timeout
                    // are cleared.
                    if (it.success) {
                        mBind.itemTriggerAlarmSwitch.setSwitchBtn(isChecked)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(1)
                }
            }
        }
    }

    private fun queryCurrent() {
        AlarmInstruction(deviceFacade).currentBuzzerStatus {
            Log.d("BrirolinTriggerAlarmActivity", "queryCurrent AlarmInstruction: $it")
            // A non-zero code or null data leaves cache and switch as they were; for example, code
            // 0 with data true saves true and turns the switch on.
            if (it.code == 0 && it.data!=null) {
                MMKVUtils.saveBrirolinTriggerAlarm(devId, it.data == true)
                mBind.itemTriggerAlarmSwitch.setSwitchBtn(it.data == true)
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(1)
        }
    }

    private fun showCachedView() {
        // Value from the last successful query, shown until the live query answers.
        val brirolinTriggerAlarm = MMKVUtils.getBrirolinTriggerAlarm(devId)
        mBind.itemTriggerAlarmSwitch.setSwitchBtn(brirolinTriggerAlarm)
    }

}
