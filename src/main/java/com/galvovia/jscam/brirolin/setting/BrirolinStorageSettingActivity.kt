/*
 * Shows and edits a camera's SD-card settings: capacity usage, formatting, recording mode and
 * recording resolution. On create it lays out rows from the cached abilities map; each resume
 * reconnects through DeviceUtils.connectTG and calls refreshView, which queries abilities, storage
 * state and the current recording settings. Commands show a WaitDialog and post a
 * WAITDIALOG_TIMEOUT message on mHandler. The device reply or that timeout dismisses the dialog,
 * and pausing saves the pending timeout so resuming re-posts it with mTimeoutDelay. Formatting
 * also uses the second handler to step a progress label and to delay the storage re-check.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaStorageSettingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.RecordingInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import java.util.Locale

/**
 * Receives checked events from SettingItemView rows; only the SD-card record switch id is acted on
 * in onChecked.
 */
class BrirolinStorageSettingActivity: BasicSettingActivity(), SettingItemView.OnCheckedListener {

    /**
     * Set only by the connectTG callback in onResume. Every instruction built from it needs that
     * callback to have run first, and formatSDCard checks isInitialized for this reason.
     */
    private lateinit var deviceFacade: DeviceFacade
    private val mBind by lazy { ActivityTuyaStorageSettingBinding.inflate(layoutInflater) }

    companion object {
        private const val TAG = "BrirolinStorageSettingActivity"
        @JvmStatic
        fun start(context: Context, devId: String) {
            // Passes the device id under the "devId" extra.
            val intent = Intent(context, BrirolinStorageSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }

        /**
         * The `what` code of the only message mHandler handles.
         */
        private const val WAITDIALOG_TIMEOUT = 1
    }

    /**
     * initHandler replaces this in onCreate with a main-looper handler that handles the timeout,
     * so every post made after onCreate goes to that handler.
     */
    private var mHandler = Handler()
    /**
     * Set in onPause when a timeout was still queued, and read then cleared in onResume to re-post
     * it.
     */
    private var mTimeoutPending = false
    /**
     * Delay used when onResume re-posts a timeout. onChecked sets 8000 and formatSDCard sets
     * 90000, so a pause during a format re-posts a 90-second wait and not 8 seconds.
     */
    private var mTimeoutDelay = 8000L
    /**
     * Last mode the device reported. It stays null until a RecordingInstruction.current reply
     * succeeds.
     */
    private var currentRecordMode: RecordingInstruction.Mode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // From API 35 (VANILLA_ICE_CREAM) the window draws under the status bar by default, so the
        // action bar gets extra top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // Hides the generic record rows; the Brirolin-specific rows are shown or hidden by the
        // abilities map instead.
        setBrirolinViewGone()

        // Lays out rows from the last saved abilities before any device reply arrives;
        // queryCurrent later applies the live map the same way.
        showCachedView()
        initHandler()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Re-posts with the full mTimeoutDelay and not the time that was left, so a paused
        // 8-second wait restarts at 8 seconds.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, mTimeoutDelay)
        }

