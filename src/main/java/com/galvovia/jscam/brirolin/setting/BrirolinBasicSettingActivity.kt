/*
 * Shows camera settings for status indicator, image flip, time watermark and PTZ calibration, each
 * item visible only when the device's cached abilities list it. On create, the switches are filled
 * from values cached in MMKV. On each resume the activity connects to the device and queries live
 * values, which are cached again and shown. Toggling a switch sends the new value, shows a wait
 * dialog and arms an 8-second timeout message on mHandler; each query reply or that timeout closes
 * the dialog and clears the message. Calibration asks for confirmation in a dialog, then sends a
 * PTZ reset.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaBasicSettingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.LedInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinBasicSettingActivity : BasicSettingActivity() , SettingItemView.OnCheckedListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later view
     * lookup goes through this binding.
     */
    private val mBind by lazy {
        ActivityTuyaBasicSettingBinding.inflate(layoutInflater)
    }

    /**
     * Null until the connectTG callback in onResume delivers it; onChecked and doCalibration send
     * nothing while it is null or not connected.
     */
    private var deviceFacade: DeviceFacade? = null

    /**
     * Replaced in initHandler by a main-looper handler that handles the wait-dialog timeout;
     * onCreate installs it before any switch listener is attached, so every timeout is posted to
     * the replacement.
     */
    private var mHandler: Handler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so onResume can rearm it; the rearmed
     * timeout runs a full 8 seconds again, not the time that was left.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        // Order matters: hide every item, let handleAllView show the supported ones, attach
        // listeners, then fill switches from the cache before onResume reaches the device.
        setBrirolinViewGone()
        handleAllView()
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8 * 1000L)
        }
        // Each resume reconnects and queries live values; the callback stores the facade so later
        // toggles and calibration can use it.
        DeviceUtils.connectTG(devId) { facade ->
            deviceFacade = facade
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Remember whether a timeout was still pending, then cancel it so it cannot fire while the
        // screen is in the background.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onStop() {
        super.onStop()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // On timeout the dialog is closed and the device is queried again, so the switches
                // show its reported state rather than the value the user set.
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d("BrirolinBasicSettingActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun setBrirolinViewGone(){
        mBind.itemStatusIndicator.visibility = View.GONE
        mBind.itemImageFlip.visibility = View.GONE
        mBind.itemTimeWatermark.visibility = View.GONE
        mBind.itemIntercom.visibility = View.GONE
        mBind.itemAntiFlicker.visibility = View.GONE
        mBind.itemCalibration.visibility = View.GONE
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemStatusIndicator.setOnCheckedListener(this)
        mBind.itemImageFlip.setOnCheckedListener(this)
        mBind.itemTimeWatermark.setOnCheckedListener(this)
        mBind.itemCalibration.setOnClickListener {
            showCalibrationDialog()
        }
    }

    private fun handleAllView(){
        // Items start hidden in setBrirolinViewGone and are shown only when this device's cached
        // abilities list them. With no cached abilities every item stays hidden. Intercom and
        // anti-flicker are never shown here.
        MMKVUtils.getAbilitiesMap(devId)?.let {
            // Gson reads the cached abilities as a flat JSON object of strings, e.g.
            // {"RotateVideo":"Yes","UDF":"watermark"} shows the image flip and time watermark
            // items.
            val type = object : TypeToken<Map<String, String>>() {}.type
            val map: Map<String, Any> = Gson().fromJson(it, type)
            if (map.containsKey("ExtInstructions")){
                // A substring check: any ExtInstructions value containing "status-led" shows the
                // indicator item.
                if ((map["ExtInstructions"] as String?)?.contains("status-led") == true){
                    mBind.itemStatusIndicator.visibility = View.VISIBLE
                }
            }
            if (map.containsKey("RotateVideo")){
                if (map["RotateVideo"] == "Yes"){
                    mBind.itemImageFlip.visibility = View.VISIBLE
                }
            }
            if (map.containsKey("UDF")){
                if (map["UDF"].toString().contains("watermark")){
                    mBind.itemTimeWatermark.visibility = View.VISIBLE
                }
            }
            if (map.containsKey("SupportPTZ")){
                if (map["SupportPTZ"].toString().contains("Reset")){
                    mBind.itemCalibration.visibility = View.VISIBLE
                }
            }
            // "BatteryCam"为"Dormant"或者"Solar"时隐藏校准设置项
            if (map.containsKey("BatteryCam")) {
                // This runs after the SupportPTZ check, so a Dormant or Solar battery camera hides
                // calibration even when Reset is listed.
                if (map["BatteryCam"] == "Dormant"||map["BatteryCam"]=="Solar") {
                    mBind.itemCalibration.visibility = View.GONE
                }
            }

        }

    }

    private fun queryCurrent() {
        // Three independent requests are sent; each reply caches its value, sets its switch and
        // closes the wait dialog, so the first reply to arrive dismisses it while the others may
        // still be pending.
        LedInstruction(deviceFacade ?: throw UninitializedPropertyAccessException("deviceFacade")).current {
            Log.d("BrirolinBasicSettingActivity", "queryCurrent LedInstruction: $it")
            // A failed reply (non-zero code or null data) leaves the switch and cache unchanged
            // but still closes the dialog.
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinStatusIndicator(devId, it.data == true)
                mBind.itemStatusIndicator.setSwitchBtn(it.data == true)
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
        PictureInstruction(deviceFacade ?: throw UninitializedPropertyAccessException("deviceFacade")).currentMode {
            Log.d("BrirolinBasicSettingActivity", "queryCurrent PictureInstruction: $it")
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinPictureMode(devId, it.data as PictureInstruction.PictureMode)
                // Any mode other than NORMAL, including FLIP, shows the switch as on.
                if (it.data == PictureInstruction.PictureMode.NORMAL) {
                    mBind.itemImageFlip.setSwitchBtn(false)
                } else {
                    mBind.itemImageFlip.setSwitchBtn(true)
                }
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
        // The watermark value comes through DeviceUtils by device id rather than through
        // deviceFacade, and is cached and shown without a code check here.
        DeviceUtils.getInstruction(devId, 36878) { data ->
            MMKVUtils.saveBrirolinWatermark(devId, data)
            mBind.itemTimeWatermark.setSwitchBtn(data)
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        // Values from the last successful query, so the switches have a state before the device
        // connects.
        val statusIndicator = MMKVUtils.getBrirolinStatusIndicator(devId)
        mBind.itemStatusIndicator.setSwitchBtn(statusIndicator)
        // The picture mode is stored as JSON and decoded back to the enum; with nothing cached,
        // the flip switch keeps its layout state.
        val pictureMode = MMKVUtils.getBrirolinPictureMode(devId)?.let {
            Gson().fromJson(it, PictureInstruction.PictureMode::class.java)
        }
        pictureMode?.let {
            when (it) {
                PictureInstruction.PictureMode.NORMAL -> {
                    mBind.itemImageFlip.setSwitchBtn(false)
                }
                else -> {
                    mBind.itemImageFlip.setSwitchBtn(true)
                }
            }
        }
        val watermark = MMKVUtils.getBrirolinWatermark(devId)
        mBind.itemTimeWatermark.setSwitchBtn(watermark)
    }

    /**
     * id is the view id of the toggled item. Each branch shows the wait dialog and replaces any
     * pending timeout with a fresh 8-second one before sending, so repeated toggles do not stack
     * timeouts.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        deviceFacade?.let {
            if (it.connected()) {
                when (id) {
                    R.id.item_status_indicator -> {
                        WaitDialog.show("")
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        mHandler.sendEmptyMessageDelayed(
                            WAITDIALOG_TIMEOUT,
                            8 * 1000L
                        )
                        // On reply the device is queried again on the UI thread, so the switch
                        // reflects what the device reports, not just the requested value.
                        LedInstruction(it).update(isChecked) {
                            runOnUiThread {
                                refreshView()
                            }
                        }
                    }

                    R.id.item_image_flip -> {
                        WaitDialog.show("")
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        mHandler.sendEmptyMessageDelayed(
                            WAITDIALOG_TIMEOUT,
                            8 * 1000L
                        )
                        // Checked sends FLIP, unchecked sends NORMAL; the refresh afterwards reads
                        // back whichever mode the device keeps.
                        if (isChecked) {
                            PictureInstruction(it).updateMode(PictureInstruction.PictureMode.FLIP) {
                                runOnUiThread {
                                    refreshView()
                                }
                            }
                        } else {
                            PictureInstruction(it).updateMode(PictureInstruction.PictureMode.NORMAL) {
                                runOnUiThread {
                                    refreshView()
                                }
                            }
                        }
                    }

                    R.id.item_time_watermark -> {
                        WaitDialog.show("")
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        mHandler.sendEmptyMessageDelayed(
                            WAITDIALOG_TIMEOUT,
                            8 * 1000L
                        )
                        DeviceUtils.setInstruction(
                            devId,
                            36876,
                            isChecked
                        ){isSuc->
                            if (isSuc) {
                                // Only a successful write refreshes; after a failure the wait
                                // dialog stays open until the timeout handler closes it and
                                // queries again.
                                runOnUiThread {
                                    refreshView()
                                }
                            }
                        }

                    }
                }
            }
        }
    }


    private fun showCalibrationDialog() {
        with(DialogExt) {
            // Cancel only closes the dialog; Sure starts calibration and closes it at once,
            // without waiting for the device reply.
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title){
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // Returns early if the dialog or its view is null, leaving the buttons
                        // unbound.
                        v ?: return
                        dialog ?: return
                        val bind = MenuDialogTitleBinding.bind(v)
                        bind.tvTitle.setText(com.example.tuyauilib.R.string.ipc_basic_calibration)
                        bind.tvContent.setText(com.example.tuyauilib.R.string.ipc_basic_calibration_text)
                        bind.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        bind.tvSure.setOnClickListener {
                            doCalibration()
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setDefaultMask()
                .show()
        }
    }

    private fun doCalibration() {
        // A failure toast is shown in three cases: no facade yet, facade not connected, or a reset
        // reply that is not successful. This path shows no wait dialog and arms no handler
        // timeout.
        deviceFacade?.let {
            if (it.connected()) {
                PtzInstruction(it).reset(0, 10 * 1000L) {
                    Log.d("BrirolinBasicSettingActivity", "doCalibration: $it")
                    if (it.success) {
                        APPConfig.toastMsg(R.string.device_ipc_setting_calibration_success)
                    } else {
                        APPConfig.toastMsg(R.string.error_request_failure)
                    }
                }
            } else {
                APPConfig.toastMsg(R.string.error_request_failure)
            }
        } ?: APPConfig.toastMsg(R.string.error_request_failure)

    }

    companion object {
        /**
         * The what code of the only message mHandler handles.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * Launches the screen for one device, passing its id as the "devId" extra.
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(
                context, BrirolinBasicSettingActivity::class.java
            )
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
