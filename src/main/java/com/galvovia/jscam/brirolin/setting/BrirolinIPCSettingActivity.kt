/*
 * Builds the settings screen for one camera identified by devId, and decides which rows are shown
 * or enabled from the sharing flag, the online flag and the device's capability map. onResume
 * reads the cached device record, hides every row, then takes one of three paths: handleShareView
 * for a shared device, showOffline, or showOnline, which connects through DeviceUtils.connectTG
 * and then calls queryProperties. Capabilities are kept as a JSON string through MMKVUtils;
 * handleAllView turns them into flags for the basic and advanced row builders, and queryProperties
 * rewrites the cache and rebuilds only when the live map differs. A WAITDIALOG_TIMEOUT handler
 * message closes the wait dialog after 8 seconds and retries the query if connected; onPause parks
 * it and onResume re-arms it.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaIpcSettingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.tencent.mmkv.MMKV
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.manage.DeviceUnbind
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.sharing.DeviceSharing
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.AITools
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.TuYaUIService

/**
 * Receives switch toggles through onChecked, keyed by the view id of the SettingItemView that
 * changed.
 */
class BrirolinIPCSettingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    companion object {
        private const val TAG = "BrirolinIPCSettingActivity"

        /**
         * Message code for the wait-dialog timeout; every send in this class pairs it with a delay
         * of 8000 ms.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            var intent = Intent(context, BrirolinIPCSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later mBind
     * use sees the same view tree.
     */
    private val mBind: ActivityTuyaIpcSettingBinding by lazy {
        ActivityTuyaIpcSettingBinding.inflate(layoutInflater)
    }

    /**
     * Time of the last accepted tap on the device-name row; only that row's debounce reads and
     * writes it.
     */
    private var lastClickTime: Long = 0

    /**
     * Replaced in initHandler by a main-looper handler that understands WAITDIALOG_TIMEOUT;
     * initHandler runs in onCreate before any message is sent, so every send goes to the
     * replacement.
     */
    private var mHandler = Handler()

    /**
     * True only between onPause and the next onResume, and only when a timeout was still queued at
     * pause time.
     */
    private var mTimeoutPending = false

    //默认未分享
    private var isShare = false

    //默认在线
    private var isOnline = true

    //默认非4G
    private var is4g = false

    private var isOpenOfflineRemind = false

    var allTime = System.currentTimeMillis()

    /**
     * Set only inside the DeviceUtils.connectTG callbacks in showOnline. The handler, the storage
     * row and reboot check isInitialized before using it, because a tap or timeout can come before
     * the connection returns.
     */
    private lateinit var deviceFacade: DeviceFacade

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // On API 35 and above, padding for the status bar is added to the action bar container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // The handler must exist before onResume, whose showOnline path sends timeout messages
        // through it.
        initHandler()
        initEvent()

