/*
 * Lists nearby devices that can be added, and sends a tap on one to the matching Wi-Fi or binding
 * screen. Each time the activity resumes with Bluetooth permissions, the Bluetooth adapter and
 * location all available, three discoveries run side by side: a 60-second ThingHomeSdk
 * single-device BLE scan, a gateway search, and a BLE scan whose results arrive through
 * AddBleViewModel's flow. Every result type goes into the one shared BleDeviceAdapter. The
 * AlreadyAdded checks compare ids across item types, so a device reported twice is listed once.
 * All discoveries stop in onPause and start again from onResume, so the list is rebuilt on every
 * return, while dialogs and error panels lead the user through any missing prerequisite.
 */
package com.torrevan.jscam1688.activity.connect

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.iot.demo.databinding.JscActivityDeviceAddBinding
import com.aliyun.iot.demo.databinding.MenuDialogPermissionBinding
import com.bhm.ble.device.BleDevice
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX
import com.torrevan.jscam1688.activity.ipc.VideoActivity
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.LogUtil
import com.torrevan.jscam1688.view.RecyclerViewItemDecoration
import com.brirolin.base.toolkit.address
import com.brirolin.feature.binding.search.DeviceBindingSearchBluetooth
import com.brirolin.feature.binding.search.DeviceBindingSearchLan
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingDataCallback
import com.galvovia.jscam.ali.connect.viewmodel.AddBleViewModel
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.TtsHelper
import com.galvovia.jscam.tuya.connect.adapter.BleDeviceAdapter
import com.galvovia.jscam.tuya.connect.bean.BrirolinBleBean
import com.galvovia.jscam.tuya.connect.bean.BrirolinWiredBean
import com.galvovia.jscam.tuya.connect.bean.TuyaBleBean
import com.galvovia.jscam.tuya.connect.bean.TuyaWiredBean

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 涂鸦：添加设备
 */
class TuyaBleConnectActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later view
     * lookup goes through this same binding.
     */
    private val mBind by lazy {
        JscActivityDeviceAddBinding.inflate(layoutInflater)
    }
    /**
     * One adapter holds mixed item types (TuyaBleBean, TuyaWiredBean, BrirolinWiredBean and
     * BleDevice); the click listener set in initBleList dispatches on that type.
     */
    private val bleAdapter by lazy { BleDeviceAdapter() }
    /**
     * Set in onCreate before the first resume, so refreshView and onPause can rely on it; the same
     * searcher has its listener registered on resume and removed on pause.
     */
    private lateinit var mThingGwSearcher: IThingGwSearcher
    private var gwActivator: IThingActivator? = null
    private var searchBluetooth: DeviceBindingSearchBluetooth? = null
    private var brirolinWired: DeviceBindingSearchLan? = null
    /**
     * Replaced by a fresh instance on every startBTScan; onPause stops the current one before the
     * next resume creates another.
     */
    private var viewModel: AddBleViewModel? = null
    /**
     * Handle of the collector started by addBrirolinBle, kept so that a repeated start can cancel
     * the older collector first.
     */
    private var brirolinBleJob: Job? = null
    /**
     * Created in onCreate by initTts and released in onDestroy.
     */
    private lateinit var ttsHelper: TtsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // Status-bar padding is only added on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
        // Created once per activity and reused by searchWiredDevice and stopWiredSearch.
        mThingGwSearcher = ThingHomeSdk.getActivatorInstance().newThingGwActivator().newSearcher()
        initEvent()
        initBleList()
        initTts()

        // The same flag later decides which Bluetooth error panel refreshView shows. For these
        // accounts the search layout is hidden and turnOnPermissions runs at once, asking for the
        // first missing prerequisite.
        if (CommonUtils.notAppStoreAccount()) {
            mBind.laySearch.visibility = View.GONE
            turnOnPermissions()
        } else {
            mBind.laySearch.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and after every return from settings, the permission prompt or a
        // child screen, so the scans restart whenever the user comes back with the prerequisites
        // now met.
        refreshView(false)
    }

    /**
     * Every discovery is stopped here, paired with the restart in onResume, so none keeps running
     * while another screen is in front.
     */
    override fun onPause() {
        super.onPause()
        // 停止扫描 BLE 单个设备
        stopScan()
        // 停止扫描网关设备
        stopWiredSearch()
        gwActivator?.stop()
        gwActivator?.onDestroy()
        searchBluetooth?.stop()
        viewModel?.stopScan()
        brirolinWired?.stop()
    }

    /**
     * Scans start only when isBleOK passes all three checks. Otherwise the loading animation is
     * hidden and an error panel takes its place: the newer panel with per-item status icons when
     * notAppStoreAccount holds, the older one if not.
     */
    private fun refreshView(resume: Boolean) {
        if (isBleOK()) {
            mBind.layBluetoothError.visibility = View.GONE
            mBind.layBluetoothErrorNew.visibility = View.GONE
            // 扫描 BLE 单个设备
            scanSingleBleDevice()
            // 扫描网关设备
            searchWiredDevice()
            // 扫描 Brirolin 设备
            scanBrirolinDevice()
        } else {
            mBind.layAnimation.visibility = View.GONE
            if (CommonUtils.notAppStoreAccount()) {
                mBind.layBluetoothErrorNew.visibility = View.VISIBLE
                showPermissionsStatus()
            } else {
                mBind.layBluetoothError.visibility = View.VISIBLE
            }

        }
        // 根据 APPConfig.IS_SHOW_QR_CODE_PAIRING 控制二维码配网控件的显隐
        if (APPConfig.IS_SHOW_QR_CODE_PAIRING) {
            mBind.tvQrCodePairing.visibility = View.VISIBLE
            mBind.btnQrCodeTutorial.visibility = View.VISIBLE
        } else {
            mBind.tvQrCodePairing.visibility = View.GONE
            mBind.btnQrCodeTutorial.visibility = View.GONE
        }
    }

    /**
     * Wires the fixed controls: back, the two tutorial videos, the Wi-Fi and Bluetooth error
     * panels, QR-code pairing, and the turn-on button that drives turnOnPermissions.
     */
    private fun initEvent() {
        mBind.icBack.setOnClickListener {
            finish()
        }

        mBind.btnBleTutorial.setOnClickListener {
            VideoActivity.start(this, APPConfig.DEVICE_CONNECT_BT_URL)
        }
        mBind.btnQrCodeTutorial.setOnClickListener {
            VideoActivity.start(this, APPConfig.DEVICE_CONNECT_QR_CODE_URL)
        }
        mBind.layWifiError.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        }
        // Only the older error panel opens the bottom-sheet dialog; the newer panel relies on
        // btnTurnOn and turnOnPermissions instead.
        mBind.layBluetoothError.setOnClickListener {
            showDialog()
        }
        mBind.tvQrCodePairing.setOnClickListener {
            LogUtil.log("首页--点击Wifi配网")
            DeviceChooseWifiActivity.start(this, 1)
        }
        mBind.btnTurnOn.setOnClickListener {
            turnOnPermissions()
        }
    }

    private fun initBleList() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBind.recyclerview.setHasFixedSize(true)
        mBind.recyclerview.layoutManager = layoutManager
        mBind.recyclerview.addItemDecoration(RecyclerViewItemDecoration(8))
        (mBind.recyclerview.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mBind.recyclerview.adapter = bleAdapter
        // Each item type opens a different screen with its own integer argument: BLE items go to
        // Wi-Fi selection, while gateways and wired device ids go straight to binding.
        bleAdapter.setOnClickDeviceListener(object : BleDeviceAdapter.OnClickDeviceListener {
            override fun onTuyaBleDeviceClick(position: Int, device: TuyaBleBean) {
                DeviceChooseWifiActivity.start(mActivity, 3, device)
            }

            override fun onWiredDeviceClick(position: Int, device: TuyaWiredBean) {
                DeviceBindingActivity.start(mActivity, 6, device.hgwBean)
            }

            override fun onBrirolinBleDeviceClick(position: Int, device: BrirolinBleBean) {
                DeviceChooseWifiActivity.start(mActivity, 10, device)
            }

            override fun onBleDeviceClick(position: Int, device: BleDevice) {
                DeviceChooseWifiActivity.start(application, 10, device, device.deviceName!!)
            }

            override fun onBrirolinWiredDeviceClick(position: Int, devId: String) {
                DeviceBindingActivity.start(mActivity, 11, devId)
            }
        })
    }

    /**
     * Bottom sheet listing the three prerequisites; each row is grey and disabled once met, and
     * blue and clickable if not. The activity state is checked on entry and again just before
     * show, since showing a dialog on a finishing or destroyed activity throws.
     */
    private fun showDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(com.aliyun.iot.demo.R.layout.menu_dialog_bluetooth)
        val window = dialog.window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 设置背景为透明色
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
        }
        val icClose: ImageView = dialog.findViewById(com.aliyun.iot.demo.R.id.ic_close)
        val tvAllowPermission: TextView = dialog.findViewById(com.aliyun.iot.demo.R.id.tv_allow_permission)
        val tvOpenBlue: TextView = dialog.findViewById(com.aliyun.iot.demo.R.id.tv_open_blue)
        val tvOpenLocation: TextView = dialog.findViewById(com.aliyun.iot.demo.R.id.tv_open_location)

        // The enable-Bluetooth row only appears after permissions are granted, so the user is led
        // through the rows in order.
        if (CommonUtils.checkAllBluetoothPermissions(mActivity)) {
            tvAllowPermission.text = getString(com.example.tuyauilib.R.string.has_set)
            tvAllowPermission.setTextColor(resources.getColor(com.aliyun.iot.demo.R.color.text_gray))
            tvAllowPermission.isEnabled = false
            tvOpenBlue.visibility = View.VISIBLE
        } else {
            tvAllowPermission.text = getString(com.example.tuyauilib.R.string.go_set)
            tvAllowPermission.setTextColor(resources.getColor(com.aliyun.iot.demo.R.color.text_blue))
            tvAllowPermission.isEnabled = true
            tvOpenBlue.visibility = View.GONE
        }

        if (CommonUtils.checkBluetoothEnable()) {
            tvOpenBlue.text = getString(com.example.tuyauilib.R.string.thing_activator_opened)
            tvOpenBlue.setTextColor(resources.getColor(com.aliyun.iot.demo.R.color.text_gray))
            tvOpenBlue.setEnabled(false)
        } else {
            tvOpenBlue.text = getString(com.example.tuyauilib.R.string.thing_activator_go_open)
            tvOpenBlue.setTextColor(resources.getColor(com.aliyun.iot.demo.R.color.text_blue))
            tvOpenBlue.setEnabled(true)
        }

        if (CommonUtils.checkLocationEnable(mActivity)) {
            tvOpenLocation.text = getString(com.example.tuyauilib.R.string.thing_activator_opened)
            tvOpenLocation.setTextColor(resources.getColor(com.aliyun.iot.demo.R.color.text_gray))
            tvOpenLocation.setEnabled(false)
        } else {
            tvOpenLocation.text = getString(com.example.tuyauilib.R.string.thing_activator_go_open)
            tvOpenLocation.setTextColor(resources.getColor(com.aliyun.iot.demo.R.color.text_blue))
            tvOpenLocation.setEnabled(true)
        }

        icClose.setOnClickListener {
            dialog.dismiss()
        }
        // Each action dismisses the sheet without redrawing it; the state is checked again by
        // refreshView on the next resume.
        tvAllowPermission.setOnClickListener {
            requestBlePermission()
            dialog.dismiss()
        }
        tvOpenBlue.setOnClickListener {
            openBle()
            dialog.dismiss()
        }
        tvOpenLocation.setOnClickListener {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
            dialog.dismiss()
        }

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    /**
     * 开启蓝牙
     */
    private fun openBle() {
        // Returns silently when the device has no Bluetooth adapter, and no request is made when
        // the adapter is already on.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        // From API 31 the enable request needs BLUETOOTH_CONNECT; without that grant nothing
        // happens, which is why turnOnPermissions checks permissions before calling this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                if (!adapter.isEnabled) {
                    val bleIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(bleIntent, REQUEST_ENABLE_BT)
                }
            }
        } else {
            if (!adapter.isEnabled) {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(intent, REQUEST_ENABLE_BT)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Tuya single-device and gateway scans are restarted here. The Brirolin scan
        // restarts on the next onResume.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                scanSingleBleDevice()
                searchWiredDevice()
            } else {
                // A declined enable request only shows a toast; no scan is started.
                APPConfig.toastMsg(com.aliyun.iot.demo.R.string.permission_and_ble_tips)
            }
        }
    }

    /**
     * Requests the whole BLUETOOTH_PERMISSIONS set. On full success the single-device BLE scan and
     * the gateway search start at once, and any shortfall opens the dialog that leads to app
     * settings.
     */
    private fun requestBlePermission() {
        val builder = PermissionX.init(this).permissions(CommonUtils.BLUETOOTH_PERMISSIONS)
        builder.request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // A grant list shorter than the requested set counts as a failure even when
                // allGranted is true; for example, three requested and two listed still opens the
                // dialog.
                if (grantedList.size < CommonUtils.BLUETOOTH_PERMISSIONS.size) {
                    showPermissionDialog()
                } else {
                    scanSingleBleDevice()
                    searchWiredDevice()
                }
            } else {
                showPermissionDialog()
            }
        }
    }

    /**
     * Below API 31 the text asks for location and from API 31 for Bluetooth, matching the
     * permission each platform level needs for BLE scanning; confirming opens app settings.
     */
    private fun showPermissionDialog() {
        DialogExt.setDefaultMask(CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(com.aliyun.iot.demo.R.layout.menu_dialog_permission) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val view = v ?: return
                    val customDialog = dialog ?: return
                    val bind = MenuDialogPermissionBinding.bind(view)
                    bind.tvTitle.setText(com.aliyun.iot.demo.R.string.dialog_permission_request)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        bind.tvContent.setText(com.aliyun.iot.demo.R.string.dialog_need_location_permission)
                    } else {
                        bind.tvContent.setText(com.aliyun.iot.demo.R.string.dialog_need_bluetooth_permission)
                    }

                    bind.tvCancel.setOnClickListener {
                        customDialog.dismiss()
                    }
                    bind.tvSure.apply {
                        setOnClickListener {
                            customDialog.dismiss()
                            openAppSettings()
                        }
                    }
                }
            }).setAlign(CustomDialog.ALIGN.CENTER)).show()
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI opens this app's own details page rather than the general settings list.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * 扫描 BLE 单个设备
     */
    private fun scanSingleBleDevice() {
        // Shows the loading animation until the first result replaces it.
        mBind.layAnimation.visibility = View.VISIBLE
        // Replacing the data empties the shared adapter and removes every item type, not only
        // single-device results; refreshView calls this before the other two discoveries, so they
        // fill an empty list.
        bleAdapter.setNewData(ArrayList())
        // The scan ends after 60,000 ms (60 s), or earlier through stopScan in onPause; each
        // reported device goes through getBleNameAndIcon.
        ThingHomeSdk.getBleOperator().startLeScan(60_000, ScanType.SINGLE) { bean ->
            Log.d(TAG, "scanSingleBleDevice: deviceUUID = ${bean.uuid}, configType = ${bean.configType}")
            getBleNameAndIcon(bean)
        }
    }

    private fun getBleNameAndIcon(bean: ScanDeviceBean) {
        // All item types share one id space. A BLE uuid is compared against Tuya BLE uuids,
        // gateway gwIds and Brirolin wired devIds. Items of any other type never count as a match.
        if (isBleDeviceAlreadyAdded(bean.uuid)) return
        // Name and icon come from an asynchronous SDK lookup keyed by productId, uuid and mac. The
        // item is added only on success; a failed lookup is just logged, so that device never
        // appears.
        ThingHomeSdk.getActivatorInstance().getActivatorDeviceInfo(bean.productId, bean.uuid, bean.mac, object : IThingDataCallback<ConfigProductInfoBean> {
            override fun onSuccess(result: ConfigProductInfoBean) {
                // The scan flag becomes the dual-band Wi-Fi marker through
                // CommonUtils.isDualBandWifiTuya.
                bleAdapter.addData(TuyaBleBean(bean.id, bean.deviceType, bean.uuid, bean.address, bean.mac, "", "", result.name, result.icon,CommonUtils.isDualBandWifiTuya(bean.flag)))
                bleAdapter.notifyDataSetChanged()
                mBind.layAnimation.visibility = View.GONE
            }

            override fun onError(errorCode: String, errorMessage: String) {
                Log.d(TAG, "getBleNameAndIcon onError: errorCode = $errorCode, errorMessage = $errorMessage")
            }

        })
    }

    /**
     * 扫描网关设备
     */
    private fun searchWiredDevice() {
        // Each gateway the searcher reports goes through getWiredNameAndIcon; the listener stays
        // registered until stopWiredSearch runs in onPause.
        mThingGwSearcher.registerGwSearchListener {
            Log.d(TAG, "searchWiredDevice: hgwBean = $it")
            getWiredNameAndIcon(it)
        }
    }

    private fun getWiredNameAndIcon(hgwBean: HgwBean) {
        // Gateways are deduplicated by gwId against the uuids and wired ids already listed, before
        // any lookup is made.
        if (isWiredDeviceAlreadyAdded(hgwBean.gwId)) return
        // The lookup uses productKey and uuid, with null passed for the mac.
        ThingHomeSdk.getActivatorInstance().getActivatorDeviceInfo(hgwBean.productKey, hgwBean.uuid, null, object : IThingDataCallback<ConfigProductInfoBean> {
            override fun onSuccess(result: ConfigProductInfoBean) {
                bleAdapter.addData(TuyaWiredBean(hgwBean, result.name, result.icon))
                bleAdapter.notifyDataSetChanged()
                mBind.layAnimation.visibility = View.GONE
            }

            override fun onError(errorCode: String, errorMessage: String) {
                Log.d(TAG, "getWiredNameAndIcon onError: errorCode = $errorCode, errorMessage = $errorMessage")
            }

        })
    }

    /**
     * 判断设备是否已经被添加
     */
    private fun isBleDeviceAlreadyAdded(newDeviceId: String): Boolean {
        // Matching is exact string equality on the id; a BleDevice is matched by the last 12
        // characters of its name.
        return bleAdapter.data.any { item ->
            when (item) {
                is TuyaBleBean -> item.uuid == newDeviceId
                is TuyaWiredBean -> item.hgwBean.gwId == newDeviceId
                is BrirolinWiredBean -> item.devId == newDeviceId
                is BleDevice -> item.deviceName?.takeLast(12) == newDeviceId
                else -> false
            }
        }
    }

    private fun isWiredDeviceAlreadyAdded(newDeviceId: String): Boolean {
        // Same id comparison as isBleDeviceAlreadyAdded, but without the BleDevice case, so a
        // wired id is never matched against a BLE device name.
        return bleAdapter.data.any { item ->
            when (item) {
                is TuyaBleBean -> item.uuid == newDeviceId
                is TuyaWiredBean -> item.hgwBean.gwId == newDeviceId
                is BrirolinWiredBean -> item.devId == newDeviceId
                else -> false
            }
        }
    }

    /**
     * 停止扫描单个设备
     */
    private fun stopScan() {
        // Stops the SDK BLE scan begun in scanSingleBleDevice.
        ThingHomeSdk.getBleOperator().stopLeScan()
    }

    /**
     * 停止扫描网关设备
     */
    private fun stopWiredSearch() {
        // Removing the listener ends gateway results until searchWiredDevice registers again.
        mThingGwSearcher.unRegisterGwSearchListener()
    }

    private fun scanBrirolinDevice() {
        startBTScan()
    }

    private fun scanBrirolinWiredDevice() {
        brirolinWired = DeviceBindingSearchLan(mActivity) {
            Log.d(TAG, "scanBrirolinWiredDevice: it = $it")
            if (it.data == null) return@DeviceBindingSearchLan
            val data = it.data as Iterable<String>
            data.forEach { devId ->
                if (!isWiredDeviceAlreadyAdded(devId)) bleAdapter.addData(BrirolinWiredBean(devId))
            }
        }
        brirolinWired?.start()
    }

    /**
     * Hides both error panels and shows the animation, then builds a fresh view model, initialises
     * BLE, starts its scan and attaches the collector.
     */
    private fun startBTScan() {
        LogUtil.log("添加摄像头--蓝牙---开始扫描")
        mBind.layBluetoothError.visibility = View.GONE
        mBind.layBluetoothErrorNew.visibility = View.GONE
        mBind.layAnimation.visibility = View.VISIBLE
        viewModel = AddBleViewModel(getApplication()).apply {
            initBle()
        }
        viewModel?.startScan()
        addBrirolinBle()
    }

    private fun addBrirolinBle() {
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // The previous collector is cancelled before a new one starts.
        brirolinBleJob?.cancel()
        // Each emission is one discovered BLE device. Entries without a name are skipped, because
        // the name is the only source of the id used for deduplication.
        brirolinBleJob = lifecycleScope.launch {
            viewModel?.listDRStateFlow?.collect {
                LogUtil.log("添加摄像头--蓝牙--发现设备" + it.deviceName + "," + it.address)
                if (it.deviceName == null) return@collect
                // The list is shown and the animation hidden for every named device, even one that
                // then turns out to be a duplicate.
                mBind.recyclerview.visibility = View.VISIBLE
                mBind.layAnimation.visibility = View.GONE
                Log.d(TAG, "addBrirolinBle: it = $it")
                // The id is the last 12 characters of the name: a name XY_0123456789AB gives
                // 0123456789AB, and a name shorter than 12 characters is used whole.
                val deviceId = it.deviceName?.takeLast(12)
                if (isBleDeviceAlreadyAdded(deviceId!!)) return@collect
                bleAdapter.addData(it)
            }
        }
    }

    private fun initTts() {
        // The add-device hint is spoken once, when the screen is created.
        ttsHelper = TtsHelper.getInstance(this)
        ttsHelper.playTone(getString(com.aliyun.iot.demo.R.string.ble_add_device_tips))

    }

    override fun onDestroy() {
        // Releases the speech helper from onCreate before the base teardown.
        ttsHelper.release()
        super.onDestroy()
    }


    /**
     * True only when permissions, the Bluetooth adapter and location are all available; each check
     * runs twice, once for the log line and once for the result.
     */
    private fun isBleOK(): Boolean {
        Log.d(TAG, "refreshBle: " + " checkAllBluetoothPermissions = " + CommonUtils.checkAllBluetoothPermissions(mActivity) + ",checkBluetoothEnable() = " + CommonUtils.checkBluetoothEnable() + ",checkLocationEnable(mActivity) = " + CommonUtils.checkLocationEnable(mActivity))
        return (CommonUtils.checkAllBluetoothPermissions(mActivity) && CommonUtils.checkBluetoothEnable()) && CommonUtils.checkLocationEnable(mActivity)
    }

    /**
     * 展示权限状态显示
     */
    private fun showPermissionsStatus() {
        // Each of the three icons reflects one prerequisite, in the same order as isBleOK.
        if (CommonUtils.checkAllBluetoothPermissions(mActivity)) {
            mBind.ivOpen1.setImageResource(com.aliyun.iot.demo.R.drawable.ic_turn_on)
        } else {
            mBind.ivOpen1.setImageResource(com.aliyun.iot.demo.R.drawable.ic_not_turn_on)
        }
        if (CommonUtils.checkBluetoothEnable()) {
            mBind.ivOpen2.setImageResource(com.aliyun.iot.demo.R.drawable.ic_turn_on)
        } else {
            mBind.ivOpen2.setImageResource(com.aliyun.iot.demo.R.drawable.ic_not_turn_on)
        }
        if (CommonUtils.checkLocationEnable(mActivity)) {
            mBind.ivOpen3.setImageResource(com.aliyun.iot.demo.R.drawable.ic_turn_on)
        } else {
            mBind.ivOpen3.setImageResource(com.aliyun.iot.demo.R.drawable.ic_not_turn_on)
        }
    }

    /**
     * 去开启权限
     */
    fun turnOnPermissions() {
        // Handles one missing prerequisite per call, in the order permissions, Bluetooth,
        // location, then returns; the user taps again for the next one. With all three met it does
        // nothing, and the scans start from refreshView on the next resume.
        if (!CommonUtils.checkAllBluetoothPermissions(mActivity)) {
            requestBlePermission()
            return
        }
        if (!CommonUtils.checkBluetoothEnable()) {
            openBle()
            return
        }
        if (!CommonUtils.checkLocationEnable(mActivity)) {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            return
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Launches the screen with no extras.
            val intent = Intent(context, TuyaBleConnectActivity::class.java)
            context.startActivity(intent)
        }

        private const val TAG = "TuyaBleConnectActivity"
        /**
         * Request code sent by openBle and matched in onActivityResult.
         */
        private const val REQUEST_ENABLE_BT = 1

    }
}
