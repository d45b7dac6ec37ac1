/*
 * Shows a bind-failure screen whose error text and next-button action depend on the "type",
 * "errorCode" and "msg" extras set by one of the two start overloads. onCreate first installs a
 * default next action, then later blocks overwrite the text and the click listener for specific
 * error codes and types, so the order of these blocks decides which action wins. Codes 1007,
 * 207012 and 114 route the button to an unbind request sent through the feedback service, and code
 * 207302 routes it to live playback of a device id parsed from msg. For type 10 it also starts a
 * BLE scan that connects to the device whose name matches the passed BleDevice, and onDestroy
 * disconnects that device.
 */
package com.torrevan.jscam1688.activity.connect

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.aliyun.iot.demo.R
import com.bhm.ble.device.BleDevice
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.LogUtil
import com.brirolin.base.toolkit.address
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.feedback.api.FeedbackService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.ali.connect.viewmodel.AddBleViewModel
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.device.BindFailureBean
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.ActionBarView
import com.galvovia.jscam.tuya.connect.bean.TuyaBleBean
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import kotlinx.coroutines.launch

class DeviceBindFailureActivity : BaseActivity() {

    /**
     * Defaults to 1 when the extra is absent; it picks the default next action and decides whether
     * the type-10 BLE scan runs.
     */
    private val type by lazy { intent.getIntExtra("type", 1) }

    private val errorCode by lazy { intent.getStringExtra("errorCode") }

    private val msg by lazy { intent.getStringExtra("msg") }

    /**
     * Only the second start overload sets this, so it is null otherwise and the type-3 unbind
     * listener then does nothing when clicked.
     */
    private val tuyaBleBean by lazy { intent.getParcelableExtra<TuyaBleBean>("tuyaBleBean") }

    /**
     * Only the first start overload sets this; its deviceName is the value scan results are
     * matched against in getDeviceBleLog.
     */
    private val tGBleDevice by lazy { intent.getParcelableExtra<BleDevice>("bleDevice") }

    /**
     * Stays null unless getDeviceBleLog runs, so the disconnect in onDestroy is skipped through
     * the safe call.
     */
    private var viewModel: AddBleViewModel? = null

