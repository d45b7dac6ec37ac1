/*
 * Shows nearby Bluetooth devices for adding a camera and passes a chosen one to the Wi-Fi setup
 * screen. AddBleViewModel does the scanning and reports each found device through listDRStateFlow,
 * and the activity then announces it to an adapter built on viewModel.listDRData. A scan starts
 * only after PermissionX grants the Bluetooth permissions and the system adapter is on. Otherwise
 * an error row is shown and flags make onResume try again. While isNeedFresh is set, a 10-second
 * timer clears the list and rescans; onPause stops scanning and marks a rescan for the next
 * resume.
 */
package com.galvovia.jscam.ali.connect.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.JscActivityDeviceAddBinding
import com.aliyun.iot.demo.databinding.MenuDialogPermissionBinding
import com.bhm.ble.BleManager
import com.bhm.ble.device.BleDevice
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX
import com.torrevan.jscam1688.activity.connect.DeviceChooseWifiActivity
import com.torrevan.jscam1688.activity.ipc.VideoActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.LogUtil
import com.torrevan.jscam1688.view.RecyclerViewItemDecoration
import com.brirolin.base.toolkit.address
import com.galvovia.JSBase.BaseActivity
import com.galvovia.jscam.ali.connect.adpter.DeviceListAdapter
import com.galvovia.jscam.ali.connect.viewmodel.AddBleViewModel
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch

class DeviceAddBlueActivity :
    BaseActivity<AddBleViewModel, JscActivityDeviceAddBinding>() {
    var listAdapter: DeviceListAdapter? = null   //蓝牙设备列表
    private var timer: Timer? = null
    /**
     * Set only after a scan has started with Bluetooth on; it gates the timer's rescans and is
     * cleared in onPause.
     */
    private var isNeedFresh: Boolean = false             //是否需要自动刷新列表功能
    private var hasShowDialog: Boolean = false
    private var needOpenBle = false                      //是否需要开启蓝牙
    /**
     * Read in onResume, where true triggers one permission request without a dialog; set again
     * when Bluetooth is off or the user is sent to app settings.
     */
    private var needCheckPermission = true              //是否需要检查权限


    override fun createViewModel(): AddBleViewModel {
        return AddBleViewModel(application)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            var starter = Intent(context, DeviceAddBlueActivity::class.java)
                .putExtra("type", type)
            context.startActivity(starter)
        }
    }

    override fun initData() {
        super.initData()
        initBleList()
        viewModel.initBle()
        startBleTimeCount()
        //检查是否有权限
        needCheckPermission = true
    }

    override fun onResume() {
        super.onResume()
        if (needCheckPermission) {
            requestLocationPermission(false)
            needCheckPermission = false
        }
        // Retries the scan after the user returns with Bluetooth possibly switched on, or after a
        // pause stopped a running scan.
        if (needOpenBle) {
            hasPermissionGoScan()
            needOpenBle = false
        }
    }

    private fun startBleTimeCount() {
        timer?.cancel()
        // A daemon timer: the first tick comes after 10 s and then every 10 s until onDestroy
        // cancels it.
        timer = Timer(true)
        timer?.schedule(timeTask, 10000L, 10000L)
    }

    /**
     * 初始化蓝牙设备列表
     */
    private fun initBleList() {
        val layoutManager =
            LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBind?.recyclerview?.setHasFixedSize(true)
        mBind?.recyclerview?.layoutManager = layoutManager
        mBind?.recyclerview?.addItemDecoration(
            RecyclerViewItemDecoration(8)
        )
        (mBind?.recyclerview?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        listAdapter = DeviceListAdapter(viewModel.listDRData)
        mBind?.recyclerview?.adapter = listAdapter
        // The connect button asks the view model to connect to that row's device; initEvent later
        // registers another child-click listener on the same adapter.
        listAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val device = adapter.data[position] as BleDevice
            if (view.id == R.id.btnConnect) {
              viewModel.connect(device)
            }
        }
    }

    /**
     * 刷新蓝牙设备列表
     */
    private fun refreshBle() {
        // The list stays hidden until the collector in initEvent receives a device with a name.
        mBind?.recyclerview?.visibility = View.GONE
        startBTScan()
    }

    val timeTask: TimerTask = object : TimerTask() {
        override fun run() {
            // TimerTask runs on the timer's background thread, so the flag check and the view work
            // are posted to the UI thread.
            ThreadUtils.runOnUiThread {
                if (isNeedFresh) {
                    refreshBle()
                }
            }
        }
    }

    private fun clearBle() {
        viewModel.stopScan()
        // Overwrites the last reported device in the state flow with one built from nulls before a
        // new scan begins.
        viewModel.listDRMutableStateFlow.value = BleDevice(null, null, null, null, null, null, null)
        viewModel.listDRData.clear()
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * 开始蓝牙扫描
     */
    private fun startBTScan() {
        clearBle()
        LogUtil.log("添加摄像头--蓝牙---开始扫描")
        mBind?.layBluetoothError?.visibility = View.GONE
        mBind?.layAnimation?.visibility = View.VISIBLE
        viewModel.startScan(this)
    }

    override fun initEvent() {
        super.initEvent()
        mBind?.icBack?.setOnClickListener {
            finish()
        }
        mBind?.layTeach?.setOnClickListener {
            VideoActivity.start(
                this@DeviceAddBlueActivity,
                APPConfig.DEVICE_CONNECT_BT_URL
            )
        }
        mBind?.layWifiError?.setOnClickListener {
            startActivity(Intent("android.settings.WIFI_SETTINGS"))
        }
        mBind?.layBluetoothError?.setOnClickListener {
            requestLocationPermission(true)
        }
        mBind?.tvQrCodePairing?.setOnClickListener {
            LogUtil.log("首页--点击Wifi配网")
            DeviceChooseWifiActivity.start(this, 1)
        }
        lifecycleScope.launch {
            // Collects for the activity's lifetime on lifecycleScope; each value is one device
            // reported by the view model.
            viewModel.listDRStateFlow.collect {
                LogUtil.log("添加摄像头--蓝牙--发现设备${it.deviceName},${it.address()}")
                if (it.deviceName != null) {
                    mBind?.recyclerview?.visibility = View.VISIBLE
                    mBind?.layAnimation?.visibility = View.GONE
                    LogUtil.log("添加摄像头--蓝牙--发现设备${it.deviceName}")

                    // Treats the newest entry as the last row: with itemCount 3 the insert is
                    // announced at index 2, and a null adapter gives index 0.
                    val position = (listAdapter?.itemCount ?: 1) - 1
                    listAdapter?.notifyItemInserted(position)
                    mBind?.recyclerview?.smoothScrollToPosition(position)
                }
            }
        }
        // On a btnConnect tap this opens the Wi-Fi chooser with type 10, the device and its name.
        listAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val device = adapter.data[position] as BleDevice?
            if (device == null) {
                APPConfig.toastMsg(R.string.net_error)
                return@setOnItemChildClickListener
            }
            if (view.id == R.id.btnConnect) {
                DeviceChooseWifiActivity.start(
                    application, 10, device,
                    device.deviceName!!.toString()
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopScan()
        // Only a scan cycle that was active is remembered as needOpenBle, and the timer stops
        // rescanning until onResume starts it again.
        if (isNeedFresh) needOpenBle = true
        isNeedFresh = false
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    private fun requestLocationPermission(
        isNeedDialog: Boolean
    ) {
        // The onResume call passes false, so a denial there shows nothing; tapping the Bluetooth
        // error row passes true and shows the settings dialog on denial.
        PermissionX.init(this)
            .permissions(viewModel.BLUETOOTH_PERMISSIONS)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Even when all are reported granted, a granted list shorter than the
                    // requested array is handled like a denial and never starts a scan.
                    if (grantedList.size < viewModel.BLUETOOTH_PERMISSIONS.size) {
                        if (isNeedDialog) {
                            showPermissionDialog()
                        }
                    } else {
                        hasPermissionGoScan()
                    }
                } else {
                    if (isNeedDialog) {
                        showPermissionDialog()
                    }
                }
            }
    }

    private fun hasPermissionGoScan() {
        //系统蓝牙是否打开
        if (BleManager.get().isBleEnable) {
            mBind?.layBluetoothError?.visibility = View.GONE
            startBTScan()
            isNeedFresh = true
        } else {
            needOpenBle = true  //蓝牙没开启，需要去询问一次，标记
            // Both flags make the next onResume retry, once through a new permission request and
            // once directly through this method.
            needCheckPermission = true
            mBind?.layBluetoothError?.visibility = View.VISIBLE
            mBind?.layAnimation?.visibility = View.GONE
        }
    }

    //提示权限
    private fun showPermissionDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(object :
                OnBindView<CustomDialog>(R.layout.menu_dialog_permission) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val binding = MenuDialogPermissionBinding.bind(v)
                    binding.tvTitle.setText(R.string.dialog_permission_request)
                    // Below Android 12, Bluetooth scanning depends on location permission, and
                    // from Android 12 on the dedicated Bluetooth permissions apply, so the message
                    // differs.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        binding.tvContent.setText(R.string.dialog_need_location_permission)
                    } else {
                        binding.tvContent.setText(R.string.dialog_need_bluetooth_permission)
                    }
                    binding.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    binding.tvSure.setOnClickListener {
                        dialog.dismiss()
                        openAppSettings()
                        // Returning from settings then re-requests the permissions in onResume.
                        needCheckPermission = true
                    }
                }
            }).setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    private fun openAppSettings() {
        // The package: URI opens this app's details page in system settings.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }
}