        // Reconnects on every resume, so returning from BrirolinRecordModeActivity shows the newly
        // chosen mode.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout so it cannot refresh views while paused. onResume re-arms it and
        // refreshes again.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cancels the format progress runnable and the delayed 5-second storage re-check
        // queued on this handler.
        handler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun initHandler() {
        // Timeout path: it dismisses the dialog and re-queries the device so the screen shows real
        // state after a command that never answered.
        mHandler = object : Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT){
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // removeMessages clears any duplicate timeout that was queued, so one expiry
                    // refreshes the screen only once.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Hides the three generic rows on every call, so refreshView cannot leave them visible.
     */
    private fun setBrirolinViewGone(){
        mBind.itemSdcardRecordSwitch.visibility = View.GONE
        mBind.itemMuteRecordSwitch.visibility = View.GONE
        mBind.itemSdcardRecordMode.visibility = View.GONE
    }

    /**
     * Needs deviceFacade to be set, because queryCurrent builds instructions from it.
     */
    private fun refreshView(){
        setBrirolinViewGone()

        queryCurrent()
    }
    private fun initEvent(){

        mBind.itemSdcardRecordSwitch.setOnCheckedListener(this)
        mBind.itemMuteRecordSwitch.setOnCheckedListener(this)
        // The mode is chosen in BrirolinRecordModeActivity; onResume reconnects and refreshes, so
        // the row shows the new mode after returning.
        mBind.itemSdcardRecordModeBrirolin.setOnClickListener {
            BrirolinRecordModeActivity.start(this, devId)
        }

        mBind.tvSdcardFormat.setOnClickListener {
            showFormatDialog()
        }

        mBind.itemRecordingResolutionHd.setOnClickListener {
            setRecordingResolution(RecordingInstruction.Quality.HD)
        }

        mBind.itemRecordingResolutionSd.setOnClickListener {
            setRecordingResolution(RecordingInstruction.Quality.SD)
        }

    }

    /**
     * Parses the MMKV string as a JSON Map<String, String>; when nothing is cached the layout
     * defaults stay as they are.
     */
    private fun showCachedView(){
        val cachedMapString = MMKVUtils.getAbilitiesMap(devId)
        cachedMapString?.let {
            val type = object : TypeToken<Map<String, String>>() {}.type
            val cachedMap : Map<String, String> = Gson().fromJson(cachedMapString, type)
            // The RecordConf checks only make rows VISIBLE. A value containing "res" (for example
            // "Yes,res") shows the mode row, the resolution header and both HD/SD rows, while
            // "Yes" alone shows just the mode row.
            if (cachedMap.containsKey("RecordConf")) {
                if (cachedMap["RecordConf"]?.contains("Yes") == true) {
                    mBind.itemSdcardRecordModeBrirolin.visibility = View.VISIBLE
                }
                if (cachedMap["RecordConf"]?.contains("res") == true) {  //resolution
                    mBind.itemSdcardRecordModeBrirolin.visibility = View.VISIBLE
                    mBind.tvRecordingResolutionBrirolin.visibility = View.VISIBLE
                    mBind.itemRecordingResolutionHd.visibility = View.VISIBLE
                    mBind.itemRecordingResolutionSd.visibility = View.VISIBLE
                }
            }
            // Runs after RecordConf so it wins: with RecordConf "Yes,res" and BatteryCam "Solar",
            // all four rows end GONE.
            if (cachedMap.containsKey("BatteryCam")) {
                if (cachedMap["BatteryCam"] == "Dormant" || cachedMap["BatteryCam"] == "Solar") {
                    mBind.itemSdcardRecordModeBrirolin.visibility = View.GONE
                    mBind.tvRecordingResolutionBrirolin.visibility = View.GONE
                    mBind.itemRecordingResolutionHd.visibility = View.GONE
                    mBind.itemRecordingResolutionSd.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Applies the same visibility rules as showCachedView to the live abilities map, and in the
     * same order, so the BatteryCam check still overrides RecordConf.
     */
    private fun handleAllView(abilitiesMap: Map<String, String>){
        if (abilitiesMap.containsKey("RecordConf")) {
            if (abilitiesMap["RecordConf"]?.contains("Yes") == true) {
                mBind.itemSdcardRecordModeBrirolin.visibility = View.VISIBLE
            }
            if (abilitiesMap["RecordConf"]?.contains("res") == true) {  //resolution
                mBind.itemSdcardRecordModeBrirolin.visibility = View.VISIBLE
                mBind.tvRecordingResolutionBrirolin.visibility = View.VISIBLE
                mBind.itemRecordingResolutionHd.visibility = View.VISIBLE
                mBind.itemRecordingResolutionSd.visibility = View.VISIBLE
            }
        }
        if (abilitiesMap.containsKey("BatteryCam")) {
            if (abilitiesMap["BatteryCam"] == "Dormant" || abilitiesMap["BatteryCam"] == "Solar") {
                mBind.itemSdcardRecordModeBrirolin.visibility = View.GONE
                mBind.tvRecordingResolutionBrirolin.visibility = View.GONE
                mBind.itemRecordingResolutionHd.visibility = View.GONE
                mBind.itemRecordingResolutionSd.visibility = View.GONE
            }
        }
    }

    /**
     * Only R.id.item_sdcard_record_switch is handled. It shows a blank wait dialog and posts an
     * 8-second timeout, which dismisses the dialog and refreshes.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        when (id) {

            R.id.item_sdcard_record_switch -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                // Reset so a later pause/resume re-posts 8 seconds and not a 90-second value left
                // by formatting.
                mTimeoutDelay = 8000L
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            }
        }
    }


    /**
     * Starts three device queries one after another without waiting for replies: abilities,
     * storage state and recording settings. The storage and recording callbacks each dismiss the
     * wait dialog and cancel the timeout.
     */
    private fun queryCurrent(){
        BasicInstruction(deviceFacade).queryProperties(){

            if (it.data != null) {
                it.data?.abilities?.let {
                    Log.d(TAG, "queryProperties: abilitiesMap = $it")

                    // Map equality compares entries and ignores order, so the cache is rewritten
                    // only when a key or value differs; when nothing is cached the map is always
                    // saved.
                    val cachedMapString = MMKVUtils.getAbilitiesMap(devId)
                    if (cachedMapString != null) {
                        val type = object : TypeToken<Map<String, String>>() {}.type
                        val cachedMap : Map<String, String> = Gson().fromJson(cachedMapString, type)
                        Log.d(TAG, "queryProperties: cachedMap = $cachedMap")

                        val isMapDiff = cachedMap != it
                        Log.d(TAG, "queryProperties: isMapDiff = $isMapDiff")
                        //如果抽象属性有变化，则更新缓存
                        if (isMapDiff) {
                            MMKVUtils.saveAbilitiesMap(devId, it)
                        }

                    } else {
                        MMKVUtils.saveAbilitiesMap(devId, it)
                    }
                    // Applied whether or not the cache changed, so the rows follow the device's
                    // current abilities.
                    handleAllView(it)

                }
            }
        }
        checkStorage()

        RecordingInstruction(deviceFacade).current {
            // A reply counts only with code 0 and non-null data; on any other reply the text and
            // selection keep their previous values.
            if (it.code != null && it.code == 0 && it.data != null) {
                Log.d(TAG, "queryCurrent RecordingInstruction: $it")
                runOnUiThread {
                    when (it.data?.mode) {
                        RecordingInstruction.Mode.FULL_TIME -> {
                            mBind.itemSdcardRecordModeBrirolin.setContent(getString(R.string.continuous_recording))
                        }
                        RecordingInstruction.Mode.ALARM -> {
                            mBind.itemSdcardRecordModeBrirolin.setContent(getString(R.string.alarm_recording))
                        }
                        RecordingInstruction.Mode.AUTO -> {
                            mBind.itemSdcardRecordModeBrirolin.setContent(getString(R.string.auto_recording))
                        }
                        RecordingInstruction.Mode.OFF -> {
                            mBind.itemSdcardRecordModeBrirolin.setContent(getString(R.string.no_recording))
                        }
                        else -> {}
                    }
                    // Saved so setRecordingResolution can send the same mode back with a new
                    // quality.
                    currentRecordMode = it.data?.mode
                    when (it.data?.quality) {
                        RecordingInstruction.Quality.SD -> {
                            mBind.itemRecordingResolutionHd.showSelected(false)
                            mBind.itemRecordingResolutionSd.showSelected(true)
                        }
                        RecordingInstruction.Quality.HD -> {
                            mBind.itemRecordingResolutionHd.showSelected(true)
                            mBind.itemRecordingResolutionSd.showSelected(false)
                        }
                        else -> {}
                    }
                }
            }

            // Dismisses even when the reply failed, so the dialog never waits for the timeout once
            // the device answers.
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showFormatDialog() {
        val builder = CustomDialog.build()
        // Inflates menu_dialog_title into the dialog; onBind returns early if the view or dialog
        // is null, leaving the buttons without listeners.
        val dialog = builder.setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) {
                    return
                }
                if (dialog == null) {
                    return
                }
                val vBind = MenuDialogTitleBinding.bind(v)
                vBind.run {
                    tvTitle.setText(R.string.user_tips)
                    tvContent.setText(R.string.setting_title_memory_formal_dialog_tips)
                    tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    // Starts the format before closing the prompt; formatSDCard shows its own
                    // progress dialog.
                    tvSure.setOnClickListener {
                        formatSDCard()
                        dialog.dismiss()
                    }
                }

            }
        })
        dialog.setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(dialog).show()
    }


    /**
     * fromFormat is true only on the re-check after a successful format, which adds the success
     * toast.
     */
    private fun checkStorage(fromFormat: Boolean = false) {
        StorageInstruction(deviceFacade).state {
            if (it.code != null && it.code == 0 && it.data != null) {
                Log.d(TAG, "checkStorage StorageInstruction: $it")
                runOnUiThread {
                    val data = it.data
                    if (data != null) {
                        val total = data.total // 总容量
                        val free = data.free// 可用的
                        // total and free are in MB. getGb turns 30436 into 29.72, 10436 used into
                        // 10.19 and 20000 free into 19.53, so used is 10.19 / 29.72 * 100 = 34.28,
                        // shown as 34% used and 66% left.
                        val totalGb = getGb(total)
                        val usedGb = getGb(total - free)
                        val residueGb = getGb(free)
                        // toInt truncates. When total is 0, 0.0 / 0.0 is NaN and toInt gives 0, so
                        // the bar shows 0% used and 100% left.
                        val percentage = (usedGb / totalGb * 100).toInt()
                        Log.d(TAG, "checkStorage: total = $totalGb, used = $usedGb, residue = $residueGb")
                        mBind.pbSdCapacity.setProgress(percentage)
                        mBind.tvPercentage.setText("$percentage%")
                        mBind.tvUsedPercentage.text = getString(R.string.sd_capacity_used) + "$percentage%"
                        mBind.tvResiduePercentage.text =
                            getString(R.string.sd_capacity_left) + "${100 - percentage}%"
                    }
                }
            }

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            // The toast depends only on fromFormat, because formatSDCard already checked the
            // format result before scheduling this call.
            if (fromFormat){
                APPConfig.toastMsg(R.string.format_sdcard_ok)
            }
        }
    }

    private fun formatSDCard(){
        // Returns without showing anything when the device has not connected yet.
        if (!::deviceFacade.isInitialized) return
        formatProgress = 0
        handler.post(updateProgressRunnable)
        // Matches the 90000 passed to format, so the timeout fires only if the device reply never
        // arrives, including after a pause and resume.
        mTimeoutDelay = 90000L
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 90000)
        StorageInstruction(deviceFacade).format(90000){
            Log.d(TAG, "formatSDCard: success = ${it.success}, code = ${it.code}, message = ${it.message}")

            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            handler.removeCallbacks(updateProgressRunnable)
            // The reply can arrive after onDestroy; leaving here stops the toast and the re-check
            // from running on a destroyed screen.
            if (isDestroyed) return@format

            if (it.success){
                // The wait dialog stays up during these 5 seconds; checkStorage(true) then
                // dismisses it and shows the success toast.
                handler.postDelayed({
                    checkStorage(true)
                }, 5 * 1000)
            }else{
                WaitDialog.dismiss()
                APPConfig.toastMsg(it.message)
            }
        }
    }

    /**
     * Percentage shown in the format wait dialog; formatSDCard resets it to 0.
     */
    private var formatProgress = 0
    private val handler = Handler(Looper.getMainLooper())
    private val updateProgressRunnable = object : Runnable {
        override fun run() {
            // Shows 0%, 10% … 90% at 3-second intervals, which is ten updates over 27 seconds.
            // After that it stops posting and the label stays at 90% until the reply or the
            // timeout.
            if (formatProgress <= 90) {

                WaitDialog.show( getString(R.string.device_setting_storage_start_format) + " " + formatProgress + "%")

                formatProgress += 10
                handler.postDelayed(this, 3000) // 更新进度条的间隔为3秒
            }
        }
    }

    private fun convertMbToGb(mbInt: Int): String {
        val mb = mbInt.toLong() // 将整数转换为长整型
        val gb = mb / 1024.0 // 将MB转换为GB
        return String.format("%.2fGB", gb) // 格式化为字符串，保留两位小数
    }
    private fun getGb(mbInt: Int): Double {
        val gb = mbInt.toLong() / 1024.0
        // 格式化保留两位小数
        return String.format(Locale.US,"%.2f", gb).toDouble()
    }

    // 根据总容量和剩余容量调整已用容量的值
    private fun adjustValues(total: Double, used: Double, residue: Double): Double {
        // 如果总容量不等于已用容量与剩余容量的和
        // 在已用容量原始数值上进行调整
        val diff = total - (residue + used)
        Log.d(TAG, "adjustValues: diff = $diff")
        return used + diff// 返回调整后的已用容量
    }

    /**
     * Posts the 8-second timeout without changing mTimeoutDelay, so a pause re-posts whichever
     * delay was set last.
     */
    private fun setRecordingResolution(quality: RecordingInstruction.Quality) {
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        // With no mode reported yet nothing is sent, and the wait dialog stays until the timeout
        // dismisses it and refreshes.
        currentRecordMode?.let {
            // Sends the stored mode with the new quality; the refresh that follows re-reads both
            // values and its reply closes the dialog.
            RecordingInstruction(deviceFacade).update(it, quality){
                runOnUiThread {
                    refreshView()
                }
            }
        }
    }




}
