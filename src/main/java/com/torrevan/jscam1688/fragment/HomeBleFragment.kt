/*
 * Lists nearby devices that are not yet set up, found by two Bluetooth scans, and sends a tap or a
 * dialog choice to the matching pairing screen. One scan is the SDK LE scan, which feeds
 * getBleNameAndIcon; the other is an AddBleViewModel flow collected in addBrirolinBle. showBle is
 * the central refresh: it picks the layout from two conditions and, when Bluetooth is ready,
 * restarts both scans. The two conditions are whether Bluetooth is ready (permissions, adapter on,
 * location on) and whether MMKVUtils reports existing Tuya or Brirolin devices. Each result is
 * checked against isBleDeviceAlreadyAdded; with no existing devices it is appended to the list,
 * otherwise it opens one bottom dialog guarded by hasShowDialog. The permission, enable-Bluetooth
 * and location flows return to showBle once they succeed.
 */
package com.torrevan.jscam1688.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.FragmentDevicePageBinding
import com.aliyun.iot.demo.databinding.MenuDialogPermissionBinding
import com.bhm.ble.device.BleDevice
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX
import com.torrevan.jscam1688.activity.connect.DeviceBindingActivity
import com.torrevan.jscam1688.activity.connect.DeviceChooseWifiActivity
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.view.RecyclerViewItemDecoration
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.galvovia.jscam.ali.connect.viewmodel.AddBleViewModel
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.connect.adapter.BleDeviceAdapter
import com.galvovia.jscam.tuya.connect.bean.BrirolinBleBean
import com.galvovia.jscam.tuya.connect.bean.BrirolinWiredBean
import com.galvovia.jscam.tuya.connect.bean.TuyaBleBean
import com.galvovia.jscam.tuya.connect.bean.TuyaWiredBean
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class HomeBleFragment : BaseFragment() {

    /**
     * True between startBleScan and stopScan, so stopScan only calls the two scanners' stop
     * methods while a scan was started here.
     */
    private var isStartBleScan: Boolean = false
    /**
     * Replaced by a fresh AddBleViewModel on every scanBrirolinBleDevice call, so stopScan and
     * addBrirolinBle always act on the most recent one.
     */
    private var viewModel: AddBleViewModel? = null
    /**
     * Holds the coroutine that collects the view model's device flow, so the next call to
     * addBrirolinBle can cancel it and avoid two collectors adding the same devices.
     */
    private var brirolinBleJob: Job? = null

    private var isShowPermission = false

    /**
     * The binding is inflated on first access and reused afterwards, so every method here updates
     * the same view tree.
     */
    val mBind by lazy {
        FragmentDevicePageBinding.inflate(layoutInflater)
    }

    /**
     * Starts both scans together. The flag is set first so that a later stopScan knows there is
     * something to stop.
     */
    fun startBleScan() {
        isStartBleScan = true
        Log.d(TAG, "startBleScan: ")
        scanSingleBleDevice()
        scanBrirolinBleDevice()
    }

    /**
     * The flag is cleared even when no scan was running, so calling this twice is harmless.
     */
    fun stopScan() {
        if (isStartBleScan) {
            Log.d(TAG, "stopScan: ")
            ThingHomeSdk.getBleOperator().stopLeScan()
            viewModel?.stopScan()
        }
        isStartBleScan = false
    }

    /**
     * Public entry point for a refresh; it re-checks Bluetooth readiness, redraws the layout and
     * restarts scanning.
     */
    fun refreshBle() {
        showBle()
    }

    /**
     * Request code sent with the enable-Bluetooth intent in openBle and matched again in
     * onActivityResult.
     */
    private val REQUEST_ENABLE_BT = 1


    /**
     * Holds mixed item types (TuyaBleBean, TuyaWiredBean, BrirolinWiredBean, BleDevice);
     * isBleDeviceAlreadyAdded scans this data to detect duplicates.
     */
    val bleAdapter by lazy { BleDeviceAdapter() }


    /**
     * Sets up the vertical list and sends each item type to its pairing screen. The numeric first
     * argument after the activity differs by type: 3, 6, 10 or 11.
     */
    fun initBleList() {
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBind.rvBleDevices.layoutManager = layoutManager

        // Adds spacing between rows; the 8 is passed straight to RecyclerViewItemDecoration.
        val itemDecoration = RecyclerViewItemDecoration(8)
        mBind.rvBleDevices.addItemDecoration(itemDecoration)

        // 关闭条目变化动画
        (mBind.rvBleDevices.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false


        mBind.rvBleDevices.adapter = bleAdapter

        // Bluetooth items check isBleOK first and open the permissions dialog if it fails. Wired
        // items skip that check because pairing them does not go through Bluetooth here.
        bleAdapter.setOnClickDeviceListener(object : BleDeviceAdapter.OnClickDeviceListener {
            override fun onTuyaBleDeviceClick(position: Int, device: TuyaBleBean) {

                if (!isBleOK()) {//蓝牙未打开，或者权限不足
                    showBlePermissionsDialog()
                    return
                }
                //涂鸦配网
                DeviceChooseWifiActivity.start(mActivity, 3, device)
            }

            override fun onWiredDeviceClick(position: Int, device: TuyaWiredBean) {
                //有线网关整体配网
                DeviceBindingActivity.start(mActivity, 6, device.hgwBean)

            }

            override fun onBrirolinBleDeviceClick(position: Int, device: BrirolinBleBean) {
                if (!isBleOK()) {//蓝牙未打开，或者权限不足
                    showBlePermissionsDialog()
                    return
                }
                DeviceChooseWifiActivity.start(mActivity, 10, device)
            }

            // A raw BleDevice also passes its device name to the Wi-Fi screen, the same argument
            // that showBrirolinBleDialog supplies from its text view.
            override fun onBleDeviceClick(position: Int, device: BleDevice) {
                if (!isBleOK()) {//蓝牙未打开，或者权限不足
                    showBlePermissionsDialog()
                    return
                }
                DeviceChooseWifiActivity.start(
                    mActivity,
                    10,
                    device,
                    device.deviceName!!.toString()
                )
            }

            // A Brirolin wired item passes only its devId, the same field isBleDeviceAlreadyAdded
            // matches on.
            override fun onBrirolinWiredDeviceClick(position: Int, devId: String) {
                DeviceBindingActivity.start(mActivity, 11, devId)
            }


        })
    }


    //蓝牙正常，有开关，有定位，有权限
    fun isBleOK(): Boolean {
        Log.d(
            TAG,
            "refreshBle: " +
                    " checkAllBluetoothPermissions = ${CommonUtils.checkAllBluetoothPermissions(mActivity)}" +
                    ",checkBluetoothEnable() = ${CommonUtils.checkBluetoothEnable()}" +
                    ",checkLocationEnable(mActivity) = ${
                        CommonUtils.checkLocationEnable(
                            mActivity
                        )
                    }"
        )
        Log.d(
            TAG,
            "refreshBle: " +
                    " haveTuyaDevices = ${MMKVUtils.haveTuyaDevices()}" +
                    ",haveBrirolinDevices = ${MMKVUtils.haveBrirolinDevices()}"
        )
        // All three conditions must hold: permissions granted, adapter enabled and location
        // switched on. If any one is false the result is false, and showBle shows the error layout
        // instead of scanning.
        if (CommonUtils.checkAllBluetoothPermissions(mActivity) && CommonUtils.checkBluetoothEnable()) {
            if (CommonUtils.checkLocationEnable(mActivity)) {//定位开关打开
                return true
            }
        }
        return false
    }

    /**
     * Picks one of four layouts. If devices exist, everything here is hidden whether or not
     * Bluetooth is ready, since results then arrive as dialogs. If no devices exist and Bluetooth
     * is ready, search, animation and list are shown. If no devices exist and Bluetooth is not
     * ready, the error layout and the empty state are shown.
     */
    private fun showBle() {
        if (isBleOK()) {//蓝牙正常
            if (MMKVUtils.haveTuyaDevices() || MMKVUtils.haveBrirolinDevices()) {
                mBind.laySearch.visibility = View.GONE
                mBind.layBluetoothError.visibility = View.GONE
                mBind.layAnimation.visibility = View.GONE
                mBind.rvBleDevices.visibility = View.GONE
                mBind.ivEmpty.visibility = View.GONE
                mBind.tvEmpty.visibility = View.GONE
            } else {
                mBind.laySearch.visibility = View.VISIBLE
                mBind.layBluetoothError.visibility = View.GONE
                mBind.layAnimation.visibility = View.VISIBLE
                mBind.rvBleDevices.visibility = View.VISIBLE
                mBind.ivEmpty.visibility = View.GONE
                mBind.tvEmpty.visibility = View.GONE
            }
            // Stopping before starting restarts the scans instead of stacking a second SDK scan
            // and view model on top of a running one.
            stopScan()
            startBleScan()
        } else {
            if (MMKVUtils.haveTuyaDevices() || MMKVUtils.haveBrirolinDevices()) {
                mBind.laySearch.visibility = View.GONE
                mBind.layBluetoothError.visibility = View.GONE
                mBind.layAnimation.visibility = View.GONE
                mBind.rvBleDevices.visibility = View.GONE
                mBind.ivEmpty.visibility = View.GONE
                mBind.tvEmpty.visibility = View.GONE
            } else {
                mBind.laySearch.visibility = View.GONE
                mBind.layBluetoothError.visibility = View.VISIBLE
                mBind.layAnimation.visibility = View.GONE
                mBind.rvBleDevices.visibility = View.GONE
                mBind.ivEmpty.visibility = View.VISIBLE
                mBind.tvEmpty.visibility = View.VISIBLE
                // Only this branch refreshes the three status icons, because only here is the
                // error layout that holds them visible.
                showPermissionsStatus()
            }
        }
    }


    /**
     * One flag shared by the Tuya dialog, the Brirolin dialog and the permissions dialog, so at most
     * one of them is open at a time. Every close, add and cancel path must reset it, or no further
     * dialog will show.
     */
    var hasShowDialog = false // 是否已经显示Dialog


    /**
     * Builds a bottom-anchored, full-width dialog for one Tuya device. The activity is checked
     * before building and again right before show(), because the dialog is built from a scan
     * callback that can fire while the screen is closing.
     */
    private fun showTuyaBleDialog(tuyaBleBean: TuyaBleBean) {
        if (mActivity == null ||
            mActivity.isFinishing ||
            mActivity.isDestroyed
        ) return


        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_found_new_device)

        // Back press or a tap outside cancels rather than dismisses, so the flag is reset here as
        // well as in the two buttons.
        dialog.setOnCancelListener {
            // Reset when dialog is canceled
            hasShowDialog = false
        }

        dialog.window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }

        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val ivIcon = dialog.findViewById<ImageView>(R.id.iv_dialog_icon)
        val btAdd = dialog.findViewById<Button>(R.id.bt_add)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_dialog_content)
        // Falls back to the bundled webcam drawable when the lookup returned no icon, and to the
        // generic device name string when the name is null.
        val icon = tuyaBleBean.icon
        if (icon != null) {
            GlideExt.loadImage(ivIcon, icon)
        } else {
            GlideExt.loadImage(ivIcon, R.drawable.ic_webcam)
        }
        tvContent.text = "${tuyaBleBean.name ?: getString(R.string.device_name)}"

        ivClose.setOnClickListener {
            dialog.dismiss()
            hasShowDialog = false
        }
        // Dismisses the dialog and resets the flag before starting the activity, so a new dialog
        // can appear when the user comes back.
        btAdd.setOnClickListener {
            dialog.dismiss()
            hasShowDialog = false
            //涂鸦配网
            DeviceChooseWifiActivity.start(requireActivity(), 3, tuyaBleBean)
        }

        // 再次检查上下文状态
        if (mActivity != null &&
            !mActivity.isFinishing &&
            !mActivity.isDestroyed
        ) {
            dialog.show()
        }

    }

    //思澈蓝牙
    private fun showBrirolinBleDialog(bleDevice: BleDevice) {
        Log.d(TAG, "showBrirolinBleDialog: name = ${bleDevice.deviceName}")
        // Same bottom dialog as showTuyaBleDialog. The only differences are the fixed icon and
        // name and the pairing argument 10 passed with the BleDevice.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_found_new_device)

        dialog.setOnCancelListener {
            // Reset when dialog is canceled
            hasShowDialog = false
        }

        dialog.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }

        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val ivIcon = dialog.findViewById<ImageView>(R.id.iv_dialog_icon)
        val btAdd = dialog.findViewById<Button>(R.id.bt_add)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_dialog_content)


        // A Brirolin device always gets the default icon and the generic name. That displayed name is
        // what btAdd passes on as the device name.
        GlideExt.loadImage(ivIcon, R.drawable.ic_webcam)
        tvContent.text = getString(R.string.device_name)

        ivClose.setOnClickListener {
            dialog.dismiss()
            hasShowDialog = false
        }
        // The name read from tvContent at click time is the generic device_name string set above.
        btAdd.setOnClickListener {
            dialog.dismiss()
            hasShowDialog = false
            // 思澈配网
            DeviceChooseWifiActivity.start(
                requireActivity(),
                10,
                bleDevice,
                tvContent.text.toString()
            )
        }

        // 再次检查上下文状态
        if (mActivity != null &&
            !mActivity.isFinishing &&
            !mActivity.isDestroyed
        ) {
            dialog.show()
        }
    }


    /**
     * 涂鸦蓝牙
     */
    fun scanSingleBleDevice() {
        // With no existing devices the list is cleared and the search animation shown before
        // scanning. Otherwise the list is left as is, because results will open dialogs instead.
        Log.d(TAG, "scanSingleBleDevice: ")
        if (!MMKVUtils.haveTuyaDevices() && !MMKVUtils.haveBrirolinDevices()) {
            mBind.laySearch.visibility = View.VISIBLE
            mBind.layAnimation.visibility = View.VISIBLE
            mBind.layBluetoothError.visibility = View.GONE
            bleAdapter.setNewData(ArrayList())
        }

        // Each scan result goes to getBleNameAndIcon, which filters duplicates before any network
        // lookup.
        ThingHomeSdk.getBleOperator().startLeScan(60_000, ScanType.SINGLE) { bean ->
            Log.d(
                TAG,
                "scanSingleBleDevice: deviceUUID = ${bean.uuid}, configType = ${bean.configType}"
            )
            getBleNameAndIcon(bean)
        }
    }

    /**
     * UUIDs whose product lookup is still pending. They are kept in a synchronized set so that
     * contains, add and remove each run under the set's lock. This stops repeated advertisements
     * of one device from starting several lookups at once.
     */
    private val processingUUIDs = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Resolves a scanned device's display name and icon through getActivatorDeviceInfo, then lists
     * it or offers it in a dialog. A UUID is skipped if it is already in the adapter or still
     * being looked up. For example, three adverts of one UUID before the reply arrives start only
     * one request.
     */
    private fun getBleNameAndIcon(bean: ScanDeviceBean) {
        Log.d(
            TAG,
            "getBleNameAndIcon: uuid: ${bean.uuid}, isBleDeviceAlreadyAdded = ${isBleDeviceAlreadyAdded(bean.uuid)}, contains = ${
                processingUUIDs.contains(bean.uuid)
            }"
        )
        if (isBleDeviceAlreadyAdded(bean.uuid) || processingUUIDs.contains(bean.uuid)) {

            return
        }

        processingUUIDs.add(bean.uuid)

        ThingHomeSdk.getActivatorInstance().getActivatorDeviceInfo(
            bean.productId, bean.uuid, bean.mac, object : IThingDataCallback<ConfigProductInfoBean> {
                override fun onSuccess(result: ConfigProductInfoBean) {
                    Log.d(TAG, "onSuccess: result = ${result.name}")
                    // The UUID is released before the checks below, so if the result is dropped
                    // because a dialog is already open, a later advert of the same device triggers
                    // a new lookup.
                    processingUUIDs.remove(bean.uuid)

                    // Checked again because the same device may have been added to the list while
                    // the request was pending.
                    if (isBleDeviceAlreadyAdded(bean.uuid)) return

                    // When devices already exist, a new device is offered in a single dialog, and
                    // only if no other dialog is open. Otherwise it is appended to the list and
                    // the search animation is hidden.
                    if (MMKVUtils.haveTuyaDevices() || MMKVUtils.haveBrirolinDevices()) {
                        if (!hasShowDialog) {
                            val tuyaBleBean = TuyaBleBean(
                                bean.id,
                                bean.deviceType,
                                bean.uuid,
                                bean.address,
                                bean.mac,
                                "",
                                "",
                                result.name,
                                result.icon,
                                CommonUtils.isDualBandWifiTuya(bean.flag)
                            )

                            showTuyaBleDialog(tuyaBleBean)
                            // Mark as shown
                            hasShowDialog = true
                        }
                    } else {
                        bleAdapter.addData(
                            TuyaBleBean(
                                bean.id,
                                bean.deviceType,
                                bean.uuid,
                                bean.address,
                                bean.mac,
                                "",
                                "",
                                result.name,
                                result.icon,
                                CommonUtils.isDualBandWifiTuya(bean.flag)
                            )
                        )
                        bleAdapter.notifyDataSetChanged()
                        mBind.layAnimation.visibility = View.GONE
                    }

                }

                // Releasing the UUID on error lets the next scan result of the same device retry
                // the lookup.
                override fun onError(errorCode: String, errorMessage: String) {
                    Log.d(TAG, "getBleNameAndIcon onError: errorCode = $errorCode, errorMessage = $errorMessage")
                    processingUUIDs.remove(bean.uuid)
                }
            })
    }


    //显示权限弹窗
    fun showBlePermissionsDialog() {
        // Does nothing when another dialog is already open. Otherwise the dialog claims the shared
        // flag before it is built.
        if (mActivity == null ||
            mActivity.isFinishing ||
            mActivity.isDestroyed ||
            hasShowDialog
        ) return
        isShowPermission = true
        hasShowDialog = true

        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so it can only close through the four click handlers below, and each of
        // them resets hasShowDialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.menu_dialog_bluetooth)

        dialog.window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }

        val ivClose = dialog.findViewById<ImageView>(R.id.ic_close)
        val tvAllowPermission = dialog.findViewById<TextView>(R.id.tv_allow_permission)
        val tvOpenBlue = dialog.findViewById<TextView>(R.id.tv_open_blue)
        val tvOpenLocation = dialog.findViewById<TextView>(R.id.tv_open_location)

        // Each row mirrors one isBleOK condition: grey and disabled when met, blue and clickable
        // when not. The Bluetooth row is hidden until all permissions are granted.
        if (CommonUtils.checkAllBluetoothPermissions(mActivity)) {//true表示所有蓝牙权限都注册了
            tvAllowPermission.text = getString(com.example.tuyauilib.R.string.has_set)
            tvAllowPermission.setTextColor(resources.getColor(R.color.text_gray))
            tvAllowPermission.isEnabled = false
            tvOpenBlue.visibility = View.VISIBLE
        } else {
            tvAllowPermission.text = getString(com.example.tuyauilib.R.string.go_set)
            tvAllowPermission.setTextColor(resources.getColor(R.color.text_blue))
            tvAllowPermission.isEnabled = true
            tvOpenBlue.visibility = View.GONE
        }

        if (CommonUtils.checkBluetoothEnable()) {// 已启用蓝牙
            tvOpenBlue.text = getString(com.example.tuyauilib.R.string.thing_activator_opened)
            tvOpenBlue.setTextColor(resources.getColor(R.color.text_gray))
            tvOpenBlue.isEnabled = false
        } else {
            tvOpenBlue.text = getString(com.example.tuyauilib.R.string.thing_activator_go_open)
            tvOpenBlue.setTextColor(resources.getColor(R.color.text_blue))
            tvOpenBlue.isEnabled = true
        }

        if (CommonUtils.checkLocationEnable(mActivity)) {// 已启用定位权限
            tvOpenLocation.text = getString(com.example.tuyauilib.R.string.thing_activator_opened)
            tvOpenLocation.setTextColor(resources.getColor(R.color.text_gray))
            tvOpenLocation.isEnabled = false
        } else {
            tvOpenLocation.text = getString(com.example.tuyauilib.R.string.thing_activator_go_open)
            tvOpenLocation.setTextColor(resources.getColor(R.color.text_blue))
            tvOpenLocation.isEnabled = true
        }


        ivClose.setOnClickListener {
            dialog.dismiss()
            hasShowDialog = false
        }
        // Starts the action first and then closes the dialog; the result of that action comes back
        // through showBle or onActivityResult.
        tvAllowPermission.setOnClickListener {
            requestBlePermission()
            dialog.dismiss()
            hasShowDialog = false
        }
        tvOpenBlue.setOnClickListener {
            openBle()
            dialog.dismiss()
            hasShowDialog = false
        }
        tvOpenLocation.setOnClickListener {

            // Opens the system location settings. No result is awaited here, so the layout is not
            // refreshed from this path.
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
            dialog.dismiss()
            hasShowDialog = false
        }

        // 再次检查上下文状态
        if (mActivity != null &&
            !mActivity.isFinishing &&
            !mActivity.isDestroyed
        ) {
            dialog.show()
        }
    }

    /**
     * Asks the system to enable the adapter only if it is off. On Android 12 and later it asks
     * only when BLUETOOTH_CONNECT is already granted; without that permission nothing happens.
     * getDefaultAdapter returns null on hardware without Bluetooth, which ends the method.
     */
    private fun openBle() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                if (!bluetoothAdapter.isEnabled) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                }
            }
        } else {
            if (!bluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            }
        }
    }

    /**
     * A successful enable request refreshes the layout and restarts scanning; a refusal only shows
     * a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                // 蓝牙已启用
                showBle()
            } else {
                // 用户拒绝启用蓝牙
                APPConfig.toastMsg(R.string.permission_and_ble_tips)
            }
        }
    }

    /**
     * Requests the full Bluetooth permission set. If the grant is full, showBle runs. If any
     * permission is denied, or fewer were granted than requested, the settings dialog is shown
     * instead.
     */
    private fun requestBlePermission() {
        PermissionX.init(this@HomeBleFragment).permissions(CommonUtils.BLUETOOTH_PERMISSIONS)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    if (grantedList.size < CommonUtils.BLUETOOTH_PERMISSIONS.size) {
                        showPermissionDialog()
                    } else {
                        showBle()
                    }
                } else {
                    showPermissionDialog()
                }
            }
    }


    /**
     * Centered dialog that explains why the permission is needed and offers the app's settings
     * page. The text names location below Android 12 and Bluetooth from Android 12 on.
     */
    private fun showPermissionDialog() {
        val dialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_permission) {
                override fun onBind(customDialog: CustomDialog?, v: View?) {
                    if (v == null) {
                        return
                    }
                    if (customDialog == null) {
                        return
                    }
                    // This local binding shadows the fragment's mBind; inside onBind it refers
                    // only to the dialog view.
                    val mBind = MenuDialogPermissionBinding.bind(v)
                    mBind.tvTitle.setText(R.string.dialog_permission_request)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        mBind.tvContent.setText(R.string.dialog_need_location_permission)
                    } else {
                        mBind.tvContent.setText(R.string.dialog_need_bluetooth_permission)
                    }
                    mBind.tvCancel.setOnClickListener {
                        customDialog.dismiss()
                    }
                    mBind.tvSure.setOnClickListener {
                        customDialog.dismiss()
                        openAppSettings()
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(dialog).show()
    }

    /**
     * Opens the system details page for this app's own package, where the user can grant
     * permissions by hand.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", mActivity.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Linear search over the adapter items. The first item of a known type whose id field equals
     * uuid ends it with true.
     */
    fun isBleDeviceAlreadyAdded(uuid: String): Boolean {
        for (item in bleAdapter.data) {
            if (item is TuyaBleBean && item.uuid == uuid) {
                return true
            } else if (item is TuyaWiredBean && item.hgwBean.gwId == uuid) {
                return true
            } else if (item is BrirolinWiredBean && item.devId == uuid) {
                return true
            } else if (item is BleDevice && item.deviceName?.takeLast(12) == uuid) {
                return true
            }
        }
        return false
    }


    /**
     * 思澈蓝牙
     */
    private fun scanBrirolinBleDevice() {
        Log.d(TAG, "scanBrirolinBleDevice()")
        if (!MMKVUtils.haveTuyaDevices() && !MMKVUtils.haveBrirolinDevices()) {
            mBind.laySearch.visibility = View.VISIBLE
            mBind.layAnimation.visibility = View.VISIBLE
        }
        mBind.layBluetoothError.visibility = View.GONE
        viewModel = AddBleViewModel(mActivity.application).apply { initBle() }
        viewModel?.startScan()
        addBrirolinBle()
    }

    private fun addBrirolinBle() {
        // The collector of the previous view model is cancelled before a new one starts.
        brirolinBleJob?.cancel()
        // Runs in the fragment's lifecycleScope, so collection also ends when that scope is
        // cancelled.
        brirolinBleJob = lifecycleScope.launch {
            viewModel?.listDRStateFlow?.collect {
                // Entries without a device name are ignored; the 12-character tail of the name
                // serves as the device id for duplicate checks.
                if (it.deviceName != null) {
                    mBind.rvBleDevices.visibility = View.VISIBLE
                    mBind.layAnimation.visibility = View.GONE
                    Log.d(TAG, "addBrirolinBle: it = $it")
                    val fullDeviceName = it.deviceName!!
                    val deviceId = fullDeviceName.takeLast(12)

                    // isBleDeviceAlreadyAdded matches against TuyaBleBean uuid, TuyaWiredBean gwId,
                    // BrirolinWiredBean devId and the last 12 characters of a BleDevice name.
                    if (!isBleDeviceAlreadyAdded(deviceId)) {

                        // Same routing as the Tuya path: with existing devices a single dialog is
                        // shown, otherwise the device is appended to the list. Here the flag is
                        // set before showBrirolinBleDialog runs.
                        if (MMKVUtils.haveTuyaDevices() || MMKVUtils.haveBrirolinDevices()) {
                            if (!hasShowDialog) {
                                hasShowDialog = true
                                showBrirolinBleDialog(it)
                            }
                        } else {
                            bleAdapter.addData(it)
                            bleAdapter.notifyDataSetChanged()
                            mBind.layAnimation.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }


    /**
     * Sets the three status icons in the error layout from the same three checks that isBleOK
     * uses.
     */
    private fun showPermissionsStatus() {
        if (CommonUtils.checkAllBluetoothPermissions(mActivity)) {
            mBind.ivOpen1.setImageResource(R.drawable.ic_turn_on)
        } else {
            mBind.ivOpen1.setImageResource(R.drawable.ic_not_turn_on)
        }

        if (CommonUtils.checkBluetoothEnable()) {// 已启用蓝牙
            mBind.ivOpen2.setImageResource(R.drawable.ic_turn_on)

        } else {
            mBind.ivOpen2.setImageResource(R.drawable.ic_not_turn_on)
        }

        if (CommonUtils.checkLocationEnable(mActivity)) {// 已启用定位权限
            mBind.ivOpen3.setImageResource(R.drawable.ic_turn_on)

        } else {
            mBind.ivOpen3.setImageResource(R.drawable.ic_not_turn_on)
        }
    }

    /**
     * Handles at most the first unmet condition per call, in the order permissions, adapter,
     * location. Repeated calls move the user through them one at a time.
     */
    fun turnOnPermissions() {

        if (!CommonUtils.checkAllBluetoothPermissions(mActivity)) {//true表示所有蓝牙权限都注册了
            requestBlePermission()
            return
        }

        if (!CommonUtils.checkBluetoothEnable()) {// 已启用蓝牙
            openBle()
            return
        }

        if (!CommonUtils.checkLocationEnable(mActivity)) {// 已启用定位权限
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
            return
        }
    }
}
