/*
 * Builds and drives the settings screen for one device. Every onResume reads the cached device
 * record and picks one of three layouts: a reduced layout for a shared device, a dimmed offline
 * layout, or a connecting layout that turns fully enabled once DeviceUtils.connectTG returns a
 * connected DeviceFacade. Commands that need the device, such as the storage state query and
 * reboot, read that facade from a lateinit field and first check that it is initialized and
 * connected. The privacy query runs after showOnline and can dim and disable some rows again.
 * Click listeners are wired once in onCreate, and the package checks run on IO coroutines on every
 * resume.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.ClipData
import android.content.ClipboardManager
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinIpcSettingNewBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.manage.DeviceUnbind
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.sharing.DeviceSharing
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.network.bean.AiVideoClipsListRequest
import com.galvovia.jscam.app.network.bean.AiVideoEventsListRequest
import com.galvovia.jscam.app.network.bean.SetAiDigestTimeRequest
import com.galvovia.jscam.app.utils.AITools
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.TuYaUIService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Settings screen for one Brirolin device. Which rows show and which are enabled depends on three
 * things: whether the device is shared with this account, whether it is online, and whether
 * privacy mode is on.
 */
class BrirolinIPCSettingNewActivity : BasicSettingActivity() {

    var allTime = System.currentTimeMillis()

