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

class BrirolinQuickOptFragment : BaseFragment() {
    /**
     * 创建实例
     */
    companion object {
        private const val ARG_DEVICE_ID = "devId"

        private const val LIVE_RESOLUTIONS_AUTO = 0
        private const val LIVE_RESOLUTIONS_HD = 1
        private const val LIVE_RESOLUTIONS_SD = 5

        /**
         * These codes must stay distinct, because onPause and the handler remove messages by code.
         */
        private const val WAITDIALOG_TIMEOUT = 1
        private const val REFRESH_ALARM = 2
        private const val REFRESH_ALARM_LIGHT = 3

        fun newInstance(devId: String): BrirolinQuickOptFragment {
            return BrirolinQuickOptFragment().apply {
                val args = Bundle()
                args.putString(ARG_DEVICE_ID, devId)
                arguments = args
            }
        }
    }

    var lastCallTime: Long = 0  // 上次点击的时间戳

    private var resolutionDialog: Dialog? = null  //分辨率对话框
    private var nightVisionDialog: Dialog? = null
    private var dualLightDialog: Dialog? = null
    private var sirenDialog: Dialog? = null //警笛
    private var displaySettingDialog: Dialog? = null //镜像翻转设置
    private var deviceVolumeDialog: Dialog? = null //音量控制
    private var pirDialog: Dialog? = null
    private var antiFlickerDialog: Dialog? = null
    private var audibleAlarmDialog: Dialog? = null

    lateinit var devId: String
    lateinit var deviceFacade: DeviceFacade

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
    private var isSupportAuto = false

    private var containsAntiFlicker = false

    protected val mBind: Jsc2FragmentQuickOptBinding by lazy { Jsc2FragmentQuickOptBinding.inflate(layoutInflater) }

    private val mAdapter: QuickOptAdapter by lazy {
        QuickOptAdapter(mActivity)
    }
    private var optList: MutableList<QuickOptItem> = arrayListOf()

    private var getAccurateJob: Job? = null
    private val delayTime: Long = 400


    private var LIVE_RESOLUTIONS = 1 //高清
    class QuickOptItem(displayName: String, displayIcon: Int, DPID: String, isOpen: Boolean) {
        val displayName = displayName
        val displayIcon = displayIcon
        val DPID = DPID
        val isOpen = isOpen
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance always puts the id in the arguments. A missing value becomes an empty
            // string rather than null.
            this.devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        return  mBind.root
    }
    private var allTime = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        initView()
        EventBus.getDefault().register(this)

        //展示缓存设置
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        allTime = System.currentTimeMillis()

        var t1 = System.currentTimeMillis()

        var res = MMKVUtils.isPlaying(devId)
        val optionsConnectStatus: String? = MMKVUtils.getAbilitiesMap(devId)
        // Cached abilities are drawn before the connection exists so the grid is not empty while
        // connecting. deviceFacade is not set yet at this point.
        if (optionsConnectStatus != null) {
            val optionsType: Type = object : TypeToken<Map<String, String>>() {}.type
            val res2: Map<String, String> = Gson().fromJson(optionsConnectStatus, optionsType)
            Log.d(TAG, "展示缓存设置耗时 ：getBrirolinDeviceShare:${System.currentTimeMillis() - t1} ms ")
            handleAllView(res, res2)
        }

        t1 = System.currentTimeMillis()
        // deviceFacade is assigned only in this callback, so every other caller checks
        // isInitialized before touching it.
        DeviceUtils.connectTG(devId) {
            Log.d(TAG, "设备连接耗时 ：getBrirolinDeviceShare:${System.currentTimeMillis() - t1} ms ")
            deviceFacade = it
            // A facade that is returned but not connected leaves the cached view as it is.
            if (deviceFacade.connected()) {
                refreshView()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pending refreshes are dropped so no dialog dismissal or device query fires while the
        // fragment is paused.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(REFRESH_ALARM)
        mHandler.removeMessages(REFRESH_ALARM_LIGHT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView: ")
        // Open dialogs are dismissed so they do not outlive the view's window.
        if (nightVisionDialog != null && nightVisionDialog!!.isShowing) {
            nightVisionDialog!!.dismiss()
        }
        nightVisionDialog = null
        if (dualLightDialog != null && dualLightDialog!!.isShowing) {
            dualLightDialog!!.dismiss()
        }
        dualLightDialog = null
    }


    private fun initView() {
        mBind.rvQuickOpt.layoutManager = GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false)
        mBind.rvQuickOpt.addItemDecoration(
            RecyclerViewItemDecoration(
                8
            )
        )
        // mBind is created once for the fragment, so the same RecyclerView can return here. The
        // adapter is bound only if it is not already attached.
        if (mBind.rvQuickOpt.adapter != mAdapter) {
            mBind.rvQuickOpt.adapter = null
            mAdapter.bindToRecyclerView(mBind.rvQuickOpt)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            // Items that are not open ignore taps. A tap sends a DP only over a live connection.
            if (!item.isOpen) {
                return@setOnItemClickListener
            }
            if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                setDP(item.DPID)
            }
        }
        // Each message redraws only while a connected facade exists. Removing its own code
        // afterwards drops any duplicate already queued, so a burst of posts causes one refresh.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                            refreshView()
                        }
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                    REFRESH_ALARM ->{
                        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                            refreshView()
                        }
                        mHandler.removeMessages(REFRESH_ALARM)
                    }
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

    private fun refreshView() {
        isOpenDPView(MMKVUtils.isPlaying(devId))
    }


    /**
     * Delivered on the main thread because it updates the grid. Events that arrive before a
     * connection are ignored.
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
        // Without a cached map there is nothing to show yet, so the view waits for the device
        // query.
        if (optionsConnectStatus == null) {
            queryProperties(isOpen)
            return
        }
        // An anonymous TypeToken subclass keeps the Map<String, String> type that erasure would
        // drop, so Gson builds a string map.
        val optionsType: Type = object : TypeToken<Map<String, String>>() {}.type
        val abilitiesMap: Map<String, String> = Gson().fromJson(optionsConnectStatus, optionsType)
        handleAllView(isOpen, abilitiesMap)
        // The cache is shown first and the device is queried afterwards. queryProperties redraws
        // only if the abilities changed.
        queryProperties(isOpen)
    }

    private fun queryProperties(isOpen: Boolean) {
        var t1 = System.currentTimeMillis()
        BasicInstruction(deviceFacade).queryProperties { result ->
            Log.d(TAG, "设备查询能力集耗时 ：queryProperties:${System.currentTimeMillis() - t1} ms ")
            val res: BasicInstruction.DeviceProperties = result.data ?: return@queryProperties
            val abilities = res.abilities?:return@queryProperties
            Log.d(TAG, "queryProperties: $abilities")
            val optionsConnectStatus: String? = MMKVUtils.getAbilitiesMap(devId)
            if (optionsConnectStatus != null) {
                val optionsType: Type = object : TypeToken<Map<String, String>>() {}.type
                val res2: Map<String, String> = Gson().fromJson(optionsConnectStatus, optionsType)
                // The fresh abilities are compared with the cached map by equals, so the same
                // entries count as unchanged and the view is not redrawn a second time after
                // isOpenDPView already drew it from the cache.
                if(res2 != abilities){
                    MMKVUtils.saveAbilitiesMap(devId, abilities)
                    handleAllView(isOpen, abilities)
                }
            }else{
                // With no cache, this callback is the only place that draws the view, so it saves
                // and renders on every result.
                MMKVUtils.saveAbilitiesMap(devId, abilities)
                handleAllView(isOpen, abilities)
            }
        }
    }

}