        // Replaces the PIR row's title with the sensitivity string once, at creation.
        mBind.itemPirSwitch.tvTitle.text =
                getString(R.string.device_infrare_sense_sensitive)

    }

    override fun onResume() {
        super.onResume()
        // Re-arms the parked timeout with a full 8 seconds rather than the time that was left at
        // pause.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
        }

        allTime = System.currentTimeMillis()
        // Every resume starts from all rows hidden, so the rows shown afterwards depend only on
        // the path taken below.
        setBrirolinViewGone()

        var t1 = System.currentTimeMillis()
        Log.d(TAG, "onResume: ")
        // The name arrives asynchronously; t1 is captured only so the callback can log how long
        // the lookup took.
        DeviceUtils.getBrirolinDeviceName(mActivity, devId) { name ->
            Log.d(
                TAG,
                "查询设备名称耗时 ：getBrirolinDeviceName:" + (System.currentTimeMillis() - t1) + " ms "
            )
            mBind.itemDeviceName.tvTitle.text = name
        }

        // With no cached record all three flags end up false. For example, signal4G null or ""
        // makes isNullOrEmpty true, so is4g is false, while any non-empty value such as "-70"
        // makes it true.
        val deviceBean = MMKVUtils.getDeviceByIdNew(devId)
        isShare = deviceBean?.isShare ?: false
        isOnline = deviceBean?.isOnline ?: false
        is4g = !deviceBean?.signal4G.isNullOrEmpty()

        Log.d(TAG, "onResume: isShare = $isShare, isOnline = $isOnline, is4g = $is4g")
        // Shared devices never reach the capability-driven rows; they only get the common rows
        // from handleShareView.
        if (!isShare) {
            if (isOnline) {
                showOnline()
            } else {
                showOffline()
            }
        } else {
            handleShareView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout so it cannot close a dialog or start a query while the screen is
        // hidden. onResume re-arms it.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        // The queued check on the line above must happen before this removal, or mTimeoutPending
        // would always be false.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        // On timeout, the dialog is closed and, if a connection exists and is live, the capability
        // query is retried. Any remaining copy of the message is then removed, so only one retry
        // happens per expiry.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    if (this@BrirolinIPCSettingActivity::deviceFacade.isInitialized) {
                        if (deviceFacade.connected()) {
                            queryProperties()
                        }
                    }
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Rows that no later method in this class makes visible, such as dual-light night vision,
     * display, work mode, siren volume, cruise, ONVIF, electric setting, record duration and the
     * offline-remind section, stay hidden after this.
     */
    private fun setBrirolinViewGone() {
        mBind.itemDeviceName.visibility = View.GONE
        mBind.itemDeviceInfo.visibility = View.GONE
        mBind.itemVip.visibility = View.GONE
        mBind.itemCheckNetwork.visibility = View.GONE
        mBind.tvBasicSetting.visibility = View.GONE
        mBind.itemBasicSetting.visibility = View.GONE
        mBind.itemPrivateMode.visibility = View.GONE
        mBind.itemNightVisionSetting.visibility = View.GONE
        mBind.itemDualLightNightVisionSetting.visibility = View.GONE
        mBind.itemLightSetting.visibility = View.GONE
        mBind.itemDisplaySetting.visibility = View.GONE
        mBind.itemDeviceVolume.visibility = View.GONE
        mBind.itemSleepSetting.visibility = View.GONE
        mBind.tvAdvancedSetting.visibility = View.GONE
        mBind.itemNotificationSetting.visibility = View.GONE
        mBind.itemDetectionSetting.visibility = View.GONE
        mBind.itemPirSwitch.visibility = View.GONE
        mBind.itemElectricSetting.visibility = View.GONE
        mBind.itemWorkMode.visibility = View.GONE
        mBind.itemSirenVolume.visibility = View.GONE
        mBind.itemCruiseSetting.visibility = View.GONE
        mBind.itemOnvif.visibility = View.GONE
        mBind.tvStorageSetting.visibility = View.GONE
        mBind.itemStorageSetting.visibility = View.GONE
        mBind.itemRecordDuration.visibility = View.GONE

        mBind.tvOffline.visibility = View.GONE
        mBind.itemOfflineRemind.visibility = View.GONE

        mBind.tvOtherSetting.visibility = View.GONE
        mBind.itemRebootDevice.visibility = View.GONE
        mBind.itemDeviceUpgrade.visibility = View.GONE
        mBind.itemFaq.visibility = View.GONE
        mBind.itemShareManagement.visibility = View.GONE
        mBind.tvDeviceUnbind.visibility = View.GONE
    }

    /**
     * Binds each row's click to its sub-screen or action; every handler passes the same devId.
     */
    private fun initEvent() {
        mBind.itemDeviceName.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce: taps less than 1000 ms after the last accepted one are dropped. For
            // example, a tap at 5000 is accepted, one at 5600 is ignored, and one at 6100 is
            // accepted.
            if (currentTimeMillis - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = currentTimeMillis
            // The name is fetched again rather than read from the row, and the title TextView is
            // passed so that the dialog can write the new name back into it.
            DeviceUtils.getBrirolinDeviceName(mActivity, devId) { name ->
                DPSettingUtils.showModifyNameDialog(
                    devId,
                    name,
                    mBind.itemDeviceName.tvTitle
                )
            }
        }
        mBind.itemDeviceInfo.setOnClickListener {
            BrirolinDeviceInfoActivity.start(this, devId)
        }
        mBind.itemVip.setOnClickListener {
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_VIP)
        }
        mBind.itemCheckNetwork.setOnClickListener {
            CheckNetworkActivity.start(this, devId, 2)
        }
        mBind.itemBasicSetting.setOnClickListener {
            BrirolinBasicSettingActivity.start(this, devId)
        }

        // The private-mode switch reports through onChecked with R.id.item_private_mode instead of
        // using a click listener.
        mBind.itemPrivateMode.setOnCheckedListener(this@BrirolinIPCSettingActivity)

        mBind.itemNightVisionSetting.setOnClickListener {
            BrirolinNightVisionSettingActivity.start(this, devId)
        }

        mBind.itemLightSetting.setOnClickListener {
            BrirolinLightSettingActivity.start(this, devId)
        }

        mBind.itemDeviceVolume.setOnClickListener {
            BrirolinDeviceVolumeActivity.start(this, devId)
        }

        mBind.itemSleepSetting.setOnClickListener {
            BrirolinSleepSettingActivity.start(this, devId)
        }

        mBind.itemNotificationSetting.setOnClickListener {
            BrirolinNotificationSettingActivity.start(this, devId)
        }

        mBind.itemDetectionSetting.setOnClickListener {
            BrirolinDetectionSettingActivity.start(this, devId)
        }

        mBind.itemPirSwitch.setOnClickListener {
            BrirolinPIRSwitchActivity.start(this, devId)
        }

        mBind.itemElectricSetting.setOnClickListener {
            BrirolinElectricSettingActivity.start(this, devId)
        }

        mBind.itemStorageSetting.setOnClickListener {
            // Cancels any pending timeout, so that it cannot dismiss a dialog or re-run the
            // property query while the storage state is being checked.
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            // Without a live connection the tap does nothing; in the cached showOnline path the
            // row stays disabled until connectTG reports a connection.
            if (::deviceFacade.isInitialized) {
                if (deviceFacade.connected()) {
                    StorageInstruction(deviceFacade).state {
                        Log.d(TAG, "initEvent: storage state = $it")
                        val state = it.data?.state
                        // NORMAL, FORMATING and READ_ONLY open the storage screen, NOT_EXIST and
                        // ABNORMAL show a dialog, and a null state or any other state does
                        // nothing.
                        when (state) {
                            StorageInstruction.State.NORMAL,
                            StorageInstruction.State.FORMATING,
                            StorageInstruction.State.READ_ONLY -> {
                                BrirolinStorageSettingActivity.start(this, devId)
                            }

                            StorageInstruction.State.NOT_EXIST -> {
                                DialogUtils.showNoCardDialog()
                            }

                            StorageInstruction.State.ABNORMAL -> {
                                DialogUtils.showCardAbnormalBrirolinDialog(devId)
                            }

                            else -> {

                            }
                        }

                    }
                }

            }
        }
        mBind.itemRecordDuration.setOnClickListener {
            BrirolinRecordDurationActivity.start(this, devId)
        }
        mBind.itemRebootDevice.setOnClickListener {
            showRebootDialog()
        }

        mBind.itemDeviceUpgrade.setOnClickListener {
            // The upgrade screen is started only after the current device name has been fetched,
            // because the name is passed to it.
            DeviceUtils.getBrirolinDeviceName(mActivity, devId) { name ->
                BrirolinDeviceUpgradeActivity.start(this, devId, name)
            }
        }

        mBind.itemFaq.setOnClickListener {
            TuYaUIService.goFAQ(this)
        }

        mBind.itemShareManagement.setOnClickListener {
            BrirolinShareDeviceActivity.start(this, devId)
        }

        mBind.tvDeviceUnbind.setOnClickListener {
            showUnbindDialog()
        }

    }

    /**
     * Dispatches switch changes by view id; only the private-mode branch does anything in the
     * shown code.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        when (id) {
            R.id.item_private_mode -> {
                // While the device is offline, the toggle sends nothing to the device.
                if (isOnline) {
                    // The wait dialog is closed either by the timeout, by the failure branch
                    // below, or through showOnline. On success, showOnline with a cached map
                    // re-renders through handleAllView, which ends in handleAdvancedSettingView
                    // and dismisses the dialog.
                    WaitDialog.show("")
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    mHandler.sendEmptyMessageDelayed(
                        WAITDIALOG_TIMEOUT,
                        8000L
                    )
                    DeviceUtils.setBrirolinPrivacy(devId, isChecked) {
                        if (it) {
                            showOnline()
                        } else {
                            WaitDialog.dismiss()
                            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        }
                    }
                }

            }

            R.id.item_offline_remind -> {
                if (isOnline) {

                }
            }
        }

    }

    /**
     * Uses two paths. With no cached capabilities it shows a wait dialog, connects, and renders
     * only after queryProperties succeeds. With a cache it renders at once, then connects in the
     * background and refreshes if the live map differs.
     */
    private fun showOnline() {
        val abilitiesJson = MMKVUtils.getAbilitiesMap(devId)
        if (abilitiesJson == null) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT,
                8000L
            )
            var t1 = System.currentTimeMillis()
            // If the connection fails, the common rows are shown but greyed out with the
            // connection-abnormal banner; the timeout still closes the wait dialog 8 s later.
            DeviceUtils.connectTG(devId) {
                Log.d(
                    TAG,
                    "设备连接耗时 ：getBrirolinDeviceShare:" + (System.currentTimeMillis() - t1) + " ms "
                )
                deviceFacade = it
                if (it.connected()) {
                    queryProperties()
                } else {
                    handleNotConnectView()
                }
            }
        } else {
            val gson = Gson()
            // The cached string must parse to a non-null map; otherwise the !! below throws.
            val type = object : TypeToken<Map<String, String?>>() {}.type
            val abilitiesMapCached =
                (gson.fromJson(abilitiesJson, type)) as MutableMap<String, String>?
            handleAllView(abilitiesMapCached!!, true)
            // Set after handleAllView because handleShareView, through handleNetworkView,
            // re-enables the storage row whenever the phone has network access.
            mBind.itemStorageSetting.isEnabled = false

            DeviceUtils.connectTG(devId) {
                deviceFacade = it
                if (it.connected()) {
                    // The storage row is enabled only once a live connection exists, because its
                    // click needs deviceFacade.
                    mBind.itemStorageSetting.isEnabled = true
                    queryProperties()
                }

            }

        }
    }

    /**
     * Renders from the cache only and never connects. The greyed-out state comes from
     * handleOnlineView reading the isOnline field, which is false on this path.
     */
    private fun showOffline() {
        val abilitiesJson = MMKVUtils.getAbilitiesMap(devId)
        if (abilitiesJson != null) {
            val gson = Gson()
            val type = object : TypeToken<Map<String, String?>>() {}.type
            val abilitiesMapCached =
                (gson.fromJson(abilitiesJson, type)) as MutableMap<String, String>?
            handleAllView(abilitiesMapCached!!, false)
        } else {
            // With no cache there are no capability flags, so only the common rows and the OTA
            // badge check apply.
            handleShareView()
            checkOTAUpgrade()
        }
        handleOnlineView()
    }

    /**
     * Phone connectivity gate: without network every device row is dimmed to 0.3 and disabled.
     * With network, handleOnlineView then applies the device state, so a device that is offline
     * still ends up dimmed even when the phone has network access.
     */
    private fun handleNetworkView() {
        val networkAva = NetworkStateUtils.isNetAvailable(mActivity)
        mBind.itemCheckNetwork.alpha = if (networkAva) 1f else 0.3f
        mBind.itemBasicSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemPrivateMode.alpha = if (networkAva) 1f else 0.3f
        mBind.itemNightVisionSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemDualLightNightVisionSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemLightSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemDisplaySetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemDeviceVolume.alpha = if (networkAva) 1f else 0.3f
        mBind.itemSleepSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemDetectionSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemPirSwitch.alpha = if (networkAva) 1f else 0.3f
        mBind.itemElectricSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemSirenVolume.alpha = if (networkAva) 1f else 0.3f
        mBind.itemOnvif.alpha = if (networkAva) 1f else 0.3f
        mBind.itemStorageSetting.alpha = if (networkAva) 1f else 0.3f
        mBind.itemRecordDuration.alpha = if (networkAva) 1f else 0.3f
        mBind.itemOfflineRemind.alpha = if (networkAva) 1f else 0.3f
        mBind.itemRebootDevice.alpha = if (networkAva) 1f else 0.3f
        mBind.itemDeviceUpgrade.alpha = if (networkAva) 1f else 0.3f
        mBind.itemCheckNetwork.isEnabled = networkAva
        mBind.itemBasicSetting.isEnabled = networkAva
        // For switch rows only the switch view is disabled; the row itself stays enabled.
        mBind.itemPrivateMode.ivSwitch.isEnabled = networkAva
        mBind.itemNightVisionSetting.isEnabled = networkAva
        mBind.itemDualLightNightVisionSetting.isEnabled = networkAva
        mBind.itemLightSetting.isEnabled = networkAva
        mBind.itemDisplaySetting.isEnabled = networkAva
        mBind.itemDeviceVolume.isEnabled = networkAva
        mBind.itemSleepSetting.isEnabled = networkAva
        mBind.itemDetectionSetting.isEnabled = networkAva
        mBind.itemPirSwitch.isEnabled = networkAva
        mBind.itemElectricSetting.isEnabled = networkAva
        mBind.itemSirenVolume.isEnabled = networkAva
        mBind.itemOnvif.isEnabled = networkAva
        mBind.itemStorageSetting.isEnabled = networkAva
        mBind.itemRecordDuration.isEnabled = networkAva
        mBind.itemOfflineRemind.ivSwitch.isEnabled = networkAva
        mBind.itemRebootDevice.isEnabled = networkAva
        mBind.itemDeviceUpgrade.isEnabled = networkAva
        if (networkAva) {
            handleOnlineView()
        }
    }

    /**
     * Device-state gate that also shows the llOffline banner. Unlike handleNotConnectView, it
     * keeps the banner's existing text.
     */
    private fun handleOnlineView() {
        mBind.llOffline.visibility = if (isOnline) View.GONE else View.VISIBLE
        mBind.itemCheckNetwork.alpha = if (isOnline) 1f else 0.3f
        mBind.itemBasicSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemPrivateMode.alpha = if (isOnline) 1f else 0.3f
        mBind.itemNightVisionSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDualLightNightVisionSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemLightSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDisplaySetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDeviceVolume.alpha = if (isOnline) 1f else 0.3f
        mBind.itemSleepSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDetectionSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemPirSwitch.alpha = if (isOnline) 1f else 0.3f
        mBind.itemElectricSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemSirenVolume.alpha = if (isOnline) 1f else 0.3f
        mBind.itemOnvif.alpha = if (isOnline) 1f else 0.3f
        mBind.itemStorageSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemRecordDuration.alpha = if (isOnline) 1f else 0.3f
        mBind.itemOfflineRemind.alpha = if (isOnline) 1f else 0.3f
        mBind.itemRebootDevice.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDeviceUpgrade.alpha = if (isOnline) 1f else 0.3f
        mBind.itemCheckNetwork.isEnabled = isOnline
        mBind.itemBasicSetting.isEnabled = isOnline
        mBind.itemPrivateMode.ivSwitch.isEnabled = isOnline
        mBind.itemNightVisionSetting.isEnabled = isOnline
        mBind.itemDualLightNightVisionSetting.isEnabled = isOnline
        mBind.itemLightSetting.isEnabled = isOnline
        mBind.itemDisplaySetting.isEnabled = isOnline
        mBind.itemDeviceVolume.isEnabled = isOnline
        mBind.itemSleepSetting.isEnabled = isOnline
        mBind.itemDetectionSetting.isEnabled = isOnline
        mBind.itemPirSwitch.isEnabled = isOnline
        mBind.itemElectricSetting.isEnabled = isOnline
        mBind.itemSirenVolume.isEnabled = isOnline
        mBind.itemOnvif.isEnabled = isOnline
        mBind.itemStorageSetting.isEnabled = isOnline
        mBind.itemRecordDuration.isEnabled = isOnline
        mBind.itemOfflineRemind.ivSwitch.isEnabled = isOnline
        mBind.itemRebootDevice.isEnabled = isOnline
        mBind.itemDeviceUpgrade.isEnabled = isOnline
    }

    /**
     * handleShareView runs first because it ends in handleNetworkView, which may enable rows; the
     * forced disabling below must come after it to win.
     */
    private fun handleNotConnectView() {
        handleShareView()
        mBind.llOffline.visibility = View.VISIBLE
        mBind.tvOfflineTips.text = getString(R.string.device_connection_abnormal_tips)
        mBind.itemCheckNetwork.alpha = 0.3f
        mBind.itemBasicSetting.alpha = 0.3f
        mBind.itemPrivateMode.alpha = 0.3f
        mBind.itemNightVisionSetting.alpha = 0.3f
        mBind.itemDualLightNightVisionSetting.alpha = 0.3f
        mBind.itemLightSetting.alpha = 0.3f
        mBind.itemDisplaySetting.alpha = 0.3f
        mBind.itemDeviceVolume.alpha = 0.3f
        mBind.itemSleepSetting.alpha = 0.3f
        mBind.itemDetectionSetting.alpha = 0.3f
        mBind.itemPirSwitch.alpha = 0.3f
        mBind.itemElectricSetting.alpha = 0.3f
        mBind.itemSirenVolume.alpha = 0.3f
        mBind.itemOnvif.alpha = 0.3f
        mBind.itemStorageSetting.alpha = 0.3f
        mBind.itemRecordDuration.alpha = 0.3f
        mBind.itemOfflineRemind.alpha = 0.3f
        mBind.itemRebootDevice.alpha = 0.3f
        mBind.itemDeviceUpgrade.alpha = 0.3f
        mBind.itemCheckNetwork.isEnabled = false
        mBind.itemBasicSetting.isEnabled = false
        mBind.itemPrivateMode.ivSwitch.isEnabled = false
        mBind.itemNightVisionSetting.isEnabled = false
        mBind.itemDualLightNightVisionSetting.isEnabled = false
        mBind.itemLightSetting.isEnabled = false
        mBind.itemDisplaySetting.isEnabled = false
        mBind.itemDeviceVolume.isEnabled = false
        mBind.itemSleepSetting.isEnabled = false
        mBind.itemDetectionSetting.isEnabled = false
        mBind.itemPirSwitch.isEnabled = false
        mBind.itemElectricSetting.isEnabled = false
        mBind.itemSirenVolume.isEnabled = false
        mBind.itemOnvif.isEnabled = false
        mBind.itemStorageSetting.isEnabled = false
        mBind.itemRecordDuration.isEnabled = false
        mBind.itemOfflineRemind.ivSwitch.isEnabled = false
        mBind.itemRebootDevice.isEnabled = false
        mBind.itemDeviceUpgrade.isEnabled = false
    }

    /**
     * Turns the string capability map into feature flags, then renders in a fixed order: common
     * rows, OTA badge, privacy (asynchronously), network gating, basic rows, advanced rows.
     */
    private fun handleAllView(abilitiesMap: Map<String, String>, isOnline: Boolean) {
        Log.d(TAG, "handleAllView: abilitiesMap = $abilitiesMap")

        var t1 = System.currentTimeMillis()
        //支持报警声调节
        val containsAlertSound = abilitiesMap.containsKey("AlertSound") &&
                abilitiesMap["AlertSound"] == "Yes"
        //支持自动追踪
        val containsMVFlowStatus = abilitiesMap.containsKey("AutoTracking") &&
                abilitiesMap["AutoTracking"] == "Yes"
        //支持Cap-AI
        val containsCapAi = abilitiesMap.containsKey("Cap-AI")
        //支持昼夜模式
        val containsDayNight = abilitiesMap.containsKey("DayNight") &&
                (abilitiesMap["DayNight"] == "Yes" || abilitiesMap["DayNight"] == "Auto")

        //是否是双灯
        val containsDoubleLight =
            abilitiesMap.containsKey("DoubleLight") && abilitiesMap["DoubleLight"] == "Yes"

        //指示灯开关
        val containsStatusLed = abilitiesMap.containsKey("ExtInstructions") &&
                abilitiesMap["ExtInstructions"]?.contains("status-led") == true

        /**
         * 动检
         * Sensitivity 侦测灵敏度
         * Zone 侦测区域
         * VisibleZone 侦测区域显示
         */
        //支持移动侦测
        val containsDetection = abilitiesMap.containsKey("MD-Capabilities") &&
                abilitiesMap["MD-Capabilities"]?.let {
                    // Substring match on the raw value. For example, "Sensitivity,Zone" gives
                    // true, and an empty value gives false.
                    it.contains("Default") ||
                            it.contains("Sensitivity") ||
                            it.contains("Zone") ||
                            it.contains("VisibleZone")
                } == true

        //支持人形过滤
        var containsHumanoidFilter = false
        //支持隐私模式
        var containsPrivacyMode = false
        //支持水印
        var containsWatermark = false
        //麦克风
        val containsMicrophone = abilitiesMap.containsKey("Microphone") &&
                (abilitiesMap["Microphone"] == "Yes" || abilitiesMap["Microphone"] == "Muteable" || abilitiesMap["Microphone"] == "TuneVol")
        //录屏设置
        val containsRecordConf = abilitiesMap.containsKey("RecordConf") &&
                (abilitiesMap["RecordConf"] == "Yes" || abilitiesMap["RecordConf"] == "res")
        //画面旋转
        val containsRotateVideo = abilitiesMap.containsKey("RotateVideo") &&
                abilitiesMap["RotateVideo"] == "Yes"
        //音量调节
        val containsSpeaker = abilitiesMap.containsKey("Speaker") &&
                abilitiesMap["Speaker"] == "TuneVol"
        //是否是电池设备
        val containsBatteryCam =
            abilitiesMap.containsKey("BatteryCam") && (abilitiesMap["BatteryCam"] == "Dormant" || abilitiesMap["BatteryCam"] == "Solar")

        //自定义UDF
        if (abilitiesMap.containsKey("UDF")) {
            // Flags from UDF are substring tests on one string. For example, "sleep,watermark"
            // turns on privacy mode and watermark but leaves the humanoid filter off.
            val udf = abilitiesMap["UDF"].toString()
            Log.d(TAG, "handleAllView: udf = $udf")
            val containsAlarm = udf.contains("alarm")
            val containsWhiteLight = udf.contains("whitelight")
            containsPrivacyMode = udf.contains("sleep")
            containsWatermark = udf.contains("watermark")
            containsHumanoidFilter = udf.contains("humanfilter")
        }

        // handleShareView shows the non-shared default rows, including the basic-setting and
        // detection rows. The later builders mostly only turn rows on, so those defaults remain
        // unless handlePrivacyView hides them.
        handleShareView()

        checkOTAUpgrade()

        // Privacy data is fetched only when UDF mentions "sleep". Its callback arrives after the
        // synchronous builders below have run, so its hiding has the final say.
        if (containsPrivacyMode) {
            handlePrivacyView(containsDayNight, containsDoubleLight, containsBatteryCam)
        }

        handleNetworkView()

        handleBasicSettingView(
            containsStatusLed,
            containsRotateVideo,
            containsWatermark,
            containsPrivacyMode,
            containsDayNight,
            containsDoubleLight,
            containsSpeaker,
            containsBatteryCam
        )

        handleAdvancedSettingView(
            containsDetection,
            containsHumanoidFilter,
            containsMVFlowStatus,
            containsAlertSound,
            containsBatteryCam
        )
    }

    /**
     * Shows the basic header if any flag is set, and the basic row only for LED, rotation or
     * watermark. Every row here is only turned on, except the light and night-vision pair.
     */
    private fun handleBasicSettingView(
        statusLed: Boolean,
        rotateVideo: Boolean,
        watermark: Boolean,
        privacyMode: Boolean,
        dayNight: Boolean,
        doubleLight: Boolean,
        speaker: Boolean,
        batteryCam: Boolean
    ) {
        if (statusLed || rotateVideo || watermark || privacyMode || dayNight || doubleLight || speaker || batteryCam) {
            mBind.tvBasicSetting.visibility = View.VISIBLE
        }
        if (statusLed || rotateVideo || watermark) {
            mBind.itemBasicSetting.visibility = View.VISIBLE
        }
        if (privacyMode) {
            mBind.itemPrivateMode.visibility = View.VISIBLE
        }
        // Light and night vision are exclusive. For example, dayNight true with doubleLight true
        // gives the light row only, dayNight alone gives night vision only, and neither flag hides
        // both.
        if (dayNight || doubleLight) {
            mBind.itemLightSetting.visibility =
                if (doubleLight) View.VISIBLE else View.GONE

            mBind.itemNightVisionSetting.visibility =
                if (dayNight && !doubleLight) View.VISIBLE else View.GONE
        } else {
            mBind.itemLightSetting.visibility = View.GONE
            mBind.itemNightVisionSetting.visibility = View.GONE
        }
        if (speaker) {
            mBind.itemDeviceVolume.visibility = View.VISIBLE
        }
    }

    /**
     * Also closes any wait dialog and its timeout, because this is the last step of every
     * handleAllView render.
     */
    private fun handleAdvancedSettingView(
        detection: Boolean,
        humanoidFilter: Boolean,
        mvFlowStatus: Boolean,
        alertSound: Boolean,
        batteryCam: Boolean
    ) {
        // The notification row is shown whenever this runs, whatever the flags are.
        mBind.itemNotificationSetting.visibility = View.VISIBLE

        // The advanced header and detection row appear for any of the four detection-related
        // flags.
        if (detection || humanoidFilter || mvFlowStatus || alertSound) {
            mBind.tvAdvancedSetting.visibility = View.VISIBLE
            mBind.itemDetectionSetting.visibility = View.VISIBLE
        }
        if (batteryCam) {
            mBind.itemPirSwitch.visibility = View.VISIBLE
        }
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    /**
     * Shows the rows every user gets, then sets owner-only rows from isShare. It ends with
     * handleNetworkView, so visibility and enabled state are settled together.
     */
    private fun handleShareView() {
        mBind.itemDeviceName.visibility = View.VISIBLE
        mBind.itemDeviceInfo.visibility = View.VISIBLE
        mBind.itemVip.visibility = View.VISIBLE
        // This only ever shows the network-check row; on a 4G device it stays hidden because
        // onResume hid it first.
        if (!is4g) {
            mBind.itemCheckNetwork.visibility = View.VISIBLE
        }
        mBind.tvOtherSetting.visibility = View.VISIBLE
        mBind.itemFaq.visibility = View.VISIBLE
        mBind.tvDeviceUnbind.visibility = View.VISIBLE
        //分享者只保留通用设置模块
        mBind.tvBasicSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemBasicSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.tvAdvancedSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemNotificationSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemDetectionSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.tvStorageSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemStorageSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemRebootDevice.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemDeviceUpgrade.visibility = if (isShare) View.GONE else View.VISIBLE
        //分享者底部展示移除分享
        mBind.itemShareManagement.visibility = if (isShare) View.GONE else View.VISIBLE

        // A sharee cannot rename the device, and the bottom button becomes the remove-share text
        // that showUnbindDialog also uses.
        if (isShare) {
            mBind.tvDeviceUnbind.setText(R.string.device_setting_unbind_share)
            mBind.itemDeviceName.ivArrowRight.visibility = View.GONE
            mBind.itemDeviceName.setEnabled(false)
        }
        handleNetworkView()
    }

    /**
     * Reads the device's privacy state asynchronously, caches it through MMKVUtils and mirrors it
     * on the switch. When it is on, it hides the basic, light or night-vision, PIR, volume,
     * detection and storage rows; when it is off, it shows them again, following the same
     * capability flags.
     */
    private fun handlePrivacyView(
        dayNight: Boolean,
        doubleLight: Boolean,
        batteryCam: Boolean
    ) {
        val t1 = System.currentTimeMillis()
        DeviceUtils.getBrirolinPrivacy(devId) {
            Log.d(
                TAG,
                "展示设备隐私模式耗时 ：getBrirolinDeviceShare:" + (System.currentTimeMillis() - t1) + " ms "
            )
            MMKVUtils.saveDevicePrivate(devId, it)
            mBind.itemPrivateMode.setSwitchBtn(it)
            mBind.itemBasicSetting.visibility = if (it) View.GONE else View.VISIBLE
            // The same exclusion rule as in handleBasicSettingView, so privacy off never re-shows
            // a light or night-vision row that does not apply.
            if (dayNight && !doubleLight) {
                mBind.itemNightVisionSetting.visibility = if (it) View.GONE else View.VISIBLE
            }
            if (doubleLight) {
                mBind.itemLightSetting.visibility = if (it) View.GONE else View.VISIBLE
            }
            if (batteryCam) {
                mBind.itemPirSwitch.visibility = if (it) View.GONE else View.VISIBLE
            }
            if (it) {
                // Volume is only hidden here; when privacy is off, its visibility stays whatever
                // handleBasicSettingView set from the speaker flag.
                mBind.itemDeviceVolume.visibility = View.GONE
            }
            mBind.tvAdvancedSetting.visibility = if (it) View.GONE else View.VISIBLE
            mBind.itemDetectionSetting.visibility = if (it) View.GONE else View.VISIBLE
            mBind.tvStorageSetting.visibility = if (it) View.GONE else View.VISIBLE
            mBind.itemStorageSetting.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows the new-version badge when the available version is numerically greater than the
     * current one. For example, "120" against "115" shows it, while equal or missing versions hide
     * it. The versions must be decimal integer strings, or toLong throws. A failed response leaves
     * the badge unchanged.
     */
    private fun checkOTAUpgrade() {
        val t1 = System.currentTimeMillis()
        DeviceFirmware.queryVersion(devId) {
            Log.d(
                TAG,
                "查询OTA版本耗时 ：getBrirolinDeviceShare:" + (System.currentTimeMillis() - t1) + " ms "
            )
            Log.d(TAG, "checkOTAUpgrade: $it")
            if (it.success) {
                val availableVersion = it.data?.available?.version
                val currentVersion = it.data?.current?.version
                if (currentVersion != null) {
                    if (availableVersion != null) {
                        if (availableVersion.toLong() > currentVersion.toLong()) {
                            mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.VISIBLE
                        } else {
                            mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.GONE
                        }
                    } else {
                        mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.GONE
                    }
                } else {
                    mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Fetches live capabilities and re-renders only when they are new or changed. If data or
     * abilities are null, nothing happens and any wait dialog stays open until the timeout closes
     * it.
     */
    private fun queryProperties() {
        val t1 = System.currentTimeMillis()
        BasicInstruction(deviceFacade).queryProperties {
            val abilitiesMap = it.data?.abilities
            if (abilitiesMap != null) {
                Log.d(TAG, "queryProperties: abilitiesMap = $abilitiesMap")
                Log.d(
                    TAG,
                    "查询设备属性耗时 ：getBrirolinDeviceShare:" + (System.currentTimeMillis() - t1) + " ms "
                )
                //这里做个优化，从缓存中获取，做个对比
                val abilitiesJsonCached =
                    MMKVUtils.getAbilitiesMap(devId)
                if (abilitiesJsonCached != null) {
                    val gson = Gson()
                    val type = object : TypeToken<Map<String, String?>>() {}.type
                    val abilitiesMapCached =
                        (gson.fromJson(abilitiesJsonCached, type)) as Map<String, String>?
                    Log.d(TAG, "queryProperties: cachedMap = $abilitiesMapCached")
                    Log.d(
                        TAG,
                        "queryProperties: isMapDiff = ${abilitiesMapCached != abilitiesMap}"
                    )
                    // Map equality compares entries, not insertion order. For example, a cached
                    // {"Speaker":"TuneVol"} against the same live entry skips both the cache write
                    // and the re-render.
                    if (abilitiesMapCached != abilitiesMap) {
                        //只有当能力集与缓存不同时才更新
                        MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                        handleAllView(abilitiesMap, true)
                    }
                } else {
                    MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                    handleAllView(abilitiesMap, true)
                }
            }
        }
    }

    /**
     * Logs the user-defined-feature response; nothing on screen changes.
     */
    private fun queryUserDefineFeature() {
        BasicInstruction(deviceFacade).queryUserDefineFeature {
            val code = it.code
            val message = it.message
            val data = it.data
            Log.d(
                TAG,
                "queryUserDefineFeature: code = $code, message = $message, data = $data"
            )
            if (it.data != null) {
                Log.d(TAG, "queryUserDefineFeature: ${it.data}")
            }
        }
    }

    /**
     * Confirmation dialog: Sure starts reboot and then closes; Cancel only closes. If either the
     * dialog or the view is null, no listeners are bound.
     */
    private fun showRebootDialog() {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val bind = MenuDialogTitleBinding.bind(v)
                    bind.tvTitle.setText(R.string.user_tips)
                    bind.tvContent.setText(R.string.device_restart_tips)
                    bind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    bind.tvSure.setOnClickListener {
                        reboot()
                        dialog.dismiss()
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask()
            .show()
    }

    /**
     * Does nothing when there is no live connection. Success shows a toast, while a failure is
     * only logged.
     */
    private fun reboot() {
        if (::deviceFacade.isInitialized) {
            if (deviceFacade.connected()) {
                BasicInstruction(deviceFacade).reboot {
                    Log.d(TAG, "reboot: $it")
                    if (it.success) {
                        APPConfig.toastMsg(R.string.device_ipc_setting_reboot_success)
                    }
                }
            }
        }
    }

    /**
     * The title and body strings are chosen from isShare before the dialog is built, so they match
     * whichever unbind path runs.
     */
    private fun showUnbindDialog() {
        val title: Int
        val content: Int
        if (isShare) {
            title = R.string.device_setting_unbind_share
            content = R.string.device_setting_unbind_share_tips
        } else {
            title = R.string.device_setting_unbind
            content = R.string.device_setting_unbind_title
        }
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val bind = MenuDialogTitleBinding.bind(v)
                    bind.tvTitle.setText(title)
                    bind.tvContent.setText(content)
                    bind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    bind.tvSure.setOnClickListener {
                        unbind()
                        dialog.dismiss()
                        // Written as soon as the user confirms, whatever the unbind result turns
                        // out to be.
                        MMKV.defaultMMKV().putBoolean("click_unbind", true)
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask()
            .show()
    }

    /**
     * A sharee leaves the share through DeviceSharing.quit, while an owner unbinds through
     * DeviceUnbind.require and also calls AITools.unBindAi. On success this screen and the live
     * screen are finished and MainActivity is started; on failure the server message is shown as a
     * toast.
     */
    internal fun unbind() {
        if (isShare) {
            DeviceSharing.quit(devId) {
                Log.d(TAG, "unbind: DeviceSharing quit it = $it")
                if (it.success) {
                    ActivityUtils.finishActivity(mActivity)
                    // Only the sharee path resets the stored video clarity for this devId, to 1.
                    MMKVUtils.saveVideoClarity(devId, 1)
                    ActivityUtils.finishActivity(BrirolinLiveActivity::class.java)
                    MainActivity.start(mActivity)
                } else {
                    APPConfig.toastMsg(it.message)
                }
            }
        } else {
            DeviceUnbind.require(devId) {
                Log.d(TAG, "unbind: DeviceUnbind require it = $it")
                if (it.success) {
                    AITools.unBindAi(devId)
                    ActivityUtils.finishActivity(mActivity)
                    ActivityUtils.finishActivity(BrirolinLiveActivity::class.java)
                    MainActivity.start(mActivity)
                } else {
                    APPConfig.toastMsg(it.message)
                }
            }
        }
    }

    private fun refreshView() {

    }
}
