/*
 * Drives the home device page: it shows cached Brirolin and Tuya cameras at once, then refreshes
 * both brands' lists from the network, caches them in MMKV and fills a big-picture list and a
 * compact list that has a shared-devices title row. A five-second Timer started from onResume
 * repeats the refresh every sixth tick and adjusts ad padding. onStop cancels that Timer so the
 * next resume can start a fresh one. The refresh path and the UI steps share the fields
 * allBigDeviceList, allSmallDeviceList, mode and the device-type query flags. Taps on rows, row
 * buttons, the add menu and QR scan results are routed to brand-specific activities by deviceType,
 * device abilities or the scanned text, and EventBus messages trigger refreshes and ad-rule
 * updates.
 */
package com.torrevan.jscam1688.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.PopSelectDeviceListBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.activity.connect.DeviceAddActivity
import com.torrevan.jscam1688.activity.connect.DeviceBindingActivity
import com.torrevan.jscam1688.activity.connect.ShareQRCodeActivity
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import com.torrevan.jscam1688.activity.ipc.VideoActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.ADUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.AppUtil
import com.torrevan.jscam1688.utils.DialogUtil
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.JSBase.entity.MessageEvent
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.ali.fragment.adapter.DeviceAdapter
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.device.TitleBean
import com.galvovia.jscam.app.fourPlayer.FourGridActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.CheckAppRequest
import com.galvovia.jscam.app.network.bean.GetVIPLinkRequest
import com.galvovia.jscam.app.network.bean.QueryCouponRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.HomeUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.utils.Tuyalistener
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.ipc.cozy.CozyBrirolinLiveActivity
import com.galvovia.jscam.brirolin.ipc.demo.SharedChannelDeviceLiveActivity
import com.galvovia.jscam.brirolin.ipc.demo.double_.BrirolinDoubleMulLiveActivity
import com.galvovia.jscam.brirolin.ipc.double_.BrirolinDoubleLiveActivity
import com.galvovia.jscam.brirolin.setting.BrirolinIPCSettingNewActivity
import com.galvovia.jscam.brirolin.setting.BrirolinShareDeviceActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.account.activity.TuyaPCLoginActivity
import com.galvovia.jscam.tuya.adapter.SmallDeviceAdapter
import com.galvovia.jscam.tuya.device.SortDevicesActivity
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import com.galvovia.jscam.tuya.setting.TuyaIPCSettingActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import me.jessyan.autosize.AutoSize
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class DevicePageFragment : HomeBleFragment() {
    /**
     * Both adapters are lazy, so they are built on first use in initRecyclerView, once mActivity
     * is available.
     */
    private val mAdapter: DeviceAdapter by lazy { DeviceAdapter(mActivity) }
    private val smallDeviceAdapter: SmallDeviceAdapter by lazy { SmallDeviceAdapter() }
    /**
     * allBigDeviceList holds only device beans, while allSmallDeviceList also holds a TitleBean
     * separator, which is why both are typed Any. addAllList clears and rebuilds both on every
     * successful refresh.
     */
    private val allBigDeviceList: MutableList<Any> = ArrayList()
    private val allSmallDeviceList: MutableList<Any> = ArrayList()

    /**
     * These values are persisted through MMKVUtils.savePicMode and read back in initLocalList, so
     * a stored mode is only understood while they stay the same.
     */
    private val BIG_PIC_MODE = 1
    private val LIST_MODE = 2
    /**
     * Decides which of srlDeviceList and srlSmallDeviceList is visible whenever there is at least
     * one device.
     */
    private var mode = BIG_PIC_MODE

    /**
     * Advances once per timer tick (every 5 s) and is not reset in onStop, so the 30-second
     * refresh phase carries over across stop and resume.
     */
    private var count = 0
    private var timer: Timer? = null

    /**
     * Set by each online timer tick while hasShowDialog is false, consumed by the next onResume
     * and cleared in onStop. Because onStop clears it, only a resume that follows a pause without
     * a stop skips the home reload.
     */
    private var isADRefresh = false
    private var isShowPermission = false

    /**
     * onViewCreated calls this before initLocalList, so the cached data is pushed into adapters
     * that are already attached to their RecyclerViews.
     */
    private fun initRecyclerView() {
        mBind.rvDevice.layoutManager = LinearLayoutManager(mActivity)
        mBind.rvDevice.adapter = mAdapter

        mBind.rvSmallDevice.layoutManager = LinearLayoutManager(mActivity)
        mBind.rvSmallDevice.adapter = smallDeviceAdapter
    }

    /**
     * This shows the cached lists at once, before any network result. The cache holds all owned
     * devices and then all shared ones, so until the first refresh the order differs from the live
     * order, which lists Brirolin before Tuya.
     */
    private fun initLocalList() {
        // Restores the last chosen display mode so the first frame already uses it.
        mode = MMKVUtils.getPicMode()

        val myDeviceList = MMKVUtils.getMyDeviceList()
        val sharedDeviceList: List<GeneralDeviceBean> = MMKVUtils.getSharedDeviceList()

        val bigList: MutableList<Any> = ArrayList()
        bigList.addAll(myDeviceList)
        bigList.addAll(sharedDeviceList)

        if (myDeviceList.isNotEmpty() || sharedDeviceList.isNotEmpty()) {

        }

        // The compact list holds owned devices, then a title row only when shared devices exist,
        // then the shared devices. Example: owned [A] with no shared devices gives [A] with no
        // title row.
        val smallList: MutableList<Any> = ArrayList()
        smallList.addAll(myDeviceList)
        if (sharedDeviceList.isNotEmpty()) {
            val titleBean = TitleBean(getString(com.example.tuyauilib.R.string.all_dev_shared))
            smallList.add(titleBean)
        }
        smallList.addAll(sharedDeviceList)

        if (myDeviceList.isNotEmpty() || sharedDeviceList.isNotEmpty()) {

        }
        smallDeviceAdapter.isAdLoaded = false

        mAdapter.setNewData(bigList)
        smallDeviceAdapter.setNewData(smallList)

        // Emptiness is judged on bigList. With no devices the empty-state layout shows and
        // ivFourGrid becomes INVISIBLE, which also leaves the mode menu unreachable until a device
        // exists.
        if (bigList.isNotEmpty()) {
            mBind.srlEmptyList.visibility = View.GONE
            if (mode == BIG_PIC_MODE) {
                mBind.srlDeviceList.visibility = View.VISIBLE
                mBind.srlSmallDeviceList.visibility = View.GONE
            } else {
                mBind.srlDeviceList.visibility = View.GONE
                mBind.srlSmallDeviceList.visibility = View.VISIBLE
            }
            mBind.ivFourGrid.visibility = View.VISIBLE
        } else {
            mBind.srlEmptyList.visibility = View.VISIBLE
            mBind.srlDeviceList.visibility = View.GONE
            mBind.srlSmallDeviceList.visibility = View.GONE
            mBind.ivFourGrid.visibility = View.INVISIBLE
        }
    }

    /**
     * A fragment-wide counter that nothing here resets, so across all calls together at most three
     * online Brirolin devices receive connectTG during this fragment instance.
     */
    private var initConnectCount = 0
    /**
     * Pre-connects online Brirolin devices through DeviceUtils.connectTG with empty callbacks,
     * owned devices first and then shared ones. Offline devices are skipped and do not use up the
     * limit. Example on the first call: owned [offline X, online Y] and shared [online Z, online
     * W] connects Y, Z and W, bringing the counter to 3, so every later call connects nothing.
     */
    private fun initConnect(
        tuyaMyDeviceList: List<GeneralDeviceBean>,
        tuyaSharedDeviceList: List<GeneralDeviceBean>,
        brirolinMyDeviceList: List<GeneralDeviceBean>,
        brirolinSharedDeviceList: List<GeneralDeviceBean>
    ) {
        for (brirolinBean in brirolinMyDeviceList) {
            if (initConnectCount < 3) {
                if (brirolinBean.isOnline) {
                    ++initConnectCount
                    Log.d(TAG, "initConnect: brirolinMyDeviceList $brirolinBean")
                    DeviceUtils.connectTG(brirolinBean.devId) { }
                }
            }
        }
        for (brirolinBean in brirolinSharedDeviceList) {
            if (initConnectCount < 3) {
                if (brirolinBean.isOnline) {
                    ++initConnectCount
                    Log.d(TAG, "initConnect: brirolinSharedDeviceList $brirolinBean")
                    DeviceUtils.connectTG(brirolinBean.devId) { }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Applies AutoSize's global density adjustment to the activity before the bound root view
        // is returned.
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "DevicePageFragment onViewCreated: ")
        val statusBarUtils = StatusBarUtils(mActivity)
        statusBarUtils.setTextColor(mActivity, false, true)

        // Shows the cached devices and wires the listeners immediately. The network refresh only
        // starts later, from onResume through refreshHomeView.
        initRecyclerView()
        initLocalList()
        setAdapterClickEvent()
        setClickEvent()

        // Reaching the device page records the log-off status as false.
        MMKVUtils.saveLogOffStatus(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "DevicePageFragment onCreate: ")

        // Registering here pairs with the unregister in onDestroy, so events are received for the
        // fragment's whole life, even while it is stopped. onMessageEvent is delivered on the main
        // thread.
        EventBus.getDefault().register(this)

        initBleList()

        isShowPermission = false
        // Because this runs in onCreate, the update check happens once per fragment creation, not
        // on every resume.
        checkAppUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "DevicePageFragment onDestroy: ")
        // Ad resources are released at the same point as the EventBus unregister.
        AdControlUtils.destroyAd()
        EventBus.getDefault().unregister(this)
        AdControlUtils.releaseAvatarAd()
    }

    /**
     * 推送消息
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Log.d(TAG, "onMessageEvent: event = $event")
        // msgId 10000 reloads the device lists, and 10004 forwards a non-null payload and its type
        // to AdControlUtils.receiveCloudPackage. 10005 starts the ad-rule rounds, and any other id
        // is only logged.
        if (event.msgId == 10000) {
            refreshDeviceLists()
        } else if (event.msgId == 10004) {
            val msg = event.msg
            if (msg != null) {
                AdControlUtils.receiveCloudPackage(msg, event.type)
            }
        } else if (event.msgId == 10005) {
            Log.d(TAG, "onMessageEvent: refreshAdShowRules")

            // Both flags are read once from the cached brand flags when the event arrives, and the
            // same values are reused in all five rounds.
            val isOnlyTuyaDevices: Boolean =
                !MMKVUtils.haveBrirolinDevices() && MMKVUtils.haveTuyaDevices()
            val isUserBindDevice: Boolean =
                MMKVUtils.haveBrirolinDevices() || MMKVUtils.haveTuyaDevices()

            // Runs five rounds on the Default dispatcher after an initial 4 s wait. Each round
            // refreshes the ad rules, waits 4 s unless it is the last round, and then runs
            // messageEventAdAction on the main thread. Traced: refreshes at 4, 8, 12, 16 and 20 s,
            // actions at 8, 12, 16, 20 and 20 s.
            CoroutineScope(Dispatchers.Default).launch {
                delay(4000)
                for (i in 0..4) {
                    NetworkUtils.refreshAdShowRules(
                        mActivity, isOnlyTuyaDevices, isUserBindDevice
                    )
                    if (i < 4) {
                        delay(4000)
                    }
                    withContext(Dispatchers.Main) {
                        messageEventAdAction(this@DevicePageFragment)
                    }
                }
            }
        }
    }

    /**
     * registerForActivityResult has to run during initialization, before the fragment is started,
     * so it sits in a property initializer and not in a click handler.
     */
    private val barcodeLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(
        ScanContract()
    ) { result ->
        Log.d(TAG, "QRCodeContent: ${result.contents}")
        // A cancelled scan yields null contents and does nothing, not even the beep.
        if (result.contents != null) {
            playSound()
            val resultContents = result.contents
            // The checks run in order and the first match wins. A link containing smart321.com
            // therefore opens DeviceBindingActivity with type 4 instead of the web view, and a
            // link that also contains VIP_SCAN opens the web view instead of goVIPLink.
            if (resultContents.contains("tuyaSmart--qrLogin?token=")) {
                TuyaPCLoginActivity.start(mActivity, result.contents)
            } else if (resultContents.contains("smart321.com")) {
                DeviceBindingActivity.start(mActivity, 4, resultContents)
            } else if (CommonUtils.isBrirolinDevId(resultContents)) {
                DeviceAddActivity.start(mActivity, 3)
            } else if (CommonUtils.isBrirolin4GDevId(resultContents)) {
                // For a 4G Brirolin id, only the first 12 characters are passed on as the device
                // id.
                val devicesId = resultContents.substring(0, 12)
                DeviceBindingActivity.start(
                    mActivity,
                    7,
                    devicesId,
                )
            } else if (resultContents.contains("https://") || resultContents.contains("http://")) {
                WebViewActivity.start(mActivity, resultContents)
            } else if (resultContents.contains("VIP_SCAN") || resultContents.contains("CLOUD_SCAN")) {
                goVIPLink(resultContents)
            } else {
                // Text that matches no pattern only shows the not-found toast.
                APPConfig.toastMsg(com.example.tuyauilib.R.string.thingbz_mk_qr_code_unfound_toast)
            }
        }
    }

    private fun checkAppUpdate() {
        // Needs a saved country with a domainAbbreviation; if either is null, the !! throws before
        // any request is built.
        val country = MMKVUtils.loadCountry()
        val domainAbbreviation = country?.domainAbbreviation!!
        val packageName = mActivity.packageName
        val appVersionName = AppUtils.getAppVersionName()
        // If Build.MANUFACTURER is null, the request sends "default" instead.
        val manufacturer = Build.MANUFACTURER ?: "default"
        val checkAppRequest = CheckAppRequest(
            domainAbbreviation, packageName, appVersionName, "android", manufacturer, false
        )

        // The request is handled on Dispatchers.IO by checkAppUpdateAction, which receives the
        // fragment itself as its second argument.
        CoroutineScope(Dispatchers.IO).launch { checkAppUpdateAction(checkAppRequest, this@DevicePageFragment) }
    }

    /**
     * Shows AppUpdateDialogBind with dialog_app_update centered over the default mask.
     * setCancelable(!forceUpdate) makes a forced update non-cancelable, while an optional one can
     * be dismissed.
     */
    internal fun showAppUpdateDialog(forceUpdate: Boolean, updateLog: String, downloadUrl: String) {
        CustomDialog.build().setCustomView(
            AppUpdateDialogBind(
                updateLog,
                forceUpdate,
                this,
                downloadUrl,
                R.layout.dialog_app_update
            )
        ).setAlign(CustomDialog.ALIGN.CENTER).let {
            DialogExt.setDefaultMask(it)
        }.setCancelable(!forceUpdate).show()
    }

    /**
     * Opens url in an external app that handles ACTION_VIEW, where BROWSABLE limits matches to
     * activities declaring that category and NEW_TASK lets the app start in its own task. If
     * nothing resolves, or parsing or starting throws, the failure is only logged and the caller
     * gets no signal.
     */
    fun openUrlInDefaultBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            if (intent.resolveActivity(mActivity.packageManager) != null) {
                mActivity.startActivity(intent)
            } else {
                Log.e("BrowserUtils", "没有浏览器应用")
            }
        } catch (e: Exception) {
            Log.e("BrowserUtils", "打开链接失败", e)
        }
    }

    private fun setClickEvent() {
        // Both add buttons open the same add menu with the same barcodeLauncher, so a scan started
        // from either lands in the one result handler.
        mBind.ivAddDeviceTop.setOnClickListener {
            DialogUtil.showAddMenuDialog(requireActivity(), barcodeLauncher)
        }

        mBind.tvAddDeviceBottom.setOnClickListener {
            DialogUtil.showAddMenuDialog(requireActivity(), barcodeLauncher)
        }

        mBind.ivTutorial.setOnClickListener {
            VideoActivity.start(requireActivity(), APPConfig.DEVICE_CONNECT_BT_URL)
        }

        mBind.ivPlay.setOnClickListener {
            VideoActivity.start(requireActivity(), APPConfig.DEVICE_CONNECT_BT_URL)
        }

        mBind.ivFourGrid.setOnClickListener { showModeDialog() }

        mBind.btnTurnOn.setOnClickListener { turnOnPermissions() }

        // All three swipe layouts trigger the same refresh. Only one of them is visible at a time,
        // and isRefreshing toggles the spinner on all three together.
        mBind.srlEmptyList.setOnRefreshListener {
            refreshDeviceLists()
        }
        mBind.srlDeviceList.setOnRefreshListener {
            refreshDeviceLists()
        }
        mBind.srlSmallDeviceList.setOnRefreshListener {
            refreshDeviceLists()
        }
    }

    private fun showModeDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog?>(R.layout.pop_select_device_list) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val mBinding = PopSelectDeviceListBinding.bind(v)
                // The label names the mode a tap will switch to, not the current one: in
                // big-picture mode it reads list_mode.
                if (mode == (BIG_PIC_MODE)) {
                    mBinding.tvPicMode.text = getString(R.string.list_mode)
                } else if (mode == (LIST_MODE)) {
                    mBinding.tvPicMode.text = getString(R.string.big_pic_mode)
                }
                // Switching saves the new mode and swaps visibility directly. No emptiness check
                // is needed because ivFourGrid, the menu's only entry point, is INVISIBLE when
                // there are no devices.
                mBinding.llPicMode.setOnClickListener {
                    if (mode == BIG_PIC_MODE) {
                        mode = LIST_MODE
                        MMKVUtils.savePicMode(mode)
                        mBind.srlDeviceList.visibility = View.GONE
                        mBind.srlSmallDeviceList.visibility = View.VISIBLE
                    } else if (mode == LIST_MODE) {
                        mode = BIG_PIC_MODE
                        MMKVUtils.savePicMode(mode)
                        mBind.srlDeviceList.visibility = View.VISIBLE
                        mBind.srlSmallDeviceList.visibility = View.GONE
                    }
                    dialog!!.dismiss()
                }
                mBinding.llSortDevices.setOnClickListener {
                    SortDevicesActivity.start(mActivity)
                    dialog!!.dismiss()
                }
                mBinding.llMultiPreview.setOnClickListener {
                    FourGridActivity.start(requireActivity())
                    dialog!!.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.TOP_RIGHT).let {
            DialogExt.setDefaultMask(it)
        }.show()
    }

    /**
     * Sends the scanned text, the TG access token, the country's domainAbbreviation and the system
     * language to goVipLinkAction on Dispatchers.IO. The token is an empty string when no login
     * data is stored, and the !! throws when no country or domainAbbreviation is saved.
     */
    private fun goVIPLink(resultContents: String) {
        val loginResult = MMKVUtils.loadLoginData()
        val accessToken = loginResult?.tgLoginInfo?.accessToken ?: ""
        val country = MMKVUtils.loadCountry()
        val domainAbbreviation = country?.domainAbbreviation!!
        val systemLanguage = CommonUtils.getSystemLanguage()
        val getVIPLinkRequest = GetVIPLinkRequest(
            resultContents, accessToken, domainAbbreviation, systemLanguage
        )

        CoroutineScope(Dispatchers.IO).launch { goVipLinkAction(getVIPLinkRequest, this@DevicePageFragment) }
    }

    private fun playSound() {
        AppUtil.playScanBee(requireContext())
        // Vibration only happens while the fragment is attached to an activity.
        activity?.let { AppUtil.phoneVibrate(it) }
    }

    private fun setAdapterClickEvent() {
        // Maps a tapped position back to a GeneralDeviceBean and opens its live screen.
        mAdapter.setOnClickDeviceListener(object : DeviceAdapter.OnClickDeviceListener {
            override fun onClickDevice(pos: Int) {
                val bean = mAdapter.getItem(pos) as? GeneralDeviceBean
                if (bean != null) {
                    goLiveActivity(bean)
                }
            }
        })

        smallDeviceAdapter.setOnClickDeviceListener(object :
            SmallDeviceAdapter.OnClickDeviceListener {
            override fun onClickDevice(pos: Int) {
                // In the compact list the TitleBean row fails the as? cast, so tapping the
                // shared-devices header does nothing.
                val bean = smallDeviceAdapter.getItem(pos) as? GeneralDeviceBean
                if (bean != null) {
                    goLiveActivity(bean)
                }
            }
        })

        // Row buttons are wired only on the big-picture adapter. id is the clicked view's resource
        // id and pos is the row position.
        mAdapter.setOnItemButtonClickListener(
            object : DeviceAdapter.OnItemButtonClickListener {
                override fun onItemButtonClick(id: Int, pos: Int) {
                    // The big list only ever holds GeneralDeviceBean items (from initLocalList and
                    // addAllList), so this cast holds for any row it shows.
                    val bean = (mAdapter.getItem(pos) as? GeneralDeviceBean)!!
                    val devId = bean.devId
                    val deviceType = bean.deviceType
                    // The network is checked before any button action; with no connection a toast
                    // appears and nothing opens.
                    if (!NetworkStateUtils.isNetAvailable(mActivity)) {
                        APPConfig.toastMsg(R.string.net_error_detail)
                        return
                    }
                    // A type 1 device must also be found by MMKVUtils.getDeviceById, otherwise the
                    // tap is silently dropped. Below, type 1 routes to Tuya screens and type 2 to
                    // Brirolin ones; any other type only gets the message list.
                    if (deviceType == 1) {
                        val tuyaBean = MMKVUtils.getDeviceById(devId)
                        if (tuyaBean == null) {
                            return
                        }
                    }

                    if (id == R.id.ll_message) {
                        FragmentEventListActivity.start(mActivity, devId, deviceType, bean.uuid)
                    } else if (id == R.id.ll_settings) {
                        if (bean.deviceType == 1) {
                            TuyaIPCSettingActivity.start(mActivity, devId)
                        } else if (bean.deviceType == 2) {
                            BrirolinIPCSettingNewActivity.start(mActivity, devId)
                        }
                    } else if (id == R.id.ll_playback) {
                        if (bean.deviceType == 1) {
                            com.galvovia.jscam.tuya.utils.DeviceUtils.goPlayback(mActivity, devId, 2)
                        } else if (bean.deviceType == 2) {
                            ADUtils.checkCloudPlayback(mActivity, devId)
                        }
                    } else if (id == R.id.ll_share) {
                        if (bean.deviceType == 1) {
                            ShareQRCodeActivity.start(mActivity, devId)
                        } else if (bean.deviceType == 2) {
                            BrirolinShareDeviceActivity.start(mActivity, devId)
                        }
                    } else if (id == R.id.ll_recharge) {
                        if (bean.deviceType == 1) {
                            DPSettingUtils.goRecharge(devId, mActivity)
                        } else if (bean.deviceType == 2) {
                            ADUtils.checkRechargeBrirolin(mActivity, devId)
                        }
                    } else if (id == R.id.ll_card_status) {
                        if (bean.deviceType == 1) {
                            DPSettingUtils.goRecharge(devId, mActivity)
                        } else if (bean.deviceType == 2) {
                            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_4G)
                        }
                    }
                }
            })
    }

    /**
     * Type 1 always opens TuyaPlayLiveActivity. For type 2 the first match wins, testing
     * deviceAbilities and extraDeviceAttributes alike by substring: cam_count:3, then cam_count:2,
     * then 2-composed, then one specific devId, then cameraDeviceType. Example: abilities
     * "cam_count:2,2-composed" open BrirolinDoubleLiveActivity because cam_count:2 is tested
     * first. Any other deviceType opens nothing.
     */
    fun goLiveActivity(deviceBean: GeneralDeviceBean) {
        val devId = deviceBean.devId
        if (deviceBean.deviceType == 1) {
            TuyaPlayLiveActivity.start(mActivity, devId)
        } else if (deviceBean.deviceType == 2) {
            Log.d(TAG, "goLiveActivity: deviceAbilities = " + deviceBean.deviceAbilities)
            Log.d(
                TAG,
                "goLiveActivity: extraDeviceAttributes = " + deviceBean.extraDeviceAttributes
            )
            if ((deviceBean.deviceAbilities != null
                        && deviceBean.deviceAbilities.contains("cam_count:3"))
                || (deviceBean.extraDeviceAttributes != null
                        && deviceBean.extraDeviceAttributes.contains("cam_count:3"))
            ) {
                SharedChannelDeviceLiveActivity.launch(mActivity, devId)
            } else if ((deviceBean.deviceAbilities != null
                        && deviceBean.deviceAbilities.contains("cam_count:2"))
                || (deviceBean.extraDeviceAttributes != null
                        && deviceBean.extraDeviceAttributes.contains("cam_count:2"))
            ) {
                BrirolinDoubleLiveActivity.start(
                    mActivity,
                    devId,
                    deviceBean.isOnline,
                    deviceBean.deviceAbilities,
                    deviceBean.extraDeviceAttributes,
                    false
                )
            } else if ((deviceBean.deviceAbilities != null
                        && deviceBean.deviceAbilities.contains("2-composed"))
                || (deviceBean.extraDeviceAttributes != null
                        && deviceBean.extraDeviceAttributes.contains("2-composed"))
            ) {
                BrirolinDoubleMulLiveActivity.start(
                    mActivity,
                    devId,
                    deviceBean.isOnline,
                    deviceBean.deviceAbilities,
                    deviceBean.extraDeviceAttributes,
                    false
                )
            } else {
                // This single device id gets the multi-lens screen even without any ability
                // marker, and the return skips the cameraDeviceType check below.
                if (devId == "6E4BEW37MNMZ") {
                    BrirolinDoubleMulLiveActivity.start(
                        mActivity,
                        devId,
                        deviceBean.isOnline,
                        deviceBean.deviceAbilities,
                        deviceBean.extraDeviceAttributes,
                        false
                    )
                    return
                }
                // cameraDeviceType may have been carried over from the cache in
                // saveAndRefreshDeviceList. litter_box and bird_feeder both open the Cozy screen,
                // and any other value, null included, opens BrirolinLiveActivity.
                if ((deviceBean.cameraDeviceType == "litter_box") || (deviceBean.cameraDeviceType == "bird_feeder")) {
                    CozyBrirolinLiveActivity.start(
                        mActivity,
                        devId,
                        deviceBean.isOnline,
                        deviceBean.deviceAbilities,
                        deviceBean.extraDeviceAttributes,
                        false
                    )
                } else {
                    BrirolinLiveActivity.start(
                        mActivity,
                        devId,
                        deviceBean.isOnline,
                        deviceBean.deviceAbilities,
                        deviceBean.extraDeviceAttributes,
                        false
                    )
                }
            }
        }
    }

    /**
     * Makes sure the delayed bottom native ad is scheduled only once per fragment instance,
     * however many times refreshHomeView runs.
     */
    private var hasLoadedNativeAd = false

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // After a timer tick has set isADRefresh, a resume only clears the flag. Otherwise the
        // home id is initialised, and on success refreshHomeView runs 600 ms later on the UI
        // thread.
        if (isADRefresh) {
            isADRefresh = false
            Log.e("amps_log_tag", "ad onResume")
        } else {
            HomeUtils.initHomeId { isSuccess ->
                if (isSuccess) {
                    ThreadUtils.runOnUiThreadDelayed({
                        refreshHomeView()
                    }, 600)
                }
            }
        }
    }

    /**
     * hasQueriedDeviceTypeThisLaunch lasts for this fragment instance, and the empty-list path in
     * saveAndRefreshDeviceList sets it. isQueryingDeviceType stops a second device-type query from
     * starting while one is in flight. Both are internal, so other code in the module can read and
     * set them.
     */
    internal var hasQueriedDeviceTypeThisLaunch = false
    internal var isQueryingDeviceType = false
    private fun refreshHomeView() {
        // The spinner starts before the timer check, and an existing timer causes a return, so
        // repeated resumes without an onStop neither stack timers nor reload again.
        isRefreshing(true)
        Log.d(TAG, "首页timeTask: refreshHomeView()")
        if (timer != null) {
            Log.d(TAG, "timer!= nul")
            return
        }

        // Refreshes once right away. The first tick, at 300 ms with count 0, refreshes again.
        refreshDeviceLists()
        // A TimerTask runs on the Timer's own thread, so its body is posted to the UI thread
        // before it touches views. With the 5 s period, ticks come at 0.3, 5.3, 10.3 s and so on,
        // and counts 0, 6 and 12 fall at 0.3, 30.3 and 60.3 s, so the lists reload every 30 s.
        val timeTask: TimerTask = object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUiThread {
                    if (isAdded) {
                        if (NetworkStateUtils.isNetAvailable(requireActivity())) {
                            mBind.netTips.visibility = View.GONE

                            if (count % 6 == 0) {
                                Log.d(TAG, "首页timeTask: 每30秒刷新列表和蓝牙")
                                refreshDeviceLists()
                            }

                            // While no dialog is showing, each online tick sets isADRefresh. It
                            // also drops the bottom padding to 0 when ads or the home bottom ad
                            // are switched off, or when the home ad has been closed.
                            if (!hasShowDialog) {
                                isADRefresh = true
                                if (!MMKVUtils.isShowAd() || !MMKVUtils.isShowHomeBottomAd()) {
                                    setBottomPadding(0)
                                } else {
                                    if (MMKVUtils.getCloseHomeAd()) {
                                        setBottomPadding(0)
                                    }
                                }
                            }
                        } else {
                            mBind.netTips.visibility = View.VISIBLE
                        }
                    }
                    // Counts every tick, including detached and offline ones, so the 30-second
                    // rhythm follows ticks, not successful refreshes.
                    count++
                }
            }
        }

        // The timer only starts for a user logged in through ThingHomeSdk. Otherwise timer stays
        // null, and every later refreshHomeView gets past the early return. Timer(true) runs its
        // task on a daemon thread.
        if (ThingHomeSdk.getUserInstance().isLogin) {
            Log.d(TAG, "首页创建计时器timeTask: ")
            timer = Timer(true)
            timer!!.schedule(timeTask, 300, 5000)
        }

        // Pairs with unRegisterTuyaHomeListener in onStop.
        Tuyalistener.registerTuyaHomeListener()

        AdControlUtils.isLoadAvatarAd(mActivity, mBind.flAvatar)
        AdControlUtils.onAvatarResume()

        if (!hasLoadedNativeAd) {
            hasLoadedNativeAd = true
            // The 2 s delay may fire after the view is gone, so the task first checks isAdded, the
            // view and a STARTED view lifecycle. The padding leaves room for the ad: 280 dp when
            // exactly one device exists, 106 dp for more. With zero devices no ad is loaded.
            ThreadUtils.runOnUiThreadDelayed({
                if (isAdded && view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                        Lifecycle.State.STARTED
                    )
                ) {
                    if (MMKVUtils.isShowAd() && MMKVUtils.isShowHomeBottomAd() && !MMKVUtils.getCloseHomeAd() && MMKVUtils.getTotalDeviceCount() > 0) {
                        if (MMKVUtils.getTotalDeviceCount() == 1) {
                            setBottomPadding(280)
                        } else {
                            setBottomPadding(106)
                        }

                        AdControlUtils.isLoadNativeAdBottom(
                            mActivity, mBind.flSelfRender!!, mBind.flSelfRenderSmall!!
                        )
                    }
                } else {
                    Log.w(TAG, "广告延迟任务执行时Fragment已离开")
                }
            }, 2000)
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates: 106 dp at density 2.625 gives
     * 278 px. It changes nothing when the fragment is detached, when the view lifecycle is below
     * STARTED or when there is no context. Both RecyclerViews get the same bottom padding.
     */
    internal fun setBottomPadding(dp: Int) {
        if (!isAdded || view == null) {
            Log.w(TAG, "setBottomPadding: Fragment未附加")
            return
        }
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Log.w(TAG, "setBottomPadding: View生命周期不可用")
            return
        }
        val pixels = (dp * (context?.resources?.displayMetrics?.density ?: return)).toInt()
        mBind.rvDevice.setPadding(0, 0, 0, pixels)
        mBind.rvSmallDevice.setPadding(0, 0, 0, pixels)
    }

    override fun onPause() {
        super.onPause()
        Log.d("amps_log_tag", "ad onPause")
        // Pairs with onAvatarResume in refreshHomeView.
        AdControlUtils.onAvatarPause()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop: 计时任务timer取消")
        // Cancelling the timer and setting it to null is what lets the next refreshHomeView get
        // past its early return and create a fresh one.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        isADRefresh = false
        stopScan()

        Tuyalistener.unRegisterTuyaHomeListener()
    }

    /**
     * timeoutRunnable always points to the most recently posted timeout. handler posts to the main
     * looper, so the timeout runs on the UI thread.
     */
    private var timeoutRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Without a network it shows netTips and stops the spinner without sending any request.
     * Otherwise a 20 s timeout is posted that only stops the spinner. The timeout does not cancel
     * the request, so a late result still updates the lists.
     */
    private fun refreshDeviceLists() {
        Log.d(TAG, "refreshDeviceLists: ")
        if (!NetworkStateUtils.isNetAvailable(mActivity)) {
            mBind.netTips.visibility = View.VISIBLE
            refreshDeviceListFailure()
            return
        } else {
            mBind.netTips.visibility = View.GONE
        }

        isRefreshing(true)
        // 移除之前的超时任务
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        // 设置超时任务：20秒后检查是否未完成
        val runnable = Runnable {
            Log.d(TAG, "refreshDeviceLists: timeout")
            refreshDeviceListFailure()
        }
        timeoutRunnable = runnable
        handler.postDelayed(runnable, 20000) // 20秒超时

        // 记录开始时间用于日志
        val startTime = System.currentTimeMillis()

        // Both fetches start together through async. Both results are awaited before anything
        // changes, and if either fails nothing is saved or shown.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // 并行获取两个品牌的设备列表（使用 async）
                val brirolinDeferred = async { fetchBrirolinDeviceList() }
                val tuyaDeferred = async { fetchTuyaDeviceList() }

                // 等待两个异步请求完成
                val brirolinResult = brirolinDeferred.await()
                val tuyaResult = tuyaDeferred.await()

                // 取消超时任务
                timeoutRunnable?.let { handler.removeCallbacks(it) }

                // 检查两个请求是否都成功
                if (!brirolinResult.isSuccess || !tuyaResult.isSuccess) {
                    refreshDeviceListFailure()
                    return@launch
                }

                // 两个请求都成功，记录耗时
                val endTime = System.currentTimeMillis()
                Log.d(TAG, "refreshDeviceLists: 请求首页列表耗时 ${endTime - startTime} ms")
                Log.d(
                    TAG, "refreshDeviceLists: brirolinResult.myDeviceList = ${brirolinResult.myDeviceList}"
                )
                Log.d(
                    TAG,
                    "refreshDeviceLists: brirolinResult.sharedDeviceList = ${brirolinResult.sharedDeviceList}"
                )

                // 保存并刷新设备列表
                saveAndRefreshDeviceList(
                    brirolinResult.myDeviceList,
                    brirolinResult.sharedDeviceList,
                    tuyaResult.myDeviceList,
                    tuyaResult.sharedDeviceList
                )
                // 更新标志
                val haveBrirolinDevices =
                    brirolinResult.myDeviceList.isNotEmpty() || brirolinResult.sharedDeviceList.isNotEmpty()
                val haveTuyaDevices =
                    tuyaResult.myDeviceList.isNotEmpty() || tuyaResult.sharedDeviceList.isNotEmpty()
                // These cached brand flags are what the 10005 event handler reads later.
                MMKVUtils.setHaveBrirolinDevices(haveBrirolinDevices)
                MMKVUtils.setHaveTuyaDevices(haveTuyaDevices)

                // 刷新蓝牙设备列表
                refreshBle()

                // 判断广告规则
                val isOnlyTuyaDevices = !haveBrirolinDevices && haveTuyaDevices
                val isUserBindDevice = haveBrirolinDevices || haveTuyaDevices
                // Ad rules and the coupon query run only while no ad rules are saved, so once
                // isSavedAdRules is true, later refreshes skip both.
                if (!MMKVUtils.isSavedAdRules()) {
                    NetworkUtils.refreshAdShowRules(
                        mActivity, isOnlyTuyaDevices, isUserBindDevice
                    )

                    queryCoupon(isOnlyTuyaDevices, isUserBindDevice)
                }
            } catch (e: Exception) {
                // Any exception while fetching or saving clears the timeout and stops the spinner
                // through refreshDeviceListFailure.
                e.printStackTrace()
                // 取消超时任务
                timeoutRunnable?.let { handler.removeCallbacks(it) }
                refreshDeviceListFailure()
            }
        }
    }

    /**
     * Decides whether camera types must be queried before saving. Cached cameraDeviceType values
     * are first copied onto the new beans by devId. A query is needed on this instance's first
     * refresh or whenever the set of devIds changes, and order does not matter: cached {A, B} with
     * new [B, A] saves at once, while new [A, C] triggers a query.
     */
    private fun saveAndRefreshDeviceList(
        brirolinMyDeviceList: List<GeneralDeviceBean>,
        brirolinSharedDeviceList: List<GeneralDeviceBean>,
        tuyaMyDeviceList: List<GeneralDeviceBean>,
        tuyaSharedDeviceList: List<GeneralDeviceBean>
    ) {
        val newList =
            brirolinMyDeviceList + brirolinSharedDeviceList + tuyaMyDeviceList + tuyaSharedDeviceList
        val newDevIds = newList.map { it.devId }.toSet()
        val oldList = MMKVUtils.getMyDeviceList() + MMKVUtils.getSharedDeviceList()
        val oldDevIds = oldList.map { it.devId }.toSet()
        // associate keeps the last entry for each devId, so a device cached in both lists takes
        // its type from the shared list.
        val oldTypeMap = oldList.associate { it.devId to it.cameraDeviceType }

        // 尝试从 MMKV 保留之前查询到的 cameraDeviceType
        for (bean in newList) {
            // This changes the incoming beans themselves, so even the paths that skip the query
            // save and show the carried-over types.
            oldTypeMap[bean.devId]?.let { bean.cameraDeviceType = it }
        }

        val isListChanged = newDevIds != oldDevIds
        val isFirstLaunch = !hasQueriedDeviceTypeThisLaunch
        val needQueryType = isFirstLaunch || isListChanged

        if (!needQueryType) {
            doSaveAndRefresh(
                brirolinMyDeviceList,
                brirolinSharedDeviceList,
                tuyaMyDeviceList,
                tuyaSharedDeviceList
            )
            return
        }

        Log.d(TAG, "查询设备类型: 首次启动=$isFirstLaunch, 列表变化=$isListChanged")

        // With no devices there is nothing to query, so this launch counts as queried and the
        // empty lists are saved.
        if (newDevIds.isEmpty()) {
            hasQueriedDeviceTypeThisLaunch = true
            doSaveAndRefresh(
                brirolinMyDeviceList,
                brirolinSharedDeviceList,
                tuyaMyDeviceList,
                tuyaSharedDeviceList
            )
            return
        }

        // When a query is already running, this refresh saves without querying and keeps only the
        // carried-over types.
        if (isQueryingDeviceType) {
            Log.d(TAG, "queryDeviceType 正在查询中，跳过本次重复查询")
            doSaveAndRefresh(
                brirolinMyDeviceList,
                brirolinSharedDeviceList,
                tuyaMyDeviceList,
                tuyaSharedDeviceList
            )
            return
        }

        // The flag is set before the launch, so a refresh arriving meanwhile takes the path above.
        // querySaveAndRefreshDeviceList receives the id set, the merged list and all four brand
        // lists.
        isQueryingDeviceType = true
        GlobalScope.launch(Dispatchers.Main) {
            querySaveAndRefreshDeviceList(
                newDevIds,
                newList,
                brirolinMyDeviceList,
                brirolinSharedDeviceList,
                tuyaMyDeviceList,
                tuyaSharedDeviceList
            )
        }
    }

    /**
     * Rebuilds the two display lists, writes the MMKV cache, starts pre-connections and then
     * updates the adapters and visibility on the UI thread. An empty result shows the empty state
     * and hides ivFourGrid, as initLocalList does.
     */
    internal fun doSaveAndRefresh(
        brirolinMyDeviceList: List<GeneralDeviceBean>,
        brirolinSharedDeviceList: List<GeneralDeviceBean>,
        tuyaMyDeviceList: List<GeneralDeviceBean>,
        tuyaSharedDeviceList: List<GeneralDeviceBean>
    ) {
        // 保存设备列表
        addAllList(
            brirolinMyDeviceList, brirolinSharedDeviceList, tuyaMyDeviceList, tuyaSharedDeviceList
        )
        // The cache stores Brirolin and then Tuya devices for each ownership group, and initLocalList
        // reads it in that order.
        MMKVUtils.saveMyDeviceList(brirolinMyDeviceList + tuyaMyDeviceList)
        MMKVUtils.saveSharedDeviceList(brirolinSharedDeviceList + tuyaSharedDeviceList)

        Log.d(TAG, "saveAndRefreshDeviceList: allBigDeviceList = $allBigDeviceList")
        // The arguments follow initConnect's parameter order, with the Tuya lists first and the
        // Brirolin lists after them.
        initConnect(
            tuyaMyDeviceList, tuyaSharedDeviceList, brirolinMyDeviceList, brirolinSharedDeviceList
        )
        // 更新 UI
        ThreadUtils.runOnUiThread {
            isRefreshing(false)
            mAdapter.setNewData(allBigDeviceList)
            smallDeviceAdapter.setNewData(allSmallDeviceList)
            if (allBigDeviceList.isNotEmpty()) {
                mBind.srlEmptyList.visibility = View.GONE
                if (mode == BIG_PIC_MODE) {
                    mBind.srlDeviceList.visibility = View.VISIBLE
                    mBind.srlSmallDeviceList.visibility = View.GONE
                } else {
                    mBind.srlDeviceList.visibility = View.GONE
                    mBind.srlSmallDeviceList.visibility = View.VISIBLE
                }
                mBind.ivFourGrid.visibility = View.VISIBLE
            } else {
                mBind.srlEmptyList.visibility = View.VISIBLE
                mBind.srlDeviceList.visibility = View.GONE
                mBind.srlSmallDeviceList.visibility = View.GONE
                mBind.ivFourGrid.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Stops the spinner. The toast only appears when offline, so a timeout or a failed request
     * with the network up gives no message.
     */
    private fun refreshDeviceListFailure() {
        Log.d(TAG, "refreshDeviceListFailure: ")
        isRefreshing(false)
        if (!NetworkStateUtils.isNetAvailable(mActivity)) {
            APPConfig.toastMsg(R.string.net_error_detail)
        }
    }

    /**
     * The big list orders Brirolin owned, Brirolin shared, Tuya owned, Tuya shared. The compact
     * list groups by ownership instead. Example: Brirolin owned [A], Brirolin shared [D], Tuya
     * owned [B], Tuya shared [C] give big [A, D, B, C] and small [A, B, title, D, C].
     */
    private fun addAllList(
        brirolinMyDeviceList: List<GeneralDeviceBean>,
        brirolinSharedDeviceList: List<GeneralDeviceBean>,
        tuyaMyDeviceList: List<GeneralDeviceBean>,
        tuyaSharedDeviceList: List<GeneralDeviceBean>
    ) {
        allBigDeviceList.clear()
        allSmallDeviceList.clear()

        allBigDeviceList.addAll(brirolinMyDeviceList)
        allBigDeviceList.addAll(brirolinSharedDeviceList)
        allBigDeviceList.addAll(tuyaMyDeviceList)
        allBigDeviceList.addAll(tuyaSharedDeviceList)

        allSmallDeviceList.addAll(brirolinMyDeviceList)
        allSmallDeviceList.addAll(tuyaMyDeviceList)
        if (brirolinSharedDeviceList.isNotEmpty() || tuyaSharedDeviceList.isNotEmpty()) {
            val titleBean = TitleBean(getString(com.example.tuyauilib.R.string.all_dev_shared))
            allSmallDeviceList.add(titleBean)
        }
        allSmallDeviceList.addAll(brirolinSharedDeviceList)
        allSmallDeviceList.addAll(tuyaSharedDeviceList)
    }

    /**
     * Posts to the UI thread, so callers on Timer, IO or main threads can all use it; the value
     * applies to all three swipe layouts.
     */
    fun isRefreshing(isRefreshing: Boolean) {
        ThreadUtils.runOnUiThread {
            mBind.run {
                srlEmptyList.isRefreshing = isRefreshing
                srlDeviceList.isRefreshing = isRefreshing
                srlSmallDeviceList.isRefreshing = isRefreshing
            }
        }
    }

    /**
     * Needs a saved country with a domainAbbreviation, or the !! throws. The request carries both
     * device flags and is handled by queryCouponAction on Dispatchers.IO.
     */
    private fun queryCoupon(isOnlyTuyaDevices: Boolean, isUserBindDevice: Boolean) {
        val country = MMKVUtils.loadCountry()
        val domainAbbreviation = country?.domainAbbreviation!!

        val queryCouponRequest = QueryCouponRequest(
            domainAbbreviation, isOnlyTuyaDevices, isUserBindDevice
        )

        CoroutineScope(Dispatchers.IO).launch { queryCouponAction(queryCouponRequest, this@DevicePageFragment) }
    }

    /**
     * The guard holds the dialog only weakly, so it blocks a second coupon dialog only while the
     * first dialog object is still alive.
     */
    internal var dialogWeakReference: WeakReference<CustomDialog>? = null
    internal fun showCouponDialog(
        couponTemplateId: Int, couponActivityImgUrl: String
    ) {
        // 如果已经存在，不要重复弹出优惠券弹窗
        if (dialogWeakReference?.get() != null) {
            return
        }

        // The dialog is built centered, non-cancelable and with CouponDialogBind over
        // dialog_coupon. Its show call is reached only while the weak reference still resolves.
        dialogWeakReference = WeakReference(CustomDialog.build())
        dialogWeakReference?.get()?.apply {
            setCustomView(
                CouponDialogBind(
                    couponActivityImgUrl,
                    this@DevicePageFragment,
                    couponTemplateId,
                    R.layout.dialog_coupon
                )
            )?.setAlign(CustomDialog.ALIGN.CENTER)
                ?.setMaskColor(Color.parseColor("#40000000"))
                ?.setCancelable(false)?.show()
        }
    }

    internal fun receiveCoupon(
        couponTemplateId: Int
    ) {
        // Sends the template id under the key templateId to receiveCouponAction on Dispatchers.IO,
        // together with the fragment itself.
        val map = mapOf("templateId" to couponTemplateId)
        CoroutineScope(Dispatchers.IO).launch { receiveCouponAction(map, this@DevicePageFragment) }
    }
}
