/*
 * Shows a three-column grid of quick options for one camera and runs the actions behind them.
 * Capability flags come from an ability map. That map is cached in MMKVUtils and refreshed by a
 * BasicInstruction property query. Current values come from concurrent instruction queries in
 * getAccurateValue and are cached as a BrirolinDP snapshot; both sources feed updateList, which
 * rebuilds the QuickOptItem list. A tap hands the item's DPID to setDP, which either toggles a
 * device setting or opens a bottom dialog filled first from storage and then from a live query.
 * deviceFacade is only set inside the connectTG callback in onResume, and every change ends in
 * refreshView, which repeats the cached-then-live cycle.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.databinding.Jsc2FragmentQuickOptBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.view.RecyclerViewItemDecoration
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.BasicInstruction
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import java.lang.reflect.Type
import kotlinx.coroutines.Job
import me.jessyan.autosize.AutoSize
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.async
import android.widget.ToggleButton
import com.aliyun.iot.demo.R
import com.example.tuyauilib.R as TuyaR
import com.brirolin.core.universal.instructions.LightsInstruction.LightMode
import com.brirolin.core.universal.instructions.MotionDetectInstruction.MotionDetect
import com.brirolin.core.universal.instructions.MotionTrackInstruction.Status
import com.brirolin.core.universal.instructions.NightVisionInstruction.NightVisionMode
import com.brirolin.core.universal.instructions.PIRInstruction
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.galvovia.jscam.tuya.event.GunBallEvent
import android.widget.SeekBar
import android.widget.TextView
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.SpeakerInstruction
import android.app.Activity
import com.aliyun.iot.demo.databinding.Jsc2AdapterQuickOptBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.ipc.BrirolinLivePlayer
import kotlin.Pair

/**
 * Open so a subclass can supply its own binding through mBind. The capability flags and dialog
 * fields below belong to each instance, and every assignment to a flag sets it to true, so a
 * capability once recognised stays on until a new instance is created.
 */
open class BrirolinQuickOptFragment : BaseFragment() {
    /**
     * 创建实例
     */
    companion object {
        /**
         * Bundle key under which newInstance stores the device id; onCreate reads it back from the
         * same arguments.
         */
        private const val ARG_DEVICE_ID = "devId"

        /**
         * Resolution codes compared with the value read from MMKVUtils. updateList labels 1 as HD,
         * 5 as SD, and any other value, including 0, as auto.
         */
        private const val LIVE_RESOLUTIONS_AUTO = 0
        private const val LIVE_RESOLUTIONS_HD = 1
        private const val LIVE_RESOLUTIONS_SD = 5

        /**
         * The what codes for mHandler messages. Handling any of them refreshes the list if the
         * device is connected, and onPause removes all three.
         */
        private const val WAITDIALOG_TIMEOUT = 1
        private const val REFRESH_ALARM = 2
        private const val REFRESH_ALARM_LIGHT = 3

        /**
         * Puts the device id in the fragment arguments rather than a field, so the framework hands
         * it back to onCreate when it recreates the fragment from saved state.
         */
        fun newInstance(devId: String): BrirolinQuickOptFragment {
            return BrirolinQuickOptFragment().apply {
                val args = Bundle()
                args.putString(ARG_DEVICE_ID, devId)
                arguments = args
            }
        }
    }

    /**
     * handleAllView compares the time since this stamp with the 400 ms delayTime. While it holds
     * 0, the current time minus it is far above 400, so the launch there uses no delay.
     */
    var lastCallTime: Long = 0  // 上次点击的时间戳

    /**
     * Each dialog field holds the most recently built dialog of its kind. Every show method
     * creates a new Dialog and overwrites the field, and the cached and refresh helpers find their
     * views through these fields.
     */
    private var resolutionDialog: Dialog? = null  //分辨率对话框
    private var nightVisionDialog: Dialog? = null
    private var dualLightDialog: Dialog? = null
    private var sirenDialog: Dialog? = null //警笛
    private var displaySettingDialog: Dialog? = null //镜像翻转设置
    private var deviceVolumeDialog: Dialog? = null //音量控制
    private var pirDialog: Dialog? = null
    private var antiFlickerDialog: Dialog? = null
    private var audibleAlarmDialog: Dialog? = null

    /**
     * Filled in onCreate from the arguments, and set to an empty string when the key is missing,
     * so it is initialised before onResume or showCachedView read it.
     */
    lateinit var devId: String
    /**
     * Assigned only inside the connectTG callback. Code paths that check
     * ::deviceFacade.isInitialized guard the time before that callback, while the dialog setters
     * rely on having been reached through setDP, which the click listener calls only with a
     * connected facade.
     */
    lateinit var deviceFacade: DeviceFacade

    /**
     * Capability flags set by showCachedView and handleAllView from the ability map.
     * getAccurateValue reads them to choose which queries to await and copies them into
     * BrirolinDP, and updateList receives them as its support arguments.
     */
    private var containsPrivacyMode = false
    private var containsAlarm = false
    private var containsSpeaker = false
    private var containsWhiteLight = false
    private var containsAlarmLight = false
    private var containsDayNight = false
    private var containsDoubleLight = false
    private var containsBatteryCam = false
    private var containsBrightness = false

    private var containsSharpness = false

    private var containsContrast = false

    private var containsCryDetection = false

    private var containsSoundDetection = false

    private var containsDetection = false

    private var containsAutoTracking = false
    /**
     * Set when the Resolutions ability mentions auto. It selects which stored clarity value is
     * read and whether the auto row is shown in the resolution dialog.
     */
    private var isSupportAuto = false

    private var containsAntiFlicker = false

    /**
     * Inflated once per fragment instance and kept across view recreation, which is why initView
     * guards against adding the item decoration or binding the adapter a second time.
     */
    protected open val mBind: Jsc2FragmentQuickOptBinding by lazy { Jsc2FragmentQuickOptBinding.inflate(layoutInflater) }

    /**
     * Created on first use in initView and reused for every rebuild; updateList hands it new data
     * through setNewData.
     */
    private val mAdapter: QuickOptAdapter by lazy {
        QuickOptAdapter(mActivity)
    }
    /**
     * One list object that updateList clears and refills on each rebuild before passing it to the
     * adapter.
     */
    private var optList: MutableList<QuickOptItem> = arrayListOf()

    /**
     * Coroutine launched by handleAllView. It is cancelled before each new launch, so a pending
     * delayed run from an earlier call does not proceed alongside the newer one.
     */
    private var getAccurateJob: Job? = null
    /**
     * Wait in milliseconds that handleAllView applies when it is called again within this window
     * after lastCallTime.
     */
    private val delayTime: Long = 400


    /**
     * Current resolution code. updateList and refreshResolutionView reload it from MMKVUtils, and
     * setResolution sets it from the dialog choice and passes it to the player activity.
     */
    private var LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_HD //高清
    /**
     * One grid cell. DPID is the key that setDP dispatches on. When isOpen is false, the adapter
     * draws the cell at 0.2 alpha and the click listener ignores taps on it.
     */
    class QuickOptItem(displayName: String, displayIcon: Int, DPID: String, isOpen: Boolean) {
        val displayName = displayName
        val displayIcon = displayIcon
        val DPID = DPID
        val isOpen = isOpen
    }
    /**
     * Reads devId before any view exists, so onViewCreated, onResume and every MMKVUtils lookup
     * can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
    }
    
    /**
     * Applies AutoSize density conversion and then returns the lazily built binding root, which is
     * the same view object on every call for this instance.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        return  mBind.root
    }
    /**
     * Stamped with the current time at each onResume.
     */
    private var allTime = 0L

    /**
     * Sets up the list and registers for EventBus before drawing the cached snapshot, so the first
     * frame shows stored values without waiting for the device.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        initView()
        // The isRegistered guard avoids a second registration when the view is recreated for the
        // same instance; onDestroy is where the unregistration happens.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        //展示缓存设置
        showCachedView()
    }

    /**
     * Draws from the cached ability map first, then connects. deviceFacade is only usable inside
     * the connectTG callback, and refreshView runs there only when the facade reports connected.
     */
    override fun onResume() {
        super.onResume()
        allTime = System.currentTimeMillis()

        var t1 = System.currentTimeMillis()

        // The stored playing state becomes the isOpen flag of the items, so options show as
        // enabled only while this state is true.
        var isPlaying = MMKVUtils.isPlaying(devId)
        val optionsConnectStatus: String? = MMKVUtils.getAbilitiesMap(devId)
        if (optionsConnectStatus != null) {
            val optionsType: Type = object : TypeToken<Map<String, String>>() {}.type
            // Gson builds a Map<String, String> through the TypeToken. A stored string that is not
            // such a JSON object throws here.
            val cachedAbilities: Map<String, String> = Gson().fromJson(optionsConnectStatus, optionsType)
            Log.d(TAG, "展示缓存设置耗时 ：getBrirolinDeviceShare:${System.currentTimeMillis() - t1} ms ")
            handleAllView(isPlaying, cachedAbilities)
        }

        t1 = System.currentTimeMillis()
        // The callback stores the facade even when it is not connected. Later isInitialized checks
        // then pass, but connected() still holds back the refreshes.
        DeviceUtils.connectTG(devId) {
            Log.d(TAG, "设备连接耗时 ：getBrirolinDeviceShare:${System.currentTimeMillis() - t1} ms ")
            deviceFacade = it
            if (deviceFacade.connected()) {
                refreshView()
            }
        }
    }

    /**
     * Removing the three message codes keeps the wait timeout and the 12 s alarm refreshes from
     * firing while paused. Nothing re-posts them on resume.
     */
    override fun onPause() {
        super.onPause()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(REFRESH_ALARM)
        mHandler.removeMessages(REFRESH_ALARM_LIGHT)
    }