    companion object {
        private const val TAG = "DeviceBindFailureActivity"

        fun start(context: Context, type: Int, errorCode: String, msg: String?, bleDevice: BleDevice?) {
            val intent = Intent(context, DeviceBindFailureActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("errorCode", errorCode)
            intent.putExtra("msg", msg)
            intent.putExtra("bleDevice", bleDevice)
            context.startActivity(intent)
        }

        fun start(context: Context, type: Int, errorCode: String, msg: String, tuyaBleBean: TuyaBleBean) {
            val intent = Intent(context, DeviceBindFailureActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("errorCode", errorCode)
            intent.putExtra("msg", msg)
            intent.putExtra("tuyaBleBean", tuyaBleBean)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_failure)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val actionBar = findViewById<ActionBarView>(R.id.action_bar)
            CommonUtils.addStatusBarPadding(actionBar.llContainer)
        }

        Log.d(TAG, "onCreate: bind failure type = $type")
        // This is only the default action: setOnClickListener keeps just the last listener, so the
        // error-code blocks below can replace it.
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            when(type){
                2, 4, 7 -> {
                    MainActivity.start(mActivity)
                }
                else -> {
                    DeviceAddActivity.start(mActivity, type)
                }
            }

            // Runs after either target starts, so this screen is not left on the back stack.
            finish()
        }
        if (type == 2 || type == 4 || type ==7){
            findViewById<TextView>(R.id.tv_error).setText(R.string.device_4g_failed_detail)
        }

        Log.d(TAG, "onCreate: errorCode = $errorCode, msg = $msg")

        // Runs after the type-specific text above, so for these codes the over-limit text wins
        // even for types 2, 4 and 7.
        if (errorCode == "1007" || errorCode == "207012" || errorCode == "114") {
            findViewById<TextView>(R.id.tv_error).setText(com.example.tuyauilib.R.string.DEVICEID_NUMBER_OVER_LIMIT)
            findViewById<TextView>(R.id.tv_next).setText(R.string.apply_unbind)
            // Only 1007 parses a device list from msg; for 207012 and 114 the default or type-3
            // listener stays in place.
            if (errorCode == "1007") {
                parseJsonAndAssign(msg)
            }
            // Set after parseJsonAndAssign, so for type 3 with code 1007 the bean's device data
            // replaces the data parsed from msg.
            if (type == 3) {
                findViewById<TextView>(R.id.tv_next).setOnClickListener {
                    tuyaBleBean?.let { bean ->
                        val devId = bean.devid
                        val uuid = bean.uuid
                        val devName = bean.name ?: getString(R.string.device_name)
                        jumpToApplyUnbind(devId, uuid, devName)
                    }
                }
            }
        }
        if (errorCode == "207302") {
            findViewById<TextView>(R.id.tv_error).setText(com.example.tuyauilib.R.string.thing_activator_duplicate_scan_title)
            findViewById<TextView>(R.id.tv_next).setText(com.example.tuyauilib.R.string.thing_activator_duplicate_confirm_text)
            // Expects msg to be a JSON object that has a string "devId" field.
            parseJsonDevId(msg)
        }

        if(type ==10 ) {
            getDeviceBleLog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (tGBleDevice != null) {
            viewModel?.disConnect(tGBleDevice)
        }
    }

    /**
     * Reads msg as a JSON array of BindFailureBean and uses only the first entry, turning null
     * fields into empty strings; with two entries, only the first one's id, uuid and name reach
     * the unbind request. On empty input, an empty array or a parse error, the listener that was
     * set earlier stays.
     */
    private fun parseJsonAndAssign(jsonString: String?) {
        if (jsonString.isNullOrEmpty()) return
        try {
            val gson = Gson()
            val devices: List<BindFailureBean> = gson.fromJson(
                jsonString,
                object : TypeToken<List<BindFailureBean>>() {}.type
            )

            val devInfo = devices.firstOrNull()
            if (devInfo != null) {
                val devId = devInfo.id ?: ""
                val uuid = devInfo.uuid ?: ""
                val devName = devInfo.name ?: ""
                findViewById<TextView>(R.id.tv_next).setOnClickListener { jumpToApplyUnbind(devId, uuid ,devName) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The domain string returned by the query is not used; the unbind request is only sent once
     * the query reports success, through the FeedbackService looked up by its interface name.
     */
    private fun jumpToApplyUnbind(devId: String?, uuid: String? , devName: String) {
        ThingHomeSdk.getUserInstance().queryAllBizDomains(object : IQurryDomainCallback{
            override fun onSuccess(domain: String) {
                Log.d(TAG, "jumpToApplyUnbind: devId = $devId, uuid = $uuid, devName = $devName")
                val feedbackService = MicroContext.getServiceManager().findServiceByInterface(
                    FeedbackService::class.java.name
                ) as FeedbackService
                feedbackService.ApplyToUnbindDevice(this@DeviceBindFailureActivity, devId,  uuid, devName)
            }

            override fun onError(code: String, error: String) {

            }
        })

    }

    private fun parseJsonDevId(jsonString: String?) {
        val jsonObject = JsonParser.parseString(jsonString).asJsonObject
        val devId = jsonObject.get("devId").asString
        findViewById<TextView>(R.id.tv_next).setOnClickListener { jumpToLive(devId) }
    }

    /**
     * Closes this screen after starting playback, so pressing back does not return here.
     */
    private fun jumpToLive(devId: String) {
        TuyaPlayLiveActivity.start(mActivity, devId)
        finish()
    }

    /**
     * The view model is created here rather than at startup, so it exists only for type 10 and is
     * released only through onDestroy.
     */
    fun getDeviceBleLog() {
        viewModel = AddBleViewModel(this.application)
        viewModel?.initBle()
        viewModel?.startScan()

        // 简单的数据监听
        lifecycleScope.launch {
            // lifecycleScope cancels this collection when the activity is destroyed; every found
            // device is logged, and any whose name equals the passed device's name gets a connect
            // call.
            viewModel?.listDRStateFlow?.collect {
                LogUtil.log("添加摄像头--蓝牙--发现设备" + it.deviceName + "," + it.address());
                if (it.deviceName == tGBleDevice?.deviceName) {
                    viewModel?.connect(it)
                }
            }
        }
    }


}