    companion object {
        private const val TAG = "BrirolinIPCSettingNewActivity"
        // Message code for the handler message that dismisses the WaitDialog; onPause and the
        // storage row clear any pending copy of it.
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            context.startActivity(Intent(context, BrirolinIPCSettingNewActivity::class.java).apply {
                putExtra("devId", devId)
            })
        }
    }


    /**
     * Inflated on first access, which happens in onCreate's setContentView, so every later use
     * shares the same binding.
     */
    internal val mBind: ActivityBrirolinIpcSettingNewBinding by lazy {
        ActivityBrirolinIpcSettingNewBinding.inflate(layoutInflater)
    }
    /**
     * Replaced in initHandler by a handler bound to the main looper, so the removeMessages calls
     * in onPause and in the storage listener act on the replacement once onCreate has run.
     */
    private var mHandler: Handler = Handler()
    /**
     * Shared by both name-edit listeners, so a tap on either one blocks the other for the next
     * 1000 ms as well.
     */
    private var lastClickTime = 0L
    /**
     * Refreshed from the cache at the start of each onResume and read later by handleShareView,
     * showUnbindDialog and unbind.
     */
    private var isShare = false
    /**
     * Starts as true but is overwritten on the first onResume, before any layout decision uses it.
     */
    private var isOnline = true
    private var is4g = false
    private val Status_Close = 1.0
    val Status_Use = 2.0
    val Status_Over_Time = 3.0

    private var isOpenOfflineRemind = false

    /**
     * Assigned only in connectDevice's callback, so it stays uninitialized for shared or offline
     * devices; every reader checks ::deviceFacade.isInitialized first.
     */
    private lateinit var deviceFacade: DeviceFacade

    /**
     * Does the one-time setup: content view, status bar colour, the handler and the click
     * listeners; the layout that depends on device state is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15 及以上为标题栏容器添加状态栏高度的内边距
            CommonUtils.addStatusBarPadding(mBind.abvSettings.llContainer)
        }

        initHandler()
        initEvent()
    }


    /**
     * Runs again each time the screen returns, so a rename, a change in sharing or an online
     * change made on another screen shows up here.
     */
    override fun onResume() {
        super.onResume()

        DeviceUtils.getBrirolinDeviceName(mActivity, devId) { currentName ->
            mBind.tvDeviceName.text = currentName
        }
        mBind.tvDeviceId.text = getString(com.example.tuyauilib.R.string.thing_device_detail_accessory_id) + devId
        // Each flag comes from a separate cache lookup. A device with no cached record gets
        // isShare, isOnline and is4g all false, so it is treated as an owned, offline device and
        // ends up in showOffline.
        isShare = MMKVUtils.getDeviceByIdNew(devId)?.isShare ?: false
        // When the cached account equals this fixed value, the device is always treated as owned,
        // so the share layout and the quit-sharing path of unbind are never used for that account.
        if( MMKVUtils.getCacheAccount() == "10000000000"){
            isShare = false
        }
        isOnline = MMKVUtils.getDeviceByIdNew(devId)?.isOnline ?: false
        // True only when signal4G is present and non-empty; in this screen it is only logged.
        is4g = MMKVUtils.getDeviceByIdNew(devId)?.signal4G?.isNotEmpty() ?:false
        Log.d(TAG, "onResume: isShare = $isShare, isOnline = $isOnline, is4g = $is4g")

        // Owned and online goes to connectDevice, owned and offline to showOffline, and shared to
        // handleShareView whatever the online state. In the shared case no connection is attempted
        // and deviceFacade stays unset.
        if (!isShare) {
            if (isOnline) {
                connectDevice()
            } else {
                showOffline()
            }
        } else {
            handleShareView()
        }

        // 检查ota是否升级
        checkOTAUpgrade()
        // 检查云存储套餐状态
        checkCloudStatus()
        // 检查AI套餐状态
        checkVipAIStatus()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending WaitDialog dismissal so that a timeout queued while the screen was
        // visible does not fire after it is left.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        // Bound to the main looper, so WaitDialog.dismiss always runs on the UI thread, whichever
        // thread posted the message.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // 关闭 WaitDialog
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // Drops any other queued copies of the timeout, so a burst of posts leads to a
                    // single dismissal.
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {

        // 分享
        mBind.abvSettings.ivFunctionBtn.setOnClickListener {
            // This button is hidden in the share layout, so only owners can open the share screen.
            BrirolinShareDeviceActivity.start(mActivity, devId)
        }

        // 设备名称
        mBind.ivEditName.setOnClickListener {
            // Debounce: taps at 5000 ms and 5600 ms give a gap of 600, so the second is ignored.
            // Ignored taps do not update lastClickTime, so a tap at 6100 ms (gap 1100 from 5000)
            // is accepted.
            if (System.currentTimeMillis() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            // Fetches the current name again rather than reading the TextView, so the dialog is
            // prefilled with the stored name; the dialog is handed tvDeviceName to update.
            DeviceUtils.getBrirolinDeviceName(mActivity, devId) { currentName ->
                DPSettingUtils.showModifyNameDialog(devId, currentName, mBind.tvDeviceName)
            }
        }
        mBind.tvDeviceName.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            DeviceUtils.getBrirolinDeviceName(mActivity, devId) { currentName ->
                DPSettingUtils.showModifyNameDialog(devId, currentName, mBind.tvDeviceName)
            }
        }

        // 复制设备ID
        mBind.ivCopy.setOnClickListener {
            // Copies the raw device id without the prefix shown in tvDeviceId; the listener on
            // tvDeviceId below does the same.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", devId)
            clipboard.setPrimaryClip(clip)
            APPConfig.toastMsg(R.string.copyed_tips)
        }
        mBind.tvDeviceId.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", devId)
            clipboard.setPrimaryClip(clip)
            APPConfig.toastMsg(R.string.copyed_tips)
        }

        // 设备信息
        mBind.clDeviceInfo.setOnClickListener {
            BrirolinDeviceInfoActivity.start(this@BrirolinIPCSettingNewActivity, devId)
        }

        // 云存储套餐
        mBind.btnCloudPlayback.setOnClickListener {
            // The three package buttons differ only in the type constant passed to
            // goRechargeBrirolin.
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_CLOUD)
        }

        // AI 套餐
        mBind.btnAiRecognition.setOnClickListener {
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_AI)
        }

        // VIP 套餐
        mBind.btnVipPackage.setOnClickListener {
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_VIP)
        }

        // 屏幕设置
        mBind.btnScreenSettings.setOnClickListener {
            BrirolinScreenSettingsActivity.start(this, devId)
        }

        // 声音设置
        mBind.btnSoundSettings.setOnClickListener {
            BrirolinSoundSettingsActivity.start(this, devId)
        }

        // 检测设置
        mBind.btnDetection.setOnClickListener {
            BrirolinDetectionSettingNewActivity.start(this, devId)
        }

        // 消息设置
        mBind.itemMessageSettings.setOnClickListener {
            BrirolinNotificationSettingActivity.start(this, devId)
        }

        // 存储设置
        mBind.itemStorageSettings.setOnClickListener {
            // Clears any pending WaitDialog timeout before a new storage query is started.
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            // Returns silently when there is no connected facade, for example while still
            // connecting or when the device is offline.
            if (!::deviceFacade.isInitialized || !deviceFacade.connected()) {
                return@setOnClickListener
            }

            // The storage state arrives asynchronously, and the callback picks the next step from
            // it.
            StorageInstruction(deviceFacade).state {
                Log.d(TAG, "initEvent: storage state = $it")
                // NORMAL, FORMATING and READ_ONLY open the storage screen, NOT_EXIST shows the
                // no-card dialog, and ABNORMAL shows the abnormal-card dialog for this device.
                // Null data or any other state does nothing.
                when (it.data?.state) {
                    StorageInstruction.State.NORMAL, StorageInstruction.State.FORMATING, StorageInstruction.State.READ_ONLY -> {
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

        // 其他设置
        mBind.itemOtherSettings.setOnClickListener {
            BrirolinOtherSettingsActivity.start(this, devId)
        }

        // 设备升级
        mBind.itemDeviceUpgrade.setOnClickListener {
            // Looks up the device name first so that the upgrade screen is started with it.
            DeviceUtils.getBrirolinDeviceName(mActivity, devId) { currentName ->
                BrirolinDeviceUpgradeActivity.start(this, devId, currentName)
            }
        }

        // 设备重启
        mBind.itemRebootDevice.setOnClickListener {
            showRebootDialog()
        }

        // 网络检测
        mBind.itemNetworkDetection.setOnClickListener {
            BrirolinDeviceTestActivity.start(mActivity, devId)
        }

        // 帮助中心
        mBind.itemHelpCenter.setOnClickListener {
            TuYaUIService.goFAQ(this)
        }

        // 删除设备按钮
        mBind.tvDeviceUnbind.setOnClickListener {
            showUnbindDialog()
        }
    }

    /**
     * Storage is disabled and the connecting layout is shown before the connect call, so no row
     * that needs deviceFacade can be tapped before the callback assigns it.
     */
    private fun connectDevice() {
        mBind.itemStorageSettings.isEnabled = false
        showNotConnectView()
        DeviceUtils.connectTG(devId) {
            // The facade is stored even when it is not connected; later guards therefore rely on
            // connected() as well as isInitialized.
            deviceFacade = it
            if (deviceFacade.connected()) {
                showOnline()
                // Must run after showOnline, because privacy mode overrides the alpha and enabled
                // flags that showOnline has just set on the basic and storage rows.
                handlePrivacyView()
            } else {
                showNotConnectView()
            }
        }
    }

    /**
     * Undoes showNotConnectView and showOffline by hiding both banners and restoring alpha 1 and
     * enabled on the same rows. Any row added to one of these three methods has to be added to the
     * other two.
     */
    private fun showOnline() {
        mBind.llOffline.visibility = View.GONE
        mBind.tvDeviceConnecting.visibility = View.GONE
        // llBasicSettings is only faded as a group; its three buttons are enabled and disabled one
        // by one below.
        mBind.llBasicSettings.alpha = 1f
        mBind.itemMessageSettings.alpha = 1f
        mBind.itemStorageSettings.alpha = 1f
        mBind.itemOtherSettings.alpha = 1f
        mBind.itemDeviceUpgrade.alpha = 1f
        mBind.itemRebootDevice.alpha = 1f
        mBind.itemNetworkDetection.alpha = 1f

        mBind.btnScreenSettings.isEnabled = true
        mBind.btnSoundSettings.isEnabled = true
        mBind.btnDetection.isEnabled = true
        mBind.itemMessageSettings.isEnabled = true
        mBind.itemStorageSettings.isEnabled = true
        mBind.itemOtherSettings.isEnabled = true
        mBind.itemDeviceUpgrade.isEnabled = true
        mBind.itemRebootDevice.isEnabled = true
        mBind.itemNetworkDetection.isEnabled = true
    }

    /**
     * Touches the same rows as showNotConnectView; the difference is that the offline banner is
     * shown with its tip text instead of the connecting label.
     */
    private fun showOffline() {
        mBind.llOffline.visibility = View.VISIBLE
        mBind.tvOfflineTips.text = getString(R.string.device_offline_tips)
        mBind.tvDeviceConnecting.visibility = View.GONE
        mBind.llBasicSettings.alpha = 0.3f
        mBind.itemMessageSettings.alpha = 0.3f
        mBind.itemStorageSettings.alpha = 0.3f
        mBind.itemOtherSettings.alpha = 0.3f
        mBind.itemDeviceUpgrade.alpha = 0.3f
        mBind.itemRebootDevice.alpha = 0.3f
        mBind.itemNetworkDetection.alpha = 0.3f

        mBind.btnScreenSettings.isEnabled = false
        mBind.btnSoundSettings.isEnabled = false
        mBind.btnDetection.isEnabled = false
        mBind.itemMessageSettings.isEnabled = false
        mBind.itemStorageSettings.isEnabled = false
        mBind.itemOtherSettings.isEnabled = false
        mBind.itemDeviceUpgrade.isEnabled = false
        mBind.itemRebootDevice.isEnabled = false
        mBind.itemNetworkDetection.isEnabled = false
    }

    /**
     * Hides the share button, basic settings, storage, other settings, upgrade and reboot. Message
     * settings stays visible and is not changed here, and network detection follows isOnline:
     * faded and disabled when the device is offline.
     */
    private fun handleShareView() {
        mBind.abvSettings.ivFunctionBtn.visibility = View.GONE
        mBind.llBasicSettings.visibility = View.GONE
        mBind.itemStorageSettings.visibility = View.GONE
        mBind.itemOtherSettings.visibility = View.GONE
        mBind.itemDeviceUpgrade.visibility = View.GONE
        mBind.itemRebootDevice.visibility = View.GONE
        // Changes the button label to the share wording, which matches the share branch of
        // showUnbindDialog and unbind.
        mBind.tvDeviceUnbind.setText(R.string.device_setting_unbind_share)
        mBind.itemNetworkDetection.alpha = if (isOnline) 1f else 0.3f
        mBind.itemNetworkDetection.isEnabled = isOnline
    }

    /**
     * Saves the privacy flag to the cache. When it is true, the basic and storage rows are faded
     * to 0.3, and the screen, sound, detection and storage controls are disabled. Message, other,
     * upgrade, reboot and network rows keep the enabled state that showOnline gave them.
     */
    private fun handlePrivacyView() {
        // it: Boolean, 获取到的隐私状态, true为私密模状态
        DeviceUtils.getBrirolinPrivacy(devId) {
            MMKVUtils.saveDevicePrivate(devId, it!!)
            mBind.llBasicSettings.alpha = if (it!!) 0.3f else 1f
            mBind.itemStorageSettings.alpha = if (it!!) 0.3f else 1f
            mBind.btnScreenSettings.isEnabled = !it!!
            mBind.btnSoundSettings.isEnabled = !it!!
            mBind.btnDetection.isEnabled = !it!!
            mBind.itemStorageSettings.isEnabled = !it!!
        }
    }

    /**
     * Connecting layout: everything except the device header and unbind is faded and disabled, and
     * the connecting label is shown while the offline banner stays hidden.
     */
    private fun showNotConnectView() {
        mBind.llOffline.visibility = View.GONE
        mBind.tvDeviceConnecting.visibility = View.VISIBLE
        mBind.llBasicSettings.alpha = 0.3f
        mBind.itemMessageSettings.alpha = 0.3f
        mBind.itemStorageSettings.alpha = 0.3f
        mBind.itemOtherSettings.alpha = 0.3f
        mBind.itemDeviceUpgrade.alpha = 0.3f
        mBind.itemRebootDevice.alpha = 0.3f
        mBind.itemNetworkDetection.alpha = 0.3f

        mBind.btnScreenSettings.isEnabled = false
        mBind.btnSoundSettings.isEnabled = false
        mBind.btnDetection.isEnabled = false
        mBind.itemMessageSettings.isEnabled = false
        mBind.itemStorageSettings.isEnabled = false
        mBind.itemOtherSettings.isEnabled = false
        mBind.itemDeviceUpgrade.isEnabled = false
        mBind.itemRebootDevice.isEnabled = false
        mBind.itemNetworkDetection.isEnabled = false
    }

    private fun checkOTAUpgrade() {
        // Only a successful query changes the badge; a failed one leaves it as it was.
        DeviceFirmware.queryVersion(devId) {
            Log.d(TAG, "checkOTAUpgrade: $it")
            if (it.success) {
                // it.data.available 获取可升级的固件信息
                // it.data.current 获取当前固件信息
                val availableVersion = it.data?.available?.version    // 可用版本
                val currentVersion = it.data?.current?.version        // 当前版本

                // Without a current version nothing can be compared, so the new-version badge is
                // hidden.
                if (currentVersion == null) {
                    mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.GONE
                    return@queryVersion
                }
                // 判断是否可升级
                if (availableVersion != null) {
                    // Both versions are converted with toLong and compared as numbers. For
                    // example, an available version of 1020 against a current one of 1019 shows
                    // the badge, while equal or lower values hide it.
                    if (availableVersion.toLong() > currentVersion.toLong()) {
                        // 有新版本
                        mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.VISIBLE
                    } else {
                        mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.GONE
                    }
                } else {
                    mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.GONE
                }
            }
        }
    }

    private fun showRebootDialog() {
        // Confirm calls reboot and then closes the dialog; cancel only closes it.
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    // Nothing is bound when the library passes a null view or dialog.
                    if (v == null) return
                    if (dialog == null) return
                    MenuDialogTitleBinding.bind(v).apply {
                        this.tvTitle.setText(R.string.user_tips)
                        this.tvContent.setText(R.string.device_restart_tips)

                        this.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        this.tvSure.setOnClickListener {
                            reboot()
                            dialog.dismiss()
                        }
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask()
            .show()
    }

    private fun reboot() {
        // The same guard as the storage row: without a connected facade the reboot request is not
        // sent and the user sees no message.
        if (!::deviceFacade.isInitialized || !deviceFacade.connected()) {
            return
        }
        // Success shows the reboot-success toast; failure shows the message returned in the
        // result.
        BasicInstruction(deviceFacade).reboot {
            Log.d(TAG, "reboot: $it")
            if (it.success) {
                APPConfig.toastMsg(R.string.device_ipc_setting_reboot_success)
            } else {
                APPConfig.toastMsg(it.message)
            }
        }
    }

    private fun showUnbindDialog() {
        // Title and tip are picked from isShare when the dialog is built, so the wording matches
        // the branch that unbind will take.
        val title = if (isShare) R.string.device_setting_unbind_share else R.string.device_setting_unbind
        val tips = if (isShare) R.string.device_setting_unbind_share_tips else R.string.device_setting_unbind_title
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    MenuDialogTitleBinding.bind(v).apply {
                        this.tvTitle.setText(title)
                        this.tvContent.setText(tips)

                        this.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        this.tvSure.setOnClickListener {
                            unbind()
                            dialog.dismiss()
                        }
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask()
            .show()
    }

    /**
     * A shared device leaves the share through DeviceSharing.quit, and an owned device is unbound
     * through DeviceUnbind.require. On success both paths reset the stored video clarity to 1,
     * finish this screen and the live screen, and open MainActivity. Only the owner path also
     * calls AITools.unBindAi. On failure the screen stays open and the returned message is shown.
     */
    fun unbind() {
        if (isShare) {
            // 被分享者退出分享
            DeviceSharing.quit(devId) {
                Log.d(TAG, "unbind: DeviceSharing quit it = $it")
                if (it.success) {
                    MMKVUtils.saveVideoClarity(devId, 1)
                    ActivityUtils.finishActivity(mActivity)
                    ActivityUtils.finishActivity(BrirolinLiveActivity::class.java)
                    MainActivity.start(mActivity)
                } else {
                    APPConfig.toastMsg(it.message)
                }
            }
        } else {
            // 解绑设备
            DeviceUnbind.require(devId) {
                Log.d(TAG, "unbind: DeviceUnbind require it = $it")
                if (it.success) {
                    MMKVUtils.saveVideoClarity(devId, 1)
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

    /**
     * 检查云存储套餐状态
     */
    private fun checkCloudStatus() {
        // The request carries only the device id, under the key "deviceId".
        val params = mapOf("deviceId" to devId)

        val apiService = RetrofitServiceBuilder.createJsonService(false)
        // Each call creates a new CoroutineScope on Dispatchers.IO, so the request runs off the
        // main thread; the overload is given this activity as its third argument.
        CoroutineScope(Dispatchers.IO).launch {
            checkCloudStatus(apiService, params, this@BrirolinIPCSettingNewActivity)
        }
    }

    /**
     * 检查AI套餐状态
     */
    private fun checkVipAIStatus() {
        val params = mapOf("deviceId" to devId)

        // Built the same way as in checkCloudStatus: a new JSON service and a fresh IO scope for
        // each call.
        val apiService = RetrofitServiceBuilder.createJsonService(false)
        CoroutineScope(Dispatchers.IO).launch {
            checkVipAIStatus(apiService, params, this@BrirolinIPCSettingNewActivity)
        }
    }

    // 开通AI摘要
    private fun openAiDigest() {
        val login = MMKVUtils.loadLoginData()
        // When there is no login data or no token, the token falls back to an empty string and the
        // request is still sent.
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        // The AI digest, highlight and list methods below all send the same token and device id
        // pair, each in a fresh IO coroutine.
        val params = mapOf(
            "tgAccessToken" to tgAccessToken,
            "deviceId" to devId,
        )

        CoroutineScope(Dispatchers.IO).launch {
            openAiDigest(params)
        }
    }
    // 关闭AI摘要
    private fun closeAiDigest() {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        val params = mapOf(
            "tgAccessToken" to tgAccessToken,
            "deviceId" to devId,
        )

        CoroutineScope(Dispatchers.IO).launch {
            closeAiDigest(params)
        }
    }

    // 设置AI摘要的时间
    private fun setAiDigestTime(intervalMinutes: Int) {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        // The interval is passed through unchanged as windowMinutes; no range check is done here.
        val requestBody = SetAiDigestTimeRequest(
            tgAccessToken = tgAccessToken,
            deviceId = devId,
            windowMinutes = intervalMinutes,
        )

        CoroutineScope(Dispatchers.IO).launch {
            setAiDigestTime(requestBody)
        }
    }

    // 获取AI摘要开启状态
    private fun getAiDigestStatus() {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        val params = mapOf(
            "tgAccessToken" to tgAccessToken,
            "deviceId" to devId,
        )

        CoroutineScope(Dispatchers.IO).launch {
            getAiDigestStatus(params)
        }
    }

    // 开启AI精彩视频
    private fun openAiVideoHighlights() {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        // dailyTime and timezone are fixed values that are sent on every call; the caller cannot
        // choose them.
        val params = mapOf(
            "tgAccessToken" to tgAccessToken,
            "deviceId" to devId,
            "dailyTime" to "16:00",
            "timezone" to "Asia/Shanghai",
        )

        CoroutineScope(Dispatchers.IO).launch {
            openAiVideoHighlights(params)
        }
    }

    // 关闭AI精彩视频
    private fun closeAiVideoHighlights() {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        val params = mapOf(
            "tgAccessToken" to tgAccessToken,
            "deviceId" to devId,
        )

        CoroutineScope(Dispatchers.IO).launch {
            closeAiVideoHighlights(params)
        }
    }
    // 查询AI精彩视频状态
    private fun queryAiVideoHighlights() {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        val params = mapOf(
            "tgAccessToken" to tgAccessToken,
            "deviceId" to devId
        )

        CoroutineScope(Dispatchers.IO).launch {
            queryAiVideoHighlights(params)
        }
    }

    // 查询AI事件列表
    private fun queryAiVideoEventsList() {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        // The time bounds are fixed constants. With limit 10 and offset 0 the request asks for the
        // first page of at most 10 events.
        val requestBody = AiVideoEventsListRequest(
            tgAccessToken = tgAccessToken,
            deviceId = devId,
            startTime = 1783008000L,
            endTime = 1783094400L,
            limit = 10,
            offset = 0
        )

        CoroutineScope(Dispatchers.IO).launch {
            queryAiVideoEventsList(requestBody)
        }
    }

    // 查询精彩视频剪辑列表
    private fun queryAiVideoClipsList() {
        val login = MMKVUtils.loadLoginData()
        val tgAccessToken = login?.tgLoginInfo?.accessToken ?: ""

        // Uses the same fixed time bounds and limit 10 as the events query but sets no offset
        // field.
        val requestBody = AiVideoClipsListRequest(
            tgAccessToken = tgAccessToken,
            deviceId = devId,
            startTime = 1783008000L,
            endTime = 1783094400L,
            limit = 10
        )
        CoroutineScope(Dispatchers.IO).launch {
            queryAiVideoClipsList(requestBody)
        }
    }
}