    /**
     * The dialogs use the activity as their context, so any still showing are dismissed when the
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView: ")
        if (nightVisionDialog != null && nightVisionDialog!!.isShowing) {
            nightVisionDialog!!.dismiss()
        }
        nightVisionDialog = null
        if (dualLightDialog != null && dualLightDialog!!.isShowing) {
            dualLightDialog!!.dismiss()
        }
        dualLightDialog = null
        // The remaining dialogs are dismissed if showing. Only the night vision and dual light
        // fields are set to null above.
        listOf(resolutionDialog, sirenDialog, displaySettingDialog, deviceVolumeDialog, pirDialog, antiFlickerDialog, audibleAlarmDialog)
            .forEach { if (it?.isShowing == true) it.dismiss() }
    }


    /**
     * Configures the grid, the tap handling and mHandler. It runs on every onViewCreated, so each
     * step either guards against repetition or replaces what was set before.
     */
    private fun initView() {
        // Three columns, so the options wrap into rows of three in the order updateList adds them.
        mBind.rvQuickOpt.layoutManager = GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false)
        if (mBind.rvQuickOpt.itemDecorationCount == 0) mBind.rvQuickOpt.addItemDecoration(
            RecyclerViewItemDecoration(
                8
            )
        )
        // Because mBind outlives the view, the RecyclerView may already carry mAdapter from an
        // earlier view; it is only rebound when the adapter differs.
        if (mBind.rvQuickOpt.adapter != mAdapter) {
            mBind.rvQuickOpt.adapter = null
            mAdapter.bindToRecyclerView(mBind.rvQuickOpt)
        }
        // Taps on faded items are ignored, and nothing is sent until deviceFacade exists and is
        // connected. This is the only route into setDP, so every toggle and dialog below starts
        // with an initialised facade.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            if (!item.isOpen) {
                return@setOnItemClickListener
            }
            if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                setDP(item.DPID)
            }
        }
        // A new Handler on the main looper replaces mHandler on each view creation. Each branch
        // refreshes only while the device is connected and then clears further queued messages of
        // its own code.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        // Called even if no wait dialog is showing; updateList and several failure
                        // paths cancel this timeout when they finish first.
                        WaitDialog.dismiss()
                        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                            refreshView()
                        }
                        // Clears any further queued timeout messages, so one expiry causes only
                        // one refresh.
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                    // Posted 12 s after a successful siren toggle, so the list picks up the device
                    // state again once that interval has passed.
                    REFRESH_ALARM ->{
                        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                            refreshView()
                        }
                        mHandler.removeMessages(REFRESH_ALARM)
                    }
                    // The same delayed refresh, posted after a successful audible alarm toggle
                    // under its own code.
                    REFRESH_ALARM_LIGHT -> {
                        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                            refreshView()
                        }
                        mHandler.removeMessages(REFRESH_ALARM_LIGHT)
                    }
                }
            }
        }

    }

    /**
     * Single entry point for refreshing the list: it passes the stored playing state into the
     * cached-then-live path of isOpenDPView.
     */
    private fun refreshView() {
        isOpenDPView(MMKVUtils.isPlaying(devId))
    }


    /**
     * Delivered on the main thread. It uses the event's playing flag instead of the stored one,
     * and it ignores events until the device is connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayEvent) {
        Log.d(TAG,"onMessageEvent:Dp  ${event.isPlaying}")
        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
            isOpenDPView(event.isPlaying)
        }
    }

    //是否开启相关功能。isOpen：是否播放
    private fun isOpenDPView(isOpen: Boolean) {
        // 防止太卡，有缓存时先用缓存展示，再查询设备能力集
        val optionsConnectStatus: String? = MMKVUtils.getAbilitiesMap(devId)
        // With no cached ability map there is nothing to draw first, so only the live property
        // query runs.
        if (optionsConnectStatus == null) {
            queryProperties(isOpen)
            return
        }
        val optionsType: Type = object : TypeToken<Map<String, String>>() {}.type
        val abilitiesMap: Map<String, String> = Gson().fromJson(optionsConnectStatus, optionsType)
        // Draws from the cached map before the query returns. queryProperties then calls
        // handleAllView a second time only when the device reports a different map.
        handleAllView(isOpen, abilitiesMap)
        queryProperties(isOpen)
    }

    /**
     * Asks the device for its property list and treats the abilities inside it as the new ability
     * map. The callback keeps the isOpen value this call was given.
     */
    private fun queryProperties(isOpen: Boolean) {
        var t1 = System.currentTimeMillis()
        BasicInstruction(deviceFacade).queryProperties { result ->
            Log.d(TAG, "设备查询能力集耗时 ：queryProperties:${System.currentTimeMillis() - t1} ms ")
            // A reply without data or without abilities ends the callback, leaving the cached map
            // and the list as they were.
            val properties: BasicInstruction.DeviceProperties = result.data ?: return@queryProperties
            val abilities = properties.abilities?:return@queryProperties
            Log.d(TAG, "queryProperties: $abilities")
            val optionsConnectStatus: String? = MMKVUtils.getAbilitiesMap(devId)
            if (optionsConnectStatus != null) {
                val optionsType: Type = object : TypeToken<Map<String, String>>() {}.type
                val cachedAbilities: Map<String, String> = Gson().fromJson(optionsConnectStatus, optionsType)
                // Map equality compares every key and value, so an identical reply neither
                // rewrites the cache nor triggers another handleAllView.
                if(cachedAbilities != abilities){
                    MMKVUtils.saveAbilitiesMap(devId, abilities)
                    handleAllView(isOpen, abilities)
                }
            }else{
                // First query for this device: the map is cached and the list drawn from it.
                MMKVUtils.saveAbilitiesMap(devId, abilities)
                handleAllView(isOpen, abilities)
            }
        }
    }

    /**
     * 从 MMKV 中读取已缓存的设备能力数据并刷新视图。
     * 包含功能入口可见性（夜视/灯光/扬声器等）。
     */
    private fun showCachedView() {

        // Nothing is drawn when no ability map is cached. The grid then stays empty until a
        // connected refresh supplies data.
        val cachedMapJson = MMKVUtils.getAbilitiesMap(devId)
        if (cachedMapJson != null) {
            val mapType: Type = object : TypeToken<Map<String, String>>() {}.type
            // Malformed cached JSON throws JsonSyntaxException from here. It is not caught, unlike
            // the BrirolinDP parse below.
            val cachedMap: Map<String, String> = Gson().fromJson(cachedMapJson, mapType)
            Log.d(TAG, "showCachedView: cachedMap = $cachedMap")

            // These checks mirror handleAllView key for key. A change to how a capability is
            // recognised has to be made in both places, or the cached and live views will
            // disagree.
            if (cachedMap.containsKey("AutoTracking") &&
                cachedMap["AutoTracking"] == "Yes"
            ) {
                containsAutoTracking = true
            }

            // DayNight counts when its value is Yes or Auto. Any other value leaves the flag as it
            // was.
            if (cachedMap.containsKey("DayNight") &&
                (cachedMap["DayNight"] == "Yes" || cachedMap["DayNight"] == "Auto")
            ) {
                containsDayNight = true
            }

            if (cachedMap.containsKey("DoubleLight") &&
                cachedMap["DoubleLight"] == "Yes"
            ) {
                containsDoubleLight = true
            }

            // MD-Capabilities is matched by substring, so a value such as a list containing
            // Sensitivity turns detection on even if Yes is absent.
            if (cachedMap.containsKey("MD-Capabilities") && (cachedMap["MD-Capabilities"]
                    ?.contains("Yes") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("Default") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("Sensitivity") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("Zone") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("VisibleZone") == true

                        )
            ) {
                containsDetection = true
            }

            // Only the exact value TuneVol turns on the speaker flag, which later gates the volume
            // entry.
            if (cachedMap.containsKey("Speaker") &&
                cachedMap["Speaker"] == "TuneVol"
            ) {
                containsSpeaker = true
            }

            // Battery cameras are recognised by Dormant or Solar. updateList uses this flag to
            // show PIR and to hide the siren and tracking entries.
            if (cachedMap.containsKey("BatteryCam") &&
                (cachedMap["BatteryCam"] == "Dormant" || cachedMap["BatteryCam"] == "Solar")
            ) {
                containsBatteryCam = true
            }

            // UDF holds a JSON object string in which only the presence of each key matters. For
            // example, a UDF whose object has the keys alarm and sleep turns on both the alarm and
            // privacy mode flags, whatever their values.
            if (cachedMap.containsKey("UDF")) {
                val udf = cachedMap["UDF"].toString()
                Log.d(TAG, "handleAllView: udf = $udf")
                val obj = JSONObject(udf)
                if (obj.has("alarm")) containsAlarm = true
                if (obj.has("whitelight")) containsWhiteLight = true
                if (obj.has("sleep")) containsPrivacyMode = true
                if (obj.has("alarmlight")) containsAlarmLight = true
                if (obj.has("antiflicker")) containsAntiFlicker = true
                if (obj.has("sounddetect")) containsSoundDetection = true
                if (obj.has("brightness")) containsBrightness = true
                if (obj.has("sharp")) containsSharpness = true
                if (obj.has("contrast")) containsContrast = true
                if (obj.has("babycry")) containsCryDetection = true
            }

            // Compared in lower case, so Auto, AUTO or auto anywhere in the Resolutions string
            // enables the auto option.
            if (cachedMap.containsKey("Resolutions")) {
                val resolutions =
                    cachedMap["Resolutions"]?.lowercase(Locale.getDefault())
                if (resolutions?.contains("auto") == true) {
                    isSupportAuto = true
                }
            }


            // The stored playing state is used only by the snapshot branch; the fallback branch
            // passes false.
            val isPlaying = MMKVUtils.isPlaying(devId)
            val cachedDPJson = MMKVUtils.getBrirolinDP(devId)
            Log.d(TAG, "showCachedView: $devId brirolinDP = $cachedDPJson")
            var cachedDP: BrirolinDP? = null
            if (cachedDPJson != null) {
                // A corrupt cached BrirolinDP is logged and treated as absent, which leads to the
                // fallback branch.
                try {
                    cachedDP = Gson().fromJson(cachedDPJson, BrirolinDP::class.java)
                } catch (e: Exception) {
                    Log.e(TAG, "cachedDP Exception: ${e.message}", e)
                }
            }
            // When a cached BrirolinDP exists, its own flags and values drive the list. The flags
            // just read from the ability map are only kept in the fields for later calls.
            cachedDP?.let {
                updateList(
                    isPlaying,
                    it.containsDayNight,
                    it.containsDoubleLight,
                    it.containsWhiteLight,
                    it.containsDetection,
                    it.containsAutoTracking,
                    it.containsSpeaker,
                    it.containsAlarm,
                    it.containsPrivacyMode,
                    it.containsBatteryCam,
                    it.containsAlarmLight,
                    it.containsAntiFlicker,
                    it.containsSoundDetection,
                    it.containsBrightness,
                    it.containsSharpness,
                    it.containsContrast,
                    it.containsCryDetection,
                    it.nightVisionMode,
                    it.lightMode,
                    it.whiteLightValue,
                    it.motionDetectValue,
                    it.motionTrackStatus,
                    it.deviceVolumeValue,
                    it.alarmValue,
                    it.privacyValue,
                    it.pirValue,
                    it.alarmLightValue,
                    it.antiFlickerValue,
                    it.soundDetectionValue,
                    it.brightnessValue,
                    it.sharpnessValue,
                    it.contrastValue,
                    it.cryDetectionValue,
                )
            } ?: run {
                // With no usable BrirolinDP, the list shows the ability-map flags with every value at
                // its neutral default, and playback shown as stopped.
                updateList(
                    false,
                    containsDayNight,
                    containsDoubleLight,
                    containsWhiteLight,
                    containsDetection,
                    containsAutoTracking,
                    containsSpeaker,
                    containsAlarm,
                    containsPrivacyMode,
                    containsBatteryCam,
                    containsAlarmLight,
                    containsAntiFlicker,
                    containsSoundDetection,
                    containsBrightness,
                    containsSharpness,
                    containsContrast,
                    containsCryDetection,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    false,
                    0,
                    Pair(false, 0),
                    0,
                    0,
                    0,
                    false
                )
            }


        }
    }

    /**
     * 处理从设备接口返回的所有支持能力信息，并更新对应的 UI 状态。
     */
    private fun handleAllView(isOpen: Boolean, abilitiesMap: Map<String, String>) {

        Log.d(TAG, "handleAllView: abilitiesMap = $abilitiesMap")

        // Same recognition rules as showCachedView, applied to whichever map the caller passes:
        // the cached one or a fresh query result.
        if (abilitiesMap.containsKey("AutoTracking") && abilitiesMap["AutoTracking"] == "Yes") {
            containsAutoTracking = true
        }

        if (abilitiesMap.containsKey("DayNight") && (abilitiesMap["DayNight"] == "Yes" || abilitiesMap["DayNight"] == "Auto")
        ) {
            containsDayNight = true
        }

        if (abilitiesMap.containsKey("DoubleLight") && abilitiesMap["DoubleLight"] == "Yes"
        ) {
            containsDoubleLight = true
        }

        if (abilitiesMap.containsKey("MD-Capabilities") && (abilitiesMap["MD-Capabilities"]?.contains(
                "Yes"
            ) == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("Default") == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("Sensitivity") == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("Zone") == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("VisibleZone") == true
                    )
        ) {
            containsDetection = true
        }

        if (abilitiesMap.containsKey("Speaker") && abilitiesMap["Speaker"] == "TuneVol") {
            containsSpeaker = true
        }

        if (abilitiesMap.containsKey("BatteryCam") &&
            (abilitiesMap["BatteryCam"] == "Dormant" ||
                    abilitiesMap["BatteryCam"] == "Solar")
        ) {
            containsBatteryCam = true
        }

        // JSONObject throws on a UDF that is not a JSON object. Nothing here catches it, so such
        // input leaves handleAllView before the value refresh is scheduled.
        if (abilitiesMap.containsKey("UDF")) {
            val udf = abilitiesMap["UDF"].toString()

            Log.d(TAG, "handleAllView: udf = $udf")

            val obj = JSONObject(udf)
            if (obj.has("alarm")) containsAlarm = true
            if (obj.has("whitelight")) containsWhiteLight = true
            if (obj.has("sleep")) containsPrivacyMode = true
            if (obj.has("alarmlight")) containsAlarmLight = true
            if (obj.has("antiflicker")) containsAntiFlicker = true
            if (obj.has("sounddetect")) containsSoundDetection = true
            if (obj.has("brightness")) containsBrightness = true
            if (obj.has("sharp")) containsSharpness = true
            if (obj.has("contrast")) containsContrast = true
            if (obj.has("babycry")) containsCryDetection = true
        }

        if (abilitiesMap.containsKey("Resolutions")) {
            val resolutions =
                abilitiesMap["Resolutions"]?.lowercase(Locale.getDefault())
            if (resolutions?.contains("auto") == true) {
                isSupportAuto = true
            }
        }

        // The value refresh only runs with a connected facade. The cached pass in onResume, before
        // connectTG calls back, therefore only updates the flags.
        if (::deviceFacade.isInitialized && deviceFacade.connected()) {

            // Wait the full delay only when the last call was recent
            val delayTime = if (System.currentTimeMillis() - lastCallTime >= delayTime) 0L else delayTime
            getAccurateJob?.cancel()
            // Example: 150 ms after lastCallTime the coroutine waits the full 400 ms, while at 400
            // ms or more the wait is 0. The previous job was cancelled just above, so only this
            // launch continues.
            getAccurateJob = CoroutineScope(Dispatchers.Main).launch {
                handleAllViewAfterDelay(delayTime, isOpen)
            }
        }

    }

    // Queries all device settings concurrently, caches the result and refreshes the list.
    fun getAccurateValue(isOpen: Boolean) {
        // Start time for the elapsed-time log line written after all awaits complete.
        val startTime = System.currentTimeMillis()

        // All queries run inside one main-dispatcher coroutine. async lets them overlap, so the
        // total wait is close to the slowest awaited query rather than the sum.
        CoroutineScope(Dispatchers.Main).launch {

            // Start all queries at once
            val nightVisionDef          = async { nightVisionInstructionDeferred() }
            val lightDef                = async { dualLightInstructionDeferred() }
            val motionDetDef            = async { motionDetectInstructionDeferred() }
            val motionTrkDef            = async { motionTrackInstructionDeferred() }
            val deviceVolumeDef         = async { deviceVolumeInstructionDeferred() }
            val pirSensDef              = async { pirSensitiveDeferred() }
            val whiteLightDef           = async { whiteLightStatusDeferred() }
            val alarmDef                = async { alarmStatusDeferred() }
            val privacyDef              = async { privacyStatusDeferred() }
            val alarmLightDef           = async { alarmLightStatusDeferred() }
            val antiFlickerDef          = async { antiFlickerDeferred() }
            val soundDetectionDef       = async { soundDetectionDeferred() }
            val brightnessDef           = async { brightnessDeferred() }
            val sharpnessDef            = async { sharpnessDeferred() }
            val contrastDef             = async { contrastDeferred() }
            val cryDetectionDef         = async { cryDetectionDeferred() }

            // Await only what the device supports; the rest get default values
            val nightVisionResp          = if (containsDayNight && !containsDoubleLight) nightVisionDef.await() else Resp(false, 10, "null", null)
            // Skipped features get Resp(false, 10, "null", null). Its data is null, so updateList
            // builds the disabled variant, and its code 10 passes the validity check below.
            val lightResp                = if (!containsDoubleLight) Resp(false,10,"null",null) else lightDef.await()
            val motionDetResp            = if (!containsDetection) Resp(false,10,"null",null) else motionDetDef.await()
            val motionTrkResp            = if (!containsAutoTracking) Resp(false,10,"null",null) else motionTrkDef.await()
            val deviceVolumeResp         = if (!containsSpeaker) Resp(false,10,"null",null) else deviceVolumeDef.await()
            val pirSensResp              = if (!containsBatteryCam) Resp(false,10,"null",null) else pirSensDef.await()
            // Plain-valued queries fall back to false, 0 or Pair(false, 0) instead of a Resp,
            // matching the fallback values used in showCachedView.
            val whiteLightOn             = if (!containsWhiteLight) false else whiteLightDef.await()
            val alarmOn                  = if (!containsAlarm) false else alarmDef.await()
            val privacyOn                = if (!containsPrivacyMode) false else privacyDef.await()
            val alarmLightOn             = if (!containsAlarmLight) false else alarmLightDef.await()
            val antiFlickerValue         = if (!containsAntiFlicker) 0 else antiFlickerDef.await()
            val soundOn                  = if (!containsSoundDetection) Pair(false, 0) else soundDetectionDef.await()
            val brightnessValue          = if (!containsBrightness) 0 else brightnessDef.await()
            val sharpnessValue           = if (!containsSharpness) 0 else sharpnessDef.await()
            val contrastValue            = if (!containsContrast) 0 else contrastDef.await()
            val cryDetectionOn           = if (!containsCryDetection) false else cryDetectionDef.await()



            Log.d(TAG, "getAccurateValue: nightVisionResult = $nightVisionResp")
            Log.d(TAG, "getAccurateValue: dualLightResult = $lightResp")
            Log.d(TAG, "getAccurateValue: motionDetectResult = $motionDetResp")
            Log.d(TAG, "getAccurateValue: motionTrackResult = $motionTrkResp")
            Log.d(TAG, "getAccurateValue: deviceVolumeResult = $deviceVolumeResp")
            Log.d(TAG, "getAccurateValue: pirResult = $pirSensResp")
            Log.d(TAG, "getAccurateValue: whiteLightValue = $whiteLightOn")
            Log.d(TAG, "getAccurateValue: alarmValue = $alarmOn")
            Log.d(TAG, "getAccurateValue: privacyValue = $privacyOn")
            Log.d(TAG, "getAccurateValue: alarmLightValue = $alarmLightOn")
            Log.d(TAG, "getAccurateValue: antiFlickerValue = $antiFlickerValue")
            Log.d(TAG, "getAccurateValue: soundDetectionValue = $soundOn")
            Log.d(TAG, "getAccurateValue: brightnessValue = $brightnessValue")
            Log.d(TAG, "getAccurateValue: sharpnessValue = $sharpnessValue")
            Log.d(TAG, "getAccurateValue: contrastValue = $contrastValue")
            Log.d(TAG, "getAccurateValue: cryDetectionValue = $cryDetectionOn")

            val endTime = System.currentTimeMillis()
            val elapsedTime = endTime - startTime
            val formatLine = "\u5e76\u53d1\u67e5\u8be2\u5177\u4f53\u53c2\u6570\u8017\u65f6: getAccurateValue: $elapsedTime ms "
            Log.d(TAG, formatLine)
            // Privacy state is stored on every run, before the validity check, so it is saved even
            // when the snapshot below is discarded.
            MMKVUtils.saveDevicePrivate(devId, privacyOn)
            val responses = listOf(nightVisionResp, lightResp, motionDetResp, motionTrkResp, deviceVolumeResp, pirSensResp)
            // Only the six Resp results are checked. A code outside 0, 3 and 10 on any of them
            // drops the whole run, so neither the cache nor the list changes. The plain-valued
            // results carry no code and cannot block it.
            val allValid = responses.all { it.code in listOf(0, 3, 10) }
            if (allValid) {
                // The snapshot copies the current flags and every value, so the next
                // showCachedView can draw the full list without asking the device.
                val brirolinDP = BrirolinDP(containsDayNight = containsDayNight,
                    containsDoubleLight = containsDoubleLight,
                    containsWhiteLight = containsWhiteLight,
                    containsDetection = containsDetection,
                    containsAutoTracking = containsAutoTracking,
                    containsSpeaker = containsSpeaker,
                    containsAlarm = containsAlarm,
                    containsPrivacyMode = containsPrivacyMode,
                    containsBatteryCam = containsBatteryCam,
                    containsAlarmLight = containsAlarmLight,
                    containsAntiFlicker = containsAntiFlicker,
                    containsSoundDetection = containsSoundDetection,
                    containsBrightness = containsBrightness,
                    containsSharpness = containsSharpness,
                    containsContrast = containsContrast,
                    containsCryDetection = containsCryDetection,
                    nightVisionMode = nightVisionResp.data,
                    lightMode = lightResp.data,
                    whiteLightValue = whiteLightOn,
                    motionDetectValue = motionDetResp.data,
                    motionTrackStatus = motionTrkResp.data,
                    deviceVolumeValue = deviceVolumeResp.data,
                    alarmValue = alarmOn,
                    privacyValue = privacyOn,
                    pirValue = pirSensResp.data,
                    alarmLightValue = alarmLightOn,
                    antiFlickerValue = antiFlickerValue,
                    soundDetectionValue = soundOn,
                    brightnessValue = brightnessValue,
                    sharpnessValue = sharpnessValue,
                    contrastValue = contrastValue,
                    cryDetectionValue = cryDetectionOn
                )
                val cachedJson = MMKVUtils.getBrirolinDP(devId)
                Log.d(TAG, "getAccurateValue: $devId json = $cachedJson")
                val cachedDP = cachedJson?.let {
                    try {
                        Gson().fromJson(it, BrirolinDP::class.java)
                    } catch (e: Exception) {
                        Log.e(TAG, "cachedDP Exception: ${e.message}", e)
                        null
                    }
                }
                // This comparison uses BrirolinDP's equals. If the cache is missing or fails to
                // parse, cachedDP is null and the new snapshot is always written. If nothing
                // changed, storage is left alone.
                if (brirolinDP != cachedDP) {
                    MMKVUtils.saveBrirolinDP(devId, brirolinDP)
                    // Night vision and light modes are also stored on their own for the dialogs'
                    // cached views. A null mode leaves the previously stored value in place.
                    nightVisionResp.data?.let { MMKVUtils.saveBrirolinNightVision(devId, it) }
                    lightResp.data?.let { MMKVUtils.saveBrirolinLight(devId, it) }
                }


                // Device replies can arrive after the fragment has been removed, so the list is
                // only rebuilt while it is attached; updateList repeats the check.
                if (isAdded) {
                    updateList(
                        isOpen,
                        containsDayNight,
                        containsDoubleLight,
                        containsWhiteLight,
                        containsDetection,
                        containsAutoTracking,
                        containsSpeaker,
                        containsAlarm,
                        containsPrivacyMode,
                        containsBatteryCam,
                        containsAlarmLight,
                        containsAntiFlicker,
                        containsSoundDetection,
                        containsBrightness,
                        containsSharpness,
                        containsContrast,
                        containsCryDetection,
                        nightVisionResp.data,
                        lightResp.data,
                        whiteLightOn,
                        motionDetResp.data,
                        motionTrkResp.data,
                        deviceVolumeResp.data,
                        alarmOn,
                        privacyOn,
                        pirSensResp.data,
                        alarmLightOn,
                        antiFlickerValue,
                        soundOn,
                        brightnessValue,
                        sharpnessValue,
                        contrastValue,
                        cryDetectionOn
                    )
                }
            }
        }
    }

    // Rebuilds the quick-option list from the device's capabilities and current values;
    // shared devices only get part of the options. Open dialogs are refreshed afterwards.
    private fun updateList(
        isOpenNightVision: Boolean,
        support_day_night: Boolean,
        support_double_lights: Boolean,
        supportWhiteLight: Boolean,
        support_motion_detection: Boolean,
        support_motion_tracking: Boolean,
        support_alarm_switch: Boolean,
        support_siren: Boolean,
        support_privacy_mode: Boolean,
        isSupportBatteryCamera: Boolean,
        isSupportAudibleAlarm: Boolean,
        support_anti_flicker: Boolean,
        support_sound_detection: Boolean,
        support_brightness: Boolean,
        support_sharpness: Boolean,
        support_contrast: Boolean,
        isSupportCryDetection: Boolean,
        supported_night_vision: NightVisionMode?,
        supported_dual_light_mode: LightMode?,
        supportedWhiteLight: Boolean,
        supportCloudStorage: MotionDetect?,
        supportedMotionTrack: Status?,
        supportSpeakerComponent: Int?,
        supportSiren: Boolean,
        supportPrivacyMode: Boolean,
        supportedPIR: PIRInstruction.Sensitive?,
        supportAudibleAlarm: Boolean,
        supportAntiFlicker: Int,
        supportSoundDetection: Pair<Boolean, Int>,
        supportBrightness: Int,
        supportSharpness: Int,
        supportContrast: Int,
        supportCryDetection: Boolean
    ) {
        // Building labels needs the activity, so nothing is rebuilt once the fragment is detached.
        if (!isAdded) return
        // Shared devices skip every section guarded by !isShareDevice: PIR, detection, tracking,
        // sound detection, volume, audible alarm, picture adjust and privacy.
        val deviceById = MMKVUtils.getDeviceByIdNew(devId)
        val isShareDevice = (deviceById != null && deviceById.isShare)
        // Rebuilt from scratch on each call, in a fixed order: night vision or dual light, white
        // light, the owner-only sensing and volume entries, siren, audible alarm and picture
        // adjust, gun-ball linkage, privacy, and resolution last.
        optList.clear()
        // Night vision and dual light exclude each other: a device with double lights gets only
        // the dual light entry.
        if (support_day_night && !support_double_lights) {
            // With a known mode the item follows playback. Without one it is disabled, so its
            // dialog cannot open before a value is known. Only OFF draws the plain icon; AUTO and
            // ON both draw the lit one.
            if (supported_night_vision != null) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision),
                        if (supported_night_vision == NightVisionMode.OFF) R.drawable.ic_dp_nightvision else R.drawable.ic_dp_nightvision_on,
                        "108",
                        isOpenNightVision
                    )
                )
            } else {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision),
                        R.drawable.ic_dp_nightvision,
                        "108",
                        false
                    )
                )
            }

        }
        // Only CLOSE draws the plain icon; any other light mode draws the lit icon. A null mode
        // gives a disabled entry.
        if (support_double_lights) {
            if (supported_dual_light_mode != null) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision_light_settings),
                        if (supported_dual_light_mode == LightMode.CLOSE) R.drawable.ic_dp_nightvision else R.drawable.ic_dp_nightvision_on,
                        "124",
                        isOpenNightVision
                    )
                )
            } else {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision_light_settings),
                        R.drawable.ic_dp_nightvision,
                        "124",
                        false
                    )
                )
            }
        }
        // White light has no disabled variant. Its value is a plain Boolean, so only the playing
        // state decides whether the entry can be tapped.
        if (supportWhiteLight) {
            optList.add(
                QuickOptItem(
                    mActivity.getString(TuyaR.string.ipc_panel_button_light),
                    if (!supportedWhiteLight) R.drawable.ic_dp_light else R.drawable.ic_dp_light_on,
                    "138",
                    isOpenNightVision
                )
            )
        }
        if (!isShareDevice) {
            // The PIR label adds the level to the prefix, for example MIDDLE gives PIR followed by
            // the medium-sensitivity text. OFF shows just PIR with the plain icon.
            if (isSupportBatteryCamera) {
                if (supportedPIR != null) {
                    optList.add(
                        QuickOptItem(
                            when (supportedPIR) {
                                PIRInstruction.Sensitive.LOW -> "PIR " + mActivity.getString(TuyaR.string.ipc_motion_sensitivity_low)
                                PIRInstruction.Sensitive.MIDDLE -> "PIR " + mActivity.getString(TuyaR.string.ipc_motion_sensitivity_mid)
                                PIRInstruction.Sensitive.HIGH -> "PIR " + mActivity.getString(TuyaR.string.ipc_motion_sensitivity_high)
                                PIRInstruction.Sensitive.OFF -> "PIR"
                            },
                            if (supportedPIR == PIRInstruction.Sensitive.OFF) R.drawable.ic_dp_pir else R.drawable.ic_dp_pir_on,
                            "152",
                            isOpenNightVision
                        )
                    )
                } else {
                    // Without a reading, the entry shows the low-sensitivity text with the lit
                    // icon, disabled.
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(TuyaR.string.ipc_motion_sensitivity_low),
                            R.drawable.ic_dp_pir_on,
                            "152",
                            false
                        )
                    )
                }
            }
            // support_motion_detection receives containsDetection, and supportCloudStorage
            // receives the MotionDetect reading, whose enabled flag picks the icon.
            if (support_motion_detection) {
                if (supportCloudStorage != null) {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_alarm_switch_title),
                            if (!supportCloudStorage.enabled) R.drawable.ic_dp_detection else R.drawable.ic_dp_detection_on,
                            "134",
                            isOpenNightVision
                        )
                    )
                } else {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_alarm_switch_title),
                            R.drawable.ic_dp_detection,
                            "134",
                            false
                        )
                    )
                }
            }
            // Tracking is hidden for battery cameras even when AutoTracking is reported.
            if (support_motion_tracking && !isSupportBatteryCamera) {
                if (supportedMotionTrack != null) {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_title_alarm_intelligent),
                            if (supportedMotionTrack == Status.OFF) R.drawable.ic_dp_tracking else R.drawable.ic_dp_tracking_on,
                            "161",
                            isOpenNightVision
                        )
                    )
                } else {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_title_alarm_intelligent),
                            R.drawable.ic_dp_tracking,
                            "161",
                            false
                        )
                    )
                }
            }
            // Only the first element of the pair, the on state, affects the icon; the second
            // element is not used here.
            if (support_sound_detection) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(TuyaR.string.ipc_sound_detected_switch_settings),
                        if (!supportSoundDetection.first) R.drawable.ic_dp_sound_detection else R.drawable.ic_dp_sound_detection_on,
                        "139",
                        isOpenNightVision
                    )
                )
            }
            // support_alarm_switch receives containsSpeaker. The volume entry always uses one
            // icon, and only its enabled state depends on whether a volume was read.
            if (support_alarm_switch) {
                if (supportSpeakerComponent != null) {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(TuyaR.string.ipc_settings_device_volume),
                            R.drawable.ic_dp_device_volume,
                            "160",
                            isOpenNightVision
                        )
                    )
                } else {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(TuyaR.string.ipc_settings_device_volume),
                            R.drawable.ic_dp_device_volume,
                            "160",
                            false
                        )
                    )
                }
            }
        }
        // support_siren receives containsAlarm and supportSiren receives the alarm value. The
        // siren is hidden for battery cameras but, unlike most entries, is shown for shared
        // devices.
        if (support_siren && !isSupportBatteryCamera) {
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.siren),
                    if (!supportSiren) R.drawable.ic_dp_siren else R.drawable.ic_dp_siren_on,
                    "159",
                    isOpenNightVision
                )
            )
        }
        if (!isShareDevice) {
            // isSupportAudibleAlarm receives containsAlarmLight, and supportAudibleAlarm receives
            // its on state.
            if (isSupportAudibleAlarm) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.audible_alarm),
                        if (!supportAudibleAlarm) R.drawable.ic_dp_audible_alarm else R.drawable.ic_dp_audible_alarm_on,
                        "253",
                        isOpenNightVision
                    )
                )
            }
            //图像调节
            if (support_brightness || support_sharpness || support_contrast) {
                // One entry covers all three image settings; the dialog it opens hides the rows
                // the device lacks.
                optList.add(
                    QuickOptItem(
                        mActivity.getString(TuyaR.string.ipc_settings_display_adjust_title),
                        R.drawable.ic_dp_pic_adjust,
                        "193",
                        isOpenNightVision
                    )
                )
            }
        }
        // The gun-ball state is a local setting read from MMKVUtils, not a device value.
        if (DeviceUtils.isDoublePlayer(devId)) {
            //枪球联动
            val isOpenLinked = MMKVUtils.isOpenBrirolinGunBall(devId)
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.setting_title_gun_ball_linkage),
                    if (!isOpenLinked) R.drawable.ic_dp_gun_ball else R.drawable.ic_dp_gun_ball_on,
                    "248",
                    isOpenNightVision
                )
            )
        }
        if (!isShareDevice) {
            if (support_privacy_mode) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(TuyaR.string.ipc_panel_button_hibernate),
                        if (!supportPrivacyMode) R.drawable.ic_dp_privacy else R.drawable.ic_dp_privacy_on,
                        "105",
                        isOpenNightVision
                    )
                )
            }
        }
        //分辨率
        if (isSupportAuto) {
            // The stored clarity key depends on isSupportAuto, so devices with and without auto
            // keep separate values. The field is overwritten on each rebuild.
            LIVE_RESOLUTIONS = MMKVUtils.getSaveVideoClarityAuto(devId)
        } else {
            LIVE_RESOLUTIONS = MMKVUtils.getBrirolinSaveVideoClarity(devId)
        }
        // The label and icon show HD for 1, SD for 5 and auto for anything else; a stored 0 shows
        // auto. This entry is added unconditionally, so the list is never empty after a rebuild.
        optList.add(
            QuickOptItem(
                if (LIVE_RESOLUTIONS == LIVE_RESOLUTIONS_HD) mActivity.getString(R.string.live_play_bps_hd) else if (LIVE_RESOLUTIONS == LIVE_RESOLUTIONS_SD) mActivity.getString(R.string.live_play_bps_sd) else mActivity.getString(
                    R.string.ipc_resolution_auto
                ),
                if (LIVE_RESOLUTIONS == LIVE_RESOLUTIONS_HD) R.drawable.ic_resolution_hd else if (LIVE_RESOLUTIONS == LIVE_RESOLUTIONS_SD) R.drawable.ic_resolution_sd else R.drawable.ic_resolution_auto,
                "live_resolutions",
                isOpenNightVision
            )
        )
        // Any rebuild ends a pending wait, so the wait dialog is closed and its timeout message
        // cancelled here.
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // setNewData receives optList itself, the same list object on every call.
        mAdapter.setNewData(optList)
        // Open dialogs are brought in line with the new values. The siren toggle takes the passed
        // alarm value, the audible alarm dialog runs a fresh volume and switch query, and the
        // volume dialog runs a fresh volume query.
        if (sirenDialog?.isShowing == true) {
            sirenDialog?.let { dialog ->
                val siren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
                siren.isChecked = supportSiren
            }
        }
        if (audibleAlarmDialog?.isShowing == true) {
            audibleAlarmDialog?.let { dialog ->
                val btnAudibleAlarm = dialog.findViewById<ToggleButton>(R.id.btn_siren)
                refreshAlarmVolumeView()
                // The audible alarm switch is read through instruction 36890, the same one its
                // dialog reads when it opens.
                DeviceUtils.getInstruction(devId, 36890) { isSupport ->
                    btnAudibleAlarm.isChecked = isSupport as Boolean
                }
            }
        }
        if (deviceVolumeDialog?.isShowing == true) {
            refreshDeviceVolumeView()
        }
    }

    /**
     * Dispatches on the tapped item's DPID. Two-state settings are toggled by reading the current
     * value and writing its opposite; multi-value settings open a dialog. Keys with no branch do
     * nothing.
     */
    private fun setDP(dp: String) {
        when (dp) {
            "248" -> {
                // Gun-ball linkage is toggled in local storage, the list is redrawn, and the new
                // state is broadcast with the device id over EventBus.
                val open = !MMKVUtils.isOpenBrirolinGunBall(devId)
                MMKVUtils.setOpenBrirolinGunBall(devId, open)
                refreshView()
                // 广播一下
                EventBus.getDefault().post(GunBallEvent(devId, open))
            }
            "161" -> {
                // Reads the tracking status first. ON becomes OFF, and any other reply, including
                // a null status, writes ON. The refresh runs after the write whatever its result.
                MotionTrackInstruction(deviceFacade).current {
                    if (it.data == MotionTrackInstruction.Status.ON) {
                        MotionTrackInstruction(deviceFacade).update(
                            MotionTrackInstruction.Status.OFF
                        ) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    } else {
                        MotionTrackInstruction(deviceFacade).update(
                            MotionTrackInstruction.Status.ON,
                        ) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            "138" -> {
                // Read and write use different instruction numbers: the current state comes from
                // 36870 and the negated value is written to 36868. The list refreshes only when
                // the write reports success.
                DeviceUtils.getInstruction(devId, 36870) {
                    val origValue = it
                    DeviceUtils.setInstruction(devId, 36868, !origValue) {
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            // 画面隐私 105
            "105" -> {
                // Privacy uses dedicated DeviceUtils helpers instead of instruction numbers, with
                // the same read, negate, write and refresh-on-success pattern.
                DeviceUtils.getBrirolinPrivacy(devId) {
                    val origOpen = it
                    DeviceUtils.setBrirolinPrivacy(devId, !origOpen) {
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            "167" -> {
                // Same toggle pattern, reading 36898 and writing 36896.
                DeviceUtils.getInstruction(devId, 36898) {
                    val origValue = it
                    DeviceUtils.setInstruction(devId, 36896, !origValue) {
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            // 防区 134
            "134" -> {
                // Flips enabled and keeps the sensitivity. If either field is missing from the
                // reply, nothing is written and only the wait dialog is closed.
                MotionDetectInstruction(deviceFacade).current {
                    val origData = it.data
                    if (origData?.enabled == null || origData?.sensitivity == null) {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    } else {
                        MotionDetectInstruction(deviceFacade).update(
                            MotionDetectInstruction.MotionDetect(
                                !origData.enabled,
                                origData.sensitivity,
                            )
                        ) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            // 侦测模式 139
            "139" -> {
                // Reserved instructions carry a Boolean and an extra value as a pair; this one
                // reads from 36894 and writes to 36892.
                DeviceUtils.getInstructionReserved(devId, 36894) {
                    val origEnable = it.first
                    val origExtra = it.second
                    // 只翻转开关，附加值保持原样
                    DeviceUtils.setInstructionReserved(
                        devId,
                        36892,
                        !origEnable,
                        origExtra
                    ) {
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            "152" -> {
                // Entries with more than two states, or with a slider, open their dialog instead
                // of toggling directly.
                showPIRDialog()
            }
            // 声音开关 160
            "160" -> {
                showDeviceVolumeDialog()
            }
            // 警报 159
            "159" -> {
                showSirenDialog()
            }
            // 灯光模式 124
            "124" -> {
                showDualLightDialog()
            }
            // 防闪烁 188
            "188" -> {
                showAntiFlickerDialog()
            }
            // 昼夜模式 108
            "108" -> {
                showNightVisionDialog()
            }

            "live_resolutions" -> {
                showResolutionsDialog()
            }

            "193" -> {
                showDisplaySettingDialog()
            }

            // 蜂鸣器 253
            "253" -> {
                showAudibleAlarmDialog()
            }
        }
    }

    /**
     * Builds a new bottom sheet on every call: full width, transparent background, no dimming. The
     * stored mode is marked first, then the live mode overwrites it when the query returns.
     */
    private fun showNightVisionDialog() {
        // A Dialog cannot be shown on a finishing or destroyed activity, so the method stops
        // early; the same check is repeated just before show.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        nightVisionDialog = Dialog(mActivity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.dialog_night_vision_dp)

            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
                val windowLayoutParams = attributes
                windowLayoutParams.gravity = Gravity.BOTTOM
                windowLayoutParams.dimAmount = 0f
                attributes = windowLayoutParams
            }
        }

        // The !! assertions expect these ids in dialog_night_vision_dp; a layout without them
        // throws here.
        val clAuto = nightVisionDialog?.findViewById<ConstraintLayout>(R.id.cl_night_vision_auto)!!
        val clOff = nightVisionDialog?.findViewById<ConstraintLayout>(R.id.cl_night_vision_off)!!
        val clOn = nightVisionDialog?.findViewById<ConstraintLayout>(R.id.cl_night_vision_on)!!
        val imgClose = nightVisionDialog?.findViewById<ImageView>(R.id.iv_close_dialog)!!

        // 加载缓存的昼夜模式
        showCachedNightVision()
        // 加载实时的昼夜模式
        refreshNightVisionView()

        // Each row sends its mode. setNightVisionMode closes the dialog first and refreshes the
        // list once the device answers.
        clAuto.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.AUTO)
        }

        clOff.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.OFF)
        }

        clOn.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.ON)
        }

        imgClose.setOnClickListener {
            nightVisionDialog?.dismiss()
        }
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) nightVisionDialog?.show()
    }

    private fun setNightVisionMode(model: NightVisionInstruction.NightVisionMode) {
        // 关闭 dialog，等待接口返回之后自动重新刷新
        if (nightVisionDialog != null && nightVisionDialog!!.isShowing) {
            nightVisionDialog?.dismiss()
        }

        // The refresh runs on the UI thread after any reply, whether the update succeeded or not.
        NightVisionInstruction(deviceFacade).updateMode(model) {
            mActivity.runOnUiThread {
                refreshView()
            }
        }
    }

    /**
     * Marks the mode that getAccurateValue stored. Nothing changes when no mode has been stored.
     */
    private fun showCachedNightVision() {
        if (nightVisionDialog == null) return

        val autoImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_auto)!!
        val offImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_off)!!
        val onImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_on)!!

        val cachedMode = MMKVUtils.getBrirolinNightVision(devId)?.let {
            Gson().fromJson(it, NightVisionInstruction.NightVisionMode::class.java)
        }

        cachedMode?.let { mode ->
            when (mode) {
                NightVisionInstruction.NightVisionMode.AUTO -> {
                    autoImageView.visibility = VISIBLE
                    offImageView.visibility = GONE
                    onImageView.visibility = GONE
                }

                NightVisionInstruction.NightVisionMode.OFF -> {
                    autoImageView.visibility = GONE
                    offImageView.visibility = VISIBLE
                    onImageView.visibility = GONE
                }

                NightVisionInstruction.NightVisionMode.ON -> {
                    autoImageView.visibility = GONE
                    offImageView.visibility = GONE
                    onImageView.visibility = VISIBLE
                }
                else -> {

                }
            }
        }
    }

    /**
     * Queries the live mode and moves the mark only for code 0 with data; other replies keep what
     * showCachedNightVision drew. The live mode is not written back to storage here.
     */
    private fun refreshNightVisionView() {
        if (nightVisionDialog == null) return

        val autoImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_auto)!!
        val offImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_off)!!
        val onImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_on)!!

        // 查询当前的模式
        NightVisionInstruction(deviceFacade).currentMode {
            Log.d(TAG, "queryCurrent NightVisionInstruction: $it")
            if (it?.code == 0) {
                val currentMode = it.data
                currentMode?.let { mode ->
                    when (mode) {
                        NightVisionInstruction.NightVisionMode.AUTO -> {
                            autoImageView.visibility = VISIBLE
                            offImageView.visibility = GONE
                            onImageView.visibility = GONE
                        }

                        NightVisionInstruction.NightVisionMode.OFF -> {
                            autoImageView.visibility = GONE
                            offImageView.visibility = VISIBLE
                            onImageView.visibility = GONE
                        }

                        NightVisionInstruction.NightVisionMode.ON -> {
                            autoImageView.visibility = GONE
                            offImageView.visibility = GONE
                            onImageView.visibility = VISIBLE
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Rows map to modes through setDualLightMode. The auto row sends 1, the row held in clOff
     * (cl_dual_light_ir) sends 2, and the row held in clOn (cl_dual_light_off) sends 3.
     */
    private fun showDualLightDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dualLightDialog = Dialog(mActivity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.dialog_dual_light_dp)

            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
                val windowLayoutParams = attributes
                windowLayoutParams.gravity = Gravity.BOTTOM
                windowLayoutParams.dimAmount = 0f
                attributes = windowLayoutParams
            }
        }

        val clAuto = dualLightDialog?.findViewById<ConstraintLayout>(R.id.cl_dual_light_auto)!!
        val clOff = dualLightDialog?.findViewById<ConstraintLayout>(R.id.cl_dual_light_ir)!!
        val clOn = dualLightDialog?.findViewById<ConstraintLayout>(R.id.cl_dual_light_off)!!
        val imgClose = dualLightDialog?.findViewById<ImageView>(R.id.iv_close_dialog)!!

        // 加载缓存的灯光模式
        showCachedDualLight()
        // 加载实时的灯光模式
        refreshDualLightView()

        clAuto.setOnClickListener {
            setDualLightMode(1) // auto
        }

        clOff.setOnClickListener {
            setDualLightMode(2) // ir模式
        }

        clOn.setOnClickListener {
            setDualLightMode(3) // 关灯模式
        }

        imgClose.setOnClickListener {
            dualLightDialog?.dismiss()
        }
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) dualLightDialog?.show()
    }

    /**
     * 1 sets AUTO, 2 sets ON and 3 sets CLOSE; any other number sends nothing after closing the
     * dialog. On failure the wait dialog is closed and its timeout cancelled instead of
     * refreshing.
     */
    private fun setDualLightMode(mode: Int) {
        if (dualLightDialog != null && dualLightDialog?.isShowing == true) {
            dualLightDialog?.dismiss()
        }
        when (mode) {
            1 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.AUTO) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
            2 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.ON) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
            3 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.CLOSE) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    /**
     * The ir mark stands for LightMode.ON and the off mark for CLOSE, matching the numbers in
     * setDualLightMode.
     */
    private fun showCachedDualLight() {
        dualLightDialog?.let { dialog ->
            val ivAuto = dialog.findViewById<ImageView>(R.id.iv_dual_light_auto)
            val ivIr = dialog.findViewById<ImageView>(R.id.iv_dual_light_ir)
            val ivOff = dialog.findViewById<ImageView>(R.id.iv_dual_light_off)
            val deviceMode = MMKVUtils.getBrirolinLight(devId)?.let {
                Gson().fromJson(it, LightsInstruction.LightMode::class.java)
            }
            deviceMode?.let {
                when (it) {
                    LightsInstruction.LightMode.AUTO -> {
                        ivAuto.visibility = View.VISIBLE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.GONE
                    }
                    LightsInstruction.LightMode.ON -> {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.VISIBLE
                        ivOff.visibility = View.GONE
                    }
                    LightsInstruction.LightMode.CLOSE -> {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Live light mode query; only code 0 with non-null data moves the mark.
     */
    private fun refreshDualLightView() {
        dualLightDialog?.let { dialog ->
            val ivAuto = dialog.findViewById<ImageView>(R.id.iv_dual_light_auto)
            val ivIr = dialog.findViewById<ImageView>(R.id.iv_dual_light_ir)
            val ivOff = dialog.findViewById<ImageView>(R.id.iv_dual_light_off)
            LightsInstruction(deviceFacade).currentMode {
                Log.d(TAG, "queryCurrent LightsInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    val lightMode = it.data
                    if (lightMode == LightsInstruction.LightMode.AUTO) {
                        ivAuto.visibility = View.VISIBLE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.GONE
                    } else if (lightMode == LightsInstruction.LightMode.ON) {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.VISIBLE
                        ivOff.visibility = View.GONE
                    } else if (lightMode == LightsInstruction.LightMode.CLOSE) {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Offers LOW, MIDDLE and HIGH only; this dialog has no row that sets PIR to OFF.
     */
    private fun showPIRDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        pirDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_brirolin_pir_dp)
        val window: Window? = dialog.window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.0f
            window.setAttributes(layoutParams)
        }

        val clPirLow = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_low)
        val clPirMid = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_mid)
        val clPirHigh = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_high)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        showCachedPIR()
        refreshPIRView()

        clPirLow.setOnClickListener {
            setPIRMode(1)
        }
        clPirMid.setOnClickListener {
            setPIRMode(2)
        }
        clPirHigh.setOnClickListener {
            setPIRMode(3)
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    /**
     * Mode numbers 1 to 3 map to LOW, MIDDLE and HIGH, with the same success and failure handling
     * as setDualLightMode.
     */
    private fun setPIRMode(mode: Int) {
        if (pirDialog != null && pirDialog?.isShowing == true) {
            pirDialog?.dismiss()
        }
        when (mode) {
            1 -> {
                PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.LOW) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }

            2 -> {
                PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.MIDDLE) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }

            3 -> {
                PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.HIGH) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    /**
     * Reads the mode stored under getBrirolinPIRMode; refreshPIRView does not store what it reads.
     */
    private fun showCachedPIR() {
        pirDialog?.let { dialog ->
            val ivPirLow = dialog.findViewById<ImageView>(R.id.iv_pir_low)
            val ivPirMid = dialog.findViewById<ImageView>(R.id.iv_pir_mid)
            val ivPirHigh = dialog.findViewById<ImageView>(R.id.iv_pir_high)
            val devicePIR = MMKVUtils.getBrirolinPIRMode(devId)?.let {
                Gson().fromJson(it, PIRInstruction.Sensitive::class.java)
            }
            devicePIR?.let {
                when (it) {
                    PIRInstruction.Sensitive.LOW -> {
                        ivPirLow.visibility = View.VISIBLE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.GONE
                    }

                    PIRInstruction.Sensitive.MIDDLE -> {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.VISIBLE
                        ivPirHigh.visibility = View.GONE
                    }

                    PIRInstruction.Sensitive.HIGH -> {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Live PIR query; only code 0 with data updates the marks.
     */
    private fun refreshPIRView() {
        pirDialog?.let { dialog ->
            val ivPirLow = dialog.findViewById<ImageView>(R.id.iv_pir_low)
            val ivPirMid = dialog.findViewById<ImageView>(R.id.iv_pir_mid)
            val ivPirHigh = dialog.findViewById<ImageView>(R.id.iv_pir_high)
            PIRInstruction(deviceFacade).current {
                Log.d(TAG, "queryCurrent PIRInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    val pirMode = it.data
                    if (pirMode == PIRInstruction.Sensitive.LOW) {
                        ivPirLow.visibility = View.VISIBLE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.GONE
                    } else if (pirMode == PIRInstruction.Sensitive.MIDDLE) {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.VISIBLE
                        ivPirHigh.visibility = View.GONE
                    } else if (pirMode == PIRInstruction.Sensitive.HIGH) {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The seek bar and percentage are filled from the stored volume, then from the device. Changes
     * are sent only when the finger lifts, not while dragging.
     */
    private fun showDeviceVolumeDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        deviceVolumeDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_device_volume_dp)
        val window: Window? = dialog.window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.0f
            window.setAttributes(layoutParams)
        }

        val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        showCachedDeviceVolume()
        refreshDeviceVolumeView()

        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        seekbarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek bar is zero-based, the device volume starts at 1
                setDeviceVolume(seekBar.progress + 1)
            }
        })
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    /**
     * After the write, the dialog is refreshed from the device whether or not the write succeeded.
     */
    private fun setDeviceVolume(volume: Int) {
        SpeakerInstruction(deviceFacade).updateVolume(volume) {
            mActivity.runOnUiThread {
                refreshDeviceVolumeView()
            }
        }
    }

    /**
     * Example: a stored volume of 50 shows 50% and puts the seek bar at 49, the inverse of the +1
     * applied when sending.
     */
    private fun showCachedDeviceVolume() {
        deviceVolumeDialog?.let { dialog ->
            val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
            val seekbarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
            val deviceVolume = MMKVUtils.getBrirolinDeviceVolume(devId)
            tvVolume.text = "" + deviceVolume +"%"
            seekbarVolume.progress = deviceVolume - 1
        }
    }

    /**
     * A successful read is stored before the views change, so the cached paths of both volume
     * dialogs see it next time. The wait dialog is closed on any reply.
     */
    private fun refreshDeviceVolumeView() {
        deviceVolumeDialog?.let { dialog ->
            val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
            val seekbarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
            SpeakerInstruction(deviceFacade).currentVolume {
                Log.d(TAG, "queryCurrent SpeakerInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinDeviceVolume(devId, it.data!!)
                    val deviceVolume = it.data!!
                    tvVolume.text = "" + deviceVolume +"%"
                    seekbarVolume.progress = deviceVolume - 1
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    /**
     * The toggle starts from a read of 36866. Each tap reads again before writing to 36864, so the
     * written value follows the device rather than the toggle's checked state.
     */
    private fun showSirenDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        sirenDialog = Dialog(mActivity)
        val dialog = sirenDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_siren_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
        val btn_siren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // This read can return after the dialog is shown; until then the toggle keeps its layout
        // default.
        DeviceUtils.getInstruction(devId, 36866) { result ->
            val isOpen: Boolean = result
            btn_siren.isChecked = isOpen
        }

        // Removing REFRESH_ALARM first means that after repeated taps only the last 12 s refresh
        // remains queued.
        btn_siren.setOnClickListener { v ->
            mHandler.removeMessages(REFRESH_ALARM)
            DeviceUtils.getInstruction(devId, 36866) { result ->
                val isOpen: Boolean = result
                DeviceUtils.setInstruction(devId, 36864, !isOpen) { writeResult ->
                    val success: Boolean = writeResult
                    // A failed write is ignored: no refresh, no message, and the toggle keeps the
                    // checked state the tap gave it.
                    if (success) {
                        mActivity.runOnUiThread {
                            WaitDialog.dismiss()
                            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                            refreshView()
                            // 12 * 1000L is 12000 ms until the REFRESH_ALARM branch of mHandler
                            // runs refreshView again.
                            mHandler.sendEmptyMessageDelayed(REFRESH_ALARM, 12 * 1000L)
                        }
                    }
                }
            }
        }

        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }

    /**
     * Combines a volume seek bar with a switch. The volume uses the same SpeakerInstruction and
     * stored device volume as the device volume dialog; the switch reads 36890 and writes 36888.
     */
    private fun showAudibleAlarmDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        audibleAlarmDialog = Dialog(mActivity)
        val dialog = audibleAlarmDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_audible_alarm_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
        val tv_volume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbar_volume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
        val btn_siren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        showCachedAlarmVolume()
        refreshAlarmVolumeView()

        // Sets the initial switch state from the device; there is no stored value for it.
        DeviceUtils.getInstruction(devId, 36890) { result ->
            val isOpen: Boolean = result
            btn_siren.isChecked = isOpen
        }

        seekbar_volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                setAlarmVolume(seekBar.progress + 1)
            }
        })

        // Same re-read, negate, write and delayed refresh as the siren, but under
        // REFRESH_ALARM_LIGHT, so the two timers never cancel each other.
        btn_siren.setOnClickListener { v ->
            mHandler.removeMessages(REFRESH_ALARM_LIGHT)
            //先查询当前是否为开启状态
            DeviceUtils.getInstruction(devId, 36890) { result ->
                val isOpen: Boolean = result
                DeviceUtils.setInstruction(devId, 36888, !isOpen) { writeResult ->
                    val success: Boolean = writeResult
                    if (success) {

                        mActivity.runOnUiThread {
                            WaitDialog.dismiss()
                            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                            refreshView()
                            mHandler.sendEmptyMessageDelayed(REFRESH_ALARM_LIGHT, 12 * 1000L)
                        }
                    }
                }
            }
        }

        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }

    /**
     * Sends seek bar progress plus one, then refreshes this dialog from the device whatever the
     * reply.
     */
    private fun setAlarmVolume(volume: Int) {
        val speakerInstruction = SpeakerInstruction(deviceFacade)
        speakerInstruction.updateVolume(volume) { it ->
            mActivity.runOnUiThread{
                refreshAlarmVolumeView()
            }
        }
    }

    /**
     * Example: a stored volume of 30 shows 30% and puts the seek bar at 29.
     */
    private fun showCachedAlarmVolume() {
        if (audibleAlarmDialog == null) return
        val dialog = audibleAlarmDialog!!
        val tv_volume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbar_volume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)

        val volume = MMKVUtils.getBrirolinDeviceVolume(devId)
        Log.d(TAG, "showCachedDeviceVolume: brirolinDeviceVolume 2 = $volume")
        tv_volume.setText("" + volume + "%")

        seekbar_volume.progress = volume - 1
    }

    /**
     * Casts data to Number before converting, then stores it and updates the views. The wait
     * dialog is closed on every reply.
     */
    private fun refreshAlarmVolumeView() {
        if (audibleAlarmDialog == null) return
        val dialog = audibleAlarmDialog!!
        val tv_volume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbar_volume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)

        val volumeInstruction = SpeakerInstruction(deviceFacade)
        volumeInstruction.currentVolume { it ->
            Log.d(TAG, "queryCurrent SpeakerInstruction: " + it)
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinDeviceVolume(devId, (it.data as Number).toInt())
                tv_volume.text = "" + it.data + "%"
                seekbar_volume.progress = (it.data as Number).toInt() - 1
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    /**
     * Has no stored state: the marks stay as the layout defines them until the live read returns.
     */
    private fun showAntiFlickerDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        antiFlickerDialog = Dialog(mActivity)
        val dialog = antiFlickerDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_anti_flicker_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
        val cl_anti_flicker_close = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_close)
        val cl_anti_flicker_50hz = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_50hz)
        val cl_anti_flicker_60hz = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_60hz)
        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        refreshAntiFlickerView()

        // Rows send 0 for off, 1 for 50 Hz and 2 for 60 Hz, the same numbers
        // refreshAntiFlickerView maps back to marks.
        cl_anti_flicker_close.setOnClickListener { v ->
            setAntiFlickerMode(0)
        }
        cl_anti_flicker_50hz.setOnClickListener { v ->
            setAntiFlickerMode(1)
        }
        cl_anti_flicker_60hz.setOnClickListener { v ->
            setAntiFlickerMode(2)
        }
        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }

    /**
     * Closes the dialog before writing to 36916. Only a successful write refreshes the list; a
     * failure gives no feedback.
     */
    private fun setAntiFlickerMode(mode: Int) {
        if (antiFlickerDialog != null && antiFlickerDialog!!.isShowing) {
            antiFlickerDialog!!.dismiss()
        }
        DeviceUtils.setInstructionInt(devId, 36916, mode) { result ->
            val success: Boolean = result
            if (success) {
                mActivity.runOnUiThread {
                    refreshView()
                }
            }
        }
    }

    /**
     * Reads 36918, stores the mode whatever its value, and moves the mark for 0, 1 or 2; any other
     * value changes no mark.
     */
    private fun refreshAntiFlickerView() {
        if (antiFlickerDialog == null) return
        val iv_anti_flicker_close =
            antiFlickerDialog!!.findViewById<ImageView>(R.id.iv_anti_flicker_close)
        val iv_anti_flicker_50hz =
            antiFlickerDialog!!.findViewById<ImageView>(R.id.iv_anti_flicker_50hz)
        val iv_anti_flicker_60hz =
            antiFlickerDialog!!.findViewById<ImageView>(R.id.iv_anti_flicker_60hz)

        DeviceUtils.getInstructionInt(devId, 36918) { result ->
            val mode: Int = result
            MMKVUtils.saveBrirolinAntiFlicker(devId, mode)

            when (mode) {
                0 -> {
                    iv_anti_flicker_close.visibility = View.VISIBLE
                    iv_anti_flicker_50hz.visibility = View.GONE
                    iv_anti_flicker_60hz.visibility = View.GONE
                }

                1 -> {
                    iv_anti_flicker_close.visibility = View.GONE
                    iv_anti_flicker_50hz.visibility = View.VISIBLE
                    iv_anti_flicker_60hz.visibility = View.GONE
                }

                2 -> {
                    iv_anti_flicker_close.visibility = View.GONE
                    iv_anti_flicker_50hz.visibility = View.GONE
                    iv_anti_flicker_60hz.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each seek bar writes its raw progress, with no offset, when the finger lifts, then rereads
     * every supported value.
     */
    private fun showDisplaySettingDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        displaySettingDialog = Dialog(mActivity)
        val dialog = displaySettingDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_display_setting_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }

        //cl_bright
        val cl_bright = dialog.findViewById<ConstraintLayout>(R.id.cl_bright)
        val tv_bright_percentage = dialog.findViewById<TextView>(R.id.tv_bright_percentage)
        val seekbar_bright = dialog.findViewById<SeekBar>(R.id.seekbar_bright)
        //cl_sharp
        val cl_sharp = dialog.findViewById<ConstraintLayout>(R.id.cl_sharp)
        val tv_sharp_percentage = dialog.findViewById<TextView>(R.id.tv_sharp_percentage)
        val seekbar_sharp = dialog.findViewById<SeekBar>(R.id.seekbar_sharp)
        //cl_contrast
        val cl_contrast = dialog.findViewById<ConstraintLayout>(R.id.cl_contrast)
        val tv_contrast_percentage = dialog.findViewById<TextView>(R.id.tv_contrast_percentage)
        val seekbar_contrast = dialog.findViewById<SeekBar>(R.id.seekbar_contrast)

        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        //display
        cl_bright.visibility = if (containsBrightness) View.VISIBLE else View.GONE
        cl_sharp.visibility = if (containsSharpness) View.VISIBLE else View.GONE
        cl_contrast.visibility = if (containsContrast) View.VISIBLE else View.GONE

        // Rows for settings the ability map lacks are hidden above and are also skipped by
        // refreshDisplayDialog, so their seek bars keep the layout defaults.
        refreshDisplayDialog()

        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        seekbar_bright.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            // Brightness is written to 36904 and read back from 36906.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //设置亮度
                DeviceUtils.setInstructionInt(devId, 36904, seekBar.progress) { result ->
                    val success: Boolean = result
                    if (success) {
                        mActivity.runOnUiThread {
                            refreshDisplayDialog()
                        }
                    }
                }
            }
        })

        seekbar_sharp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            // Sharpness is written to 36908 and read back from 36910.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //设置清晰度
                DeviceUtils.setInstructionInt(devId, 36908, seekBar.progress) { result ->
                    val success: Boolean = result
                    if (success) {
                        mActivity.runOnUiThread {
                            refreshDisplayDialog()
                        }
                    }
                }
            }
        })

        seekbar_contrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Contrast is written to 36912 and read back from 36914.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //设置对比度
                DeviceUtils.setInstructionInt(devId, 36912, seekBar.progress) { result ->
                    val success: Boolean = result
                    if (success) {
                        mActivity.runOnUiThread {
                            refreshDisplayDialog()
                        }
                    }
                }
            }
        })

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }

    //刷新显示设置弹窗内容
    private fun refreshDisplayDialog() {
        // Queries only the supported values. Example: a brightness reply of 60 is stored, shown as
        // 60% and sets the progress to 60.
        val dialog = displaySettingDialog ?: return

        val tvBrightPercentage = dialog.findViewById<TextView>(R.id.tv_bright_percentage)
        val seekbarBright = dialog.findViewById<SeekBar>(R.id.seekbar_bright)
        val tvSharpPercentage = dialog.findViewById<TextView>(R.id.tv_sharp_percentage)
        val seekbarSharp = dialog.findViewById<SeekBar>(R.id.seekbar_sharp)
        val tvContrastPercentage = dialog.findViewById<TextView>(R.id.tv_contrast_percentage)
        val seekbarContrast = dialog.findViewById<SeekBar>(R.id.seekbar_contrast)
        if (containsBrightness) {
            DeviceUtils.getInstructionInt(devId, 36906) { value ->
                val tValue = value.toInt()
                // 存起来
                MMKVUtils.saveBrirolinBrightness(devId, tValue)

                tvBrightPercentage.text = "${tValue}%"
                seekbarBright.progress = tValue
            }
        }
        if (containsSharpness) {
            DeviceUtils.getInstructionInt(devId, 36910) { value ->
                val tValue = value.toInt()
                // 存起来
                MMKVUtils.saveBrirolinSharpness(devId, tValue)

                tvSharpPercentage.text = "${tValue}%"
                seekbarSharp.progress = tValue
            }
        }
        if (containsContrast) {
            DeviceUtils.getInstructionInt(devId, 36914) { value ->
                val tValue = value.toInt()
                // 存起来
                MMKVUtils.saveBrirolinContrast(devId, tValue)

                tvContrastPercentage.text = "${tValue}%"
                seekbarContrast.progress = tValue
            }
        }
    }

    //显示画质弹窗
    private fun showResolutionsDialog() {
        // Rows pass 0 for HD, 1 for SD and 2 for auto to setResolution, which turns them into the
        // codes 1, 5 and 0.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        resolutionDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_resolutions_dp)


        dialog.window?.let { window ->
            //设置dialog的宽高
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            //去除fulldialog边框
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.0f;//设置灰色透明度，这里没有置灰
            window.attributes = layoutParams
        }


        //设置画质dialog
        val ivResolutionHD = dialog.findViewById<ConstraintLayout?>(R.id.cl_resolution_hd)!!
        val ivResolutionSD = dialog.findViewById<ConstraintLayout?>(R.id.cl_resolution_sd)!!
        val ivResolutionAuto = dialog.findViewById<ConstraintLayout?>(R.id.cl_resolution_auto)!!
        val ivCloseDialog = dialog.findViewById<ImageView?>(R.id.iv_close_dialog)!!
        // Marks the current choice before the listeners are attached, so it is visible as soon as
        // the dialog appears.
        refreshResolutionView()
        //设置点击事件
        ivResolutionHD.setOnClickListener {
            setResolution(0)
        }
        ivResolutionSD.setOnClickListener {
            setResolution(1)
        }
        ivResolutionAuto.setOnClickListener {
            setResolution(2)
        }
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        // 显示弹窗
        if(mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    //刷新画质view
    private fun refreshResolutionView() {
        // Reloads LIVE_RESOLUTIONS from the store that matches isSupportAuto and hides the auto
        // row when auto is not supported.
        if (resolutionDialog == null) return

        val clResolutionAuto = resolutionDialog?.findViewById<ConstraintLayout?>(R.id.cl_resolution_auto)!!
        val ivResolutionHD = resolutionDialog?.findViewById<ImageView?>(R.id.iv_resolution_hd)!!
        val ivResolutionSD = resolutionDialog?.findViewById<ImageView?>(R.id.iv_resolution_sd)!!
        val ivResolutionAuto = resolutionDialog?.findViewById<ImageView?>(R.id.iv_resolution_auto)!!
        if (isSupportAuto) {
            LIVE_RESOLUTIONS = MMKVUtils.getSaveVideoClarityAuto(devId)
            clResolutionAuto.visibility = View.VISIBLE
        } else {
            LIVE_RESOLUTIONS = MMKVUtils.getBrirolinSaveVideoClarity(devId)
            clResolutionAuto.visibility = View.GONE
        }
        when (LIVE_RESOLUTIONS) {
            LIVE_RESOLUTIONS_HD -> {
                ivResolutionHD.visibility = View.VISIBLE
                ivResolutionSD.visibility = View.GONE
                ivResolutionAuto.visibility = View.GONE
            }
            LIVE_RESOLUTIONS_SD -> {
                ivResolutionHD.visibility = View.GONE
                ivResolutionSD.visibility = View.VISIBLE
                ivResolutionAuto.visibility = View.GONE
            }
            else -> {
                ivResolutionHD.visibility = View.GONE
                ivResolutionSD.visibility = View.GONE
                ivResolutionAuto.visibility = View.VISIBLE
            }
        }
    }

    // 设置分辨率
    private fun setResolution(resolution: Int) {
        if (resolutionDialog != null && resolutionDialog?.isShowing == true) {
            resolutionDialog?.dismiss()
        }
        when(resolution) {
            0 -> {
                LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_HD
            }
            1 -> {
                LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_SD
            }
            2 -> {
                LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_AUTO
            }
        }
        // Both activity casts are optional, so any other host activity is left alone. The value is
        // not written to MMKVUtils here, and the refreshView that follows rereads LIVE_RESOLUTIONS
        // from storage for the grid label.
        activity?.let { activity ->
            (activity as? BrirolinLivePlayer)?.LIVE_RESOLUTIONS = LIVE_RESOLUTIONS
            (activity as? BrirolinLiveActivity)?.showResolution()
        }
        refreshView()
    }

    /** 快捷操作 **/
    class QuickOptAdapter(private val activity: Activity) : BaseQuickAdapter<QuickOptItem, BaseViewHolder>(R.layout.jsc2_adapter_quick_opt) {



        /**
         * The holder creation and bind overrides only delegate to BaseQuickAdapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            return holder
        }



        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
        }



        /**
         * Binds the item layout on each call. The 0.2 alpha for closed items matches the click
         * listener in initView, which ignores taps on them.
         */
        override fun convert(holder: BaseViewHolder, item: QuickOptItem) {
            val binding = Jsc2AdapterQuickOptBinding.bind(holder.itemView)
            binding.apply {
                //设置item数据
                ifvIcon.setImageResource(item.displayIcon)
                tvName.text = item.displayName

                if (item.isOpen) {
                    ifvIcon.alpha = 1.0f
                    tvName.alpha = 1.0f
                } else {
                    ifvIcon.alpha = 0.2f
                    tvName.alpha = 0.2f
                }

            }
        }
    }

    /**
     * Unregisters what onViewCreated registered. A PlayEvent that arrives between onDestroyView
     * and this point still reaches onMessageEvent, which refreshes only when the device is
     * connected.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Snapshot of which quick options the device supports and their current values
    data class BrirolinDP(
        val containsDayNight: Boolean,
        val containsDoubleLight: Boolean,
        val containsWhiteLight: Boolean,
        val containsDetection: Boolean,
        val containsAutoTracking: Boolean,
        val containsSpeaker: Boolean,
        val containsAlarm: Boolean,
        val containsPrivacyMode: Boolean,
        val containsBatteryCam: Boolean,
        val containsAlarmLight: Boolean,
        val containsAntiFlicker: Boolean,
        val containsSoundDetection: Boolean,
        val containsBrightness: Boolean,
        val containsSharpness: Boolean,
        val containsContrast: Boolean,
        val containsCryDetection: Boolean,
        val nightVisionMode: NightVisionInstruction.NightVisionMode?,
        val lightMode: LightsInstruction.LightMode?,
        val whiteLightValue: Boolean,
        val motionDetectValue: MotionDetectInstruction.MotionDetect?,
        val motionTrackStatus: MotionTrackInstruction.Status?,
        val deviceVolumeValue: Int?,
        val alarmValue: Boolean,
        val privacyValue: Boolean,
        val pirValue: PIRInstruction.Sensitive?,
        val alarmLightValue: Boolean,
        val antiFlickerValue: Int,
        val soundDetectionValue: Pair<Boolean, Int>,
        val brightnessValue: Int,
        val sharpnessValue: Int,
        val contrastValue: Int,
        val cryDetectionValue: Boolean
    )
}
