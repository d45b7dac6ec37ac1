/*
 * Runs the waiting screen for device binding; the integer type extra picks one binding route or
 * two at once. The routes are ThingHomeSdk activators (QR/AP camera, dual-mode BLE, gateway and
 * QR-code device activation), the Brirolin binding classes (direct bind, status query, LAN search,
 * BLE send), or both together. Every route ends in a callback that calls goSuccessTuya,
 * goSuccessBrirolin, goFailure or goBleFailure. These close the earlier setup screens and this
 * one, then open the result screen. When both platforms run together, the tuyaFailure and
 * brirolinFailure flags let checkFailureStatus wait until both have failed.
 */
package com.torrevan.jscam1688.activity.connect

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.JscActivityDeviceBindingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.bhm.ble.device.BleDevice
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.DeviceConst
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.brirolin.feature.binding.connect.bt.DeviceBindingConnectionByBluetooth
import com.brirolin.feature.binding.query.DeviceBindingDirectly
import com.brirolin.feature.binding.query.DeviceBindingQuery
import com.brirolin.feature.binding.search.DeviceBindingSearchLan
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.QrScanBean
import com.galvovia.jscam.ali.connect.viewmodel.AddBleViewModel
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.BindLogRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.utils.TtsHelper
import com.galvovia.jscam.app.view.ActionBarView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.connect.bean.TuyaBleBean

import java.util.Timer

import kotlin.concurrent.thread

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads all inputs lazily from intent extras, so each extra is looked up only when the chosen
 * route first touches it; extras not supplied by the launching start overload read as null, empty
 * text, 1 or the text "null".
 */
class DeviceBindingActivity : BaseActivity() {

    /**
     * A missing extra becomes the literal text "null" through String?.toString(). That is why
     * networkingQRCodeTuya and onCreate compare against "null" rather than null; the same holds
     * for configuration, qrCodeUrl, bleAddress and bleConfigure.
     */
    private val token by lazy { (intent.getStringExtra("token") as String?).toString() }
    /**
     * Empty when absent; goSuccessTuya and goSuccessBrirolin only store the Wi-Fi password when
     * this is non-empty.
     */
    private val ssid by lazy { intent.getStringExtra("ssid") ?: "" }
    private val pwd by lazy { intent.getStringExtra("pwd") ?: "" }
    private val configuration by lazy { (intent.getStringExtra("configuration") as String?).toString() }
    private val deviceNameBle by lazy { (intent.getStringExtra("deviceName") as String?).toString() }
    /**
     * Route selector read by onCreate, getActivatorToken, goFailure, goBleFailure and
     * reportLogNow; a missing extra gives 1, which lands in the dual-platform default branch of
     * onCreate.
     */
    private val type by lazy { intent.getIntExtra("type", 1) }
    val mBind: JscActivityDeviceBindingBinding by lazy {
        JscActivityDeviceBindingBinding.inflate(layoutInflater)
    }
    /**
     * Only supplied by the TuyaBleBean start overload; networkingDualModeTuya dereferences it with
     * !!, and onDestroy uses its uuid to stop the multi-mode activation.
     */
    private val tuyaBleBean by lazy { intent.getParcelableExtra<TuyaBleBean?>("tuyaBleBean") }
    private val qrCodeUrl by lazy { (intent.getStringExtra("qrCodeUrl") as String?).toString() }
    /**
     * Only supplied by the HgwBean start overload and only read by wiredBeanNetworkingTuya (type
     * 6).
     */
    private val hgwBean by lazy { intent.getParcelableExtra<HgwBean>("hgwBean") }
    private val bleAddress by lazy { (intent.getStringExtra("bleAddress") as String?).toString() }
    private val bleConfigure by lazy { (intent.getStringExtra(DeviceConst.BLE_CONFIGURE) as String?).toString() }
    private var mTuyaActivator: IThingCameraDevActivator? = null
    private var mThingActivator: IThingActivator? = null
    /**
     * Created on the main thread during construction, so the delayed steps of showLoadingProgress
     * run there; onDestroy removes any still pending.
     */
    private val handler = Handler()
    private var brirolinWired: DeviceBindingSearchLan? = null
    private var bluetoothConnect: DeviceBindingConnectionByBluetooth? = null
    private var bindingQuery: DeviceBindingQuery? = null
    private var timer: Timer? = null

    /**
     * Filled only by bindBrirolinBleNew (type 10); it stays null on other routes when goFailure
     * passes it to the failure screen.
     */
    private var bleDevice: BleDevice? = null

    /**
     * Shared by the two wired routes and the LAN search, which stops and destroys it when it finds
     * a device first.
     */
    private var gwActivator: IThingActivator? = null
    private var hasToken = false
    private var pingTgSuccess = false
    /**
     * Initialised by initTts at the end of onCreate and released in onDestroy.
     */
    private lateinit var ttsHelper: TtsHelper
    /**
     * Binding time limit of 105. The activator builders receive it as is, while
     * MultiModeActivatorBean.timeout and DeviceBindingQuery.setDuration get it times 1000, giving
     * 105000.
     */
    private val DU_OUT_TIME: Long = 105
    /**
     * Reset at the end of onCreate; reportLogNow subtracts it from the current time to report how
     * long binding took.
     */
    private var connectTime: Long = System.currentTimeMillis()
    /**
     * Set for type 7 in onCreate and by goSuccessBrirolin; read by reportLogNow and deviceBind, so
     * it stays empty for a failure on any other route.
     */
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.getRoot())
        StatusBarUtils(this)
            .setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(findViewById<ActionBarView>(R.id.action_bar).llContainer)
        }
        // Starts the timed indicator before any route runs, so the steps advance even if a route
        // fails at once.
        showLoadingProgress()
        Log.d(TAG, "onCreate: type = " + type)
        // Type 2 only changes the tip text here, then falls through to the default dual-platform
        // branch below.
        if (type == 2) {
            mBind.tvDeviceBindTips.setText(R.string.device_4g_connect_tips)
        }
        // Types 3, 5 and 6 first need an activator token, and getActivatorToken picks the route
        // once it arrives. Type 5 without a qrCodeUrl extra (read as "null") also starts a LAN
        // search, so both searches race. The first LAN hit stops the gateway activator.
        if (type == 3 || type == 5 || type == 6) {
            if (type == 5 && qrCodeUrl == "null") {
                scanBrirolinWiredDevice()
            }
            getActivatorToken()
        } else if (type == 4) {
            mBind.tvDeviceBindTips.setText(getText(R.string.device_4g_connect_tips))
            parseQrCodeTuya()
        } else if (type == 7) {
            // Stores the scanned id right away, so a failure report from reportLogNow carries it;
            // success sets it again in goSuccessBrirolin.
            bindDirectlyBrirolin(qrCodeUrl)
            deviceId = qrCodeUrl
        } else if (type == 8) {
            // Type 8 uses the qrCodeUrl extra as the configuration string that queryBindingStatus
            // polls with.
            bindWifiBrirolin(qrCodeUrl)
        } else if (type == 10) {
            bindBrirolinBleNew()
        } else if (type == 11) {
            // Same call as type 7, but deviceId stays empty until success, so a failure report
            // carries an empty id.
            bindDirectlyBrirolin(qrCodeUrl)
        } else {
            // Runs both platforms with isDualPlatform true. Each failure only sets its own flag,
            // and goFailure runs once checkFailureStatus sees both flags set; the first success of
            // either platform opens the success screen.
            networkingQRCodeTuya(true)
            bindWifiBrirolin(configuration, true)
        }
        // Called after the tip text is chosen, so the spoken text matches the type 2 and 4
        // variants.
        initTts()
        // Restarts the timer after route setup, so reported durations exclude the time onCreate
        // spent starting the routes.
        connectTime = System.currentTimeMillis()
    }


    /**
     * Set only on dual-platform paths: the default branch, and type 5 with a LAN search. Both
     * start false and are never cleared, so the call that sets the second flag is the one that
     * reaches goFailure.
     */
    var tuyaFailure = false
    var brirolinFailure = false

    /**
     * Back does not leave directly; it asks first through showBackDialog.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    /**
     * The left button, labelled with the exit text, finishes this activity, and onDestroy then
     * stops the running binding work. The right button, labelled cancel, only closes the dialog
     * and lets binding continue.
     */
    private fun showBackDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // The dialog library hands these in as nullable; without a view or dialog
                        // there is nothing to bind.
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.device_bind_bing_alert_msg)
                        binding.tvCancel.setText(com.example.tuyauilib.R.string.thing_exit_panel)
                        binding.tvSure.setText(R.string.account_cancel)
                        binding.tvCancel.setOnClickListener {
                            finish()
                            dialog.dismiss()
                        }
                        binding.tvSure.setOnClickListener { dialog.dismiss() }

                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        )
            .show()
    }

    /**
     * Advances the four-step indicator at fixed delays of 1.5, 4.5 and 8.5 seconds, not from real
     * binding progress; step 4 keeps spinning until a result screen opens or the activity is
     * destroyed.
     */
    private fun showLoadingProgress() {
        handler.postDelayed({
            mBind.progress1.setVisibility(View.GONE)
            mBind.tvProgress1.setTextColor(resources.getColor(R.color.primaryColor))
            mBind.imvProgress1.setVisibility(View.VISIBLE)
            mBind.progress2.setVisibility(View.VISIBLE)
        }, 1500L)
        handler.postDelayed({
            mBind.progress2.setVisibility(View.GONE)
            mBind.tvProgress2.setTextColor(resources.getColor(R.color.primaryColor))
            mBind.imvProgress2.setVisibility(View.VISIBLE)
            mBind.progress3.setVisibility(View.VISIBLE)
        }, 4500L)
        handler.postDelayed({
            mBind.progress3.setVisibility(View.GONE)
            mBind.tvProgress3.setTextColor(resources.getColor(R.color.primaryColor))
            mBind.imvProgress3.setVisibility(View.VISIBLE)
            mBind.progress4.setVisibility(View.VISIBLE)
        }, 8500L)
    }

    // 二维码/快连配网/DM配网涂鸦
    private fun networkingQRCodeTuya(isDualPlatform: Boolean = false) {
        // A missing token reads as "null" (see the token field). In dual mode this marks the
        // camera side failed without calling checkFailureStatus. A later Brirolin query failure
        // then finds both flags set and goes to goFailure.
        if (token.isEmpty() || token == "null") {
            if (isDualPlatform) {
                tuyaFailure = true
            }
            return
        }
        // Uses the intent's ssid and pwd with DU_OUT_TIME (105) passed unscaled.
        val builder: ThingCameraActivatorBuilder = ThingCameraActivatorBuilder().setToken(token)
            .setPassword(pwd)
            .setTimeOut(DU_OUT_TIME)
            .setContext(this)
            .setSsid(ssid)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    Log.d(
                        TAG,
                        "networkingQRCodeTuya onError: errorCode = " + errorCode + ", errorMsg = " + errorMsg
                    )
                    // In dual mode an error only counts as half of the failure; otherwise it goes
                    // straight to the failure screen.
                    if (isDualPlatform) {
                        tuyaFailure = true
                        checkFailureStatus(errorCode, errorMsg)
                    } else
                        goFailure(errorCode, errorMsg)
                }

                override fun onActiveSuccess(devResp: DeviceBean) {
                    Log.d(TAG, "networkingQRCodeTuya onActiveSuccess: ")
                    this@DeviceBindingActivity.goSuccessTuya(
                        devResp.devId,
                        devResp.name,
                        devResp.iconUrl
                    )
                }
            })

        // 创建配网对象
        mTuyaActivator = ThingHomeSdk.getActivatorInstance().newCameraDevActivator(builder)
        // createQRCode is called before start on the same activator. The activator is kept in
        // mTuyaActivator so onDestroy can stop and destroy it.
        mTuyaActivator?.createQRCode()
        mTuyaActivator?.start()
    }

    private fun getActivatorToken() {
        // The token is requested for the current home id stored in MMKV, so the device is
        // activated into that home.
        val homeId = MMKVUtils.getCurrentHomeId()
        ThingHomeSdk.getActivatorInstance()
            .getActivatorToken(homeId, object : IThingActivatorGetToken {
                override fun onSuccess(token: String) {
                    // Only types 3, 5 and 6 call getActivatorToken, so each has a branch; any
                    // other type would drop the token.
                    if (type == 3)
                        networkingDualModeTuya(token)
                    else if (type == 5)
                        wiredNetworkingTuya(token)
                    else if (type == 6)
                        wiredBeanNetworkingTuya(token)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    Log.d(
                        TAG,
                        "getActivatorToken onFailure: errorCode = " + errorCode + ", errorMsg = " + errorMsg
                    )
                    // brirolinWired is non-null only for type 5 without a qrCodeUrl. There a token
                    // failure counts as the camera half of a dual failure; otherwise it fails at
                    // once.
                    if (brirolinWired != null) {
                        tuyaFailure = true
                        checkFailureStatus(errorCode, errorMsg)
                    } else
                        goFailure(errorCode, errorMsg)
                }
            })
    }

    // DM配网 涂鸦
    private fun networkingDualModeTuya(activatorToken: String) {
        // Builds the scan record from the TuyaBleBean passed by the start overload. Identity
        // fields are copied, and the rest are set to empty text, empty arrays, zero or false. A
        // missing tuyaBleBean makes the !! throw.
        val scanDeviceBean = ScanDeviceBean()
        scanDeviceBean.setId(tuyaBleBean!!.devid)
        // A bean without a name falls back to the generic device name string.
        scanDeviceBean.setName(tuyaBleBean!!.name ?: getString(R.string.device_name))
        scanDeviceBean.setProviderName("")
        scanDeviceBean.setData("")
        scanDeviceBean.setConfigType("")
        scanDeviceBean.setProductId("")
        scanDeviceBean.setUuid(tuyaBleBean!!.uuid)
        scanDeviceBean.setMac(tuyaBleBean!!.mac)
        scanDeviceBean.setAddress(tuyaBleBean!!.address)
        scanDeviceBean.setDeviceType(tuyaBleBean!!.deviceType)
        scanDeviceBean.setIsbind(false)
        scanDeviceBean.setFlag(0)
        scanDeviceBean.setRaw(ByteArray(0))
        scanDeviceBean.setShare(false)
        scanDeviceBean.setRoam(false)
        scanDeviceBean.setPidRaw(ByteArray(0))
        scanDeviceBean.setRssi(0)

        val activatorBean = MultiModeActivatorBean(scanDeviceBean)
        activatorBean.deviceType = scanDeviceBean.getDeviceType()
        activatorBean.uuid = scanDeviceBean.getUuid()
        activatorBean.address = scanDeviceBean.getAddress()
        activatorBean.mac = scanDeviceBean.getMac()
        // Wi-Fi credentials come from the bean, not from the ssid and pwd intent extras.
        activatorBean.ssid = tuyaBleBean!!.ssid
        activatorBean.pwd = tuyaBleBean!!.pwd
        activatorBean.token = activatorToken
        activatorBean.homeId = MMKVUtils.getCurrentHomeId()
        // 105 times 1000 gives a timeout of 105000.
        activatorBean.timeout = DU_OUT_TIME * 1000
        // 孤儿设备/双模设备激活 触发对象
        val activator = ThingHomeSdk.getActivator().newMultiModeActivator()
        activator.startActivator(
            activatorBean,
            object : IMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean) {
                    this@DeviceBindingActivity.goSuccessTuya(
                        deviceBean.devId,
                        deviceBean.name,
                        deviceBean.iconUrl
                    )
                }

                // Failure goes through goBleFailure, which hands the bean to the failure screen
                // and sends no reportLog.
                override fun onFailure(errorCode: Int, errorMsg: String, handle: Any?) {
                    Log.d(
                        TAG,
                        "startActivator onFailure: errorCode = " + errorCode + ", errorMsg = " + errorMsg + ", handle = " + handle
                    )
                    this@DeviceBindingActivity.goBleFailure(
                        errorCode.toString(),
                        errorMsg,
                        tuyaBleBean!!
                    )
                }
            })
    }

    // 有线配网 涂鸦
    private fun wiredNetworkingTuya(activatorToken: String) {
        Log.d(TAG, "wiredNetworkingTuya: ")
        // Builds the gateway activation from token, timeout and context only; unlike
        // wiredBeanNetworkingTuya, it sets no HgwBean. Its errors go straight to goFailure even
        // while the LAN search runs.
        val builder: ThingGwActivatorBuilder = ThingGwActivatorBuilder().setToken(activatorToken)
            .setTimeOut(DU_OUT_TIME)
            .setContext(mActivity)
            .setListener(object : IThingSmartActivatorListener {
                override fun onStep(step: String, data: Any) {
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    Log.d(
                        TAG,
                        "wiredNetworkingTuya onError: errorCode = " + errorCode + ", errorMsg = " + errorMsg
                    )
                    goFailure(errorCode, errorMsg)
                }

                override fun onActiveSuccess(devResp: DeviceBean) {
                    Log.d(
                        TAG,
                        "wiredNetworkingTuya onActiveSuccess: devResp = " + devResp.devId
                    )
                    this@DeviceBindingActivity.goSuccessTuya(
                        devResp.devId,
                        devResp.name,
                        devResp.iconUrl
                    )
                }
            })

        // Kept in gwActivator so scanBrirolinWiredDevice and onDestroy can stop it.
        gwActivator = ThingHomeSdk.getActivatorInstance().newGwActivator(builder)
        gwActivator?.start()
    }

    // 有线配网 涂鸦(后台获取)
    private fun wiredBeanNetworkingTuya(activatorToken: String) {
        Log.d(TAG, "wiredBeanNetworkingTuya: ")
        val builder: ThingGwActivatorBuilder =
            ThingGwActivatorBuilder().setToken(activatorToken).setTimeOut(DU_OUT_TIME)
                .setContext(mActivity).setHgwBean(hgwBean)
                .setListener(object : IThingSmartActivatorListener {
                    override fun onStep(step: String, data: Any) {
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        Log.d(
                            TAG,
                            "wiredBeanNetworkingTuya onError: errorCode = " + errorCode + ", errorMsg = " + errorMsg
                        )
                        goFailure(errorCode, errorMsg)
                    }

                    override fun onActiveSuccess(devResp: DeviceBean) {
                        Log.d(
                            TAG,
                            "wiredBeanNetworkingTuya onActiveSuccess: devResp = " + devResp.devId
                        )
                        // Stops the LAN search if one exists. Only type 5 creates it, so for type
                        // 6 this call does nothing.
                        brirolinWired?.stop()
                        this@DeviceBindingActivity.goSuccessTuya(
                            devResp.devId,
                            devResp.name,
                            devResp.iconUrl
                        )
                    }
                })

        gwActivator = ThingHomeSdk.getActivatorInstance().newGwActivator(builder)
        gwActivator?.start()
    }

    /**
     * Parses the qrCodeUrl extra through the SDK, reads the uuid from the returned action data and
     * passes it to bindQRCodeTuya.
     */
    private fun parseQrCodeTuya() {
        ThingHomeSdk.getActivatorInstance().deviceQrCodeParse(
            qrCodeUrl,
            object : IThingDataCallback<QrScanBean?> {
                override fun onSuccess(result: QrScanBean?) {
                    // A null result takes neither branch, so no result screen opens from this
                    // callback.
                    result?.let {
                        Log.d(
                            TAG,
                            "parseQrCodeTuya onSuccess: actionData = " + it.getActionData()
                        )
                        try {
                            // The action data is turned back into text and mapped by Gson onto
                            // ActionData. A parse exception goes to goFailure with an empty error
                            // code.
                            val actionData =
                                Gson().fromJson(
                                    it.getActionData().toString(),
                                    ActionData::class.java
                                )
                            this@DeviceBindingActivity.bindQRCodeTuya(actionData.uuid)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            goFailure("", e.message)
                        }
                    }
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    Log.d(
                        TAG,
                        "parseQrCodeTuya onError: errorCode = " + errorCode + ", errorMsg = " + errorMsg
                    )
                    goFailure(errorCode, errorMsg)
                }
            })
    }


    private fun bindQRCodeTuya(uuid: String) {
        val homeId = MMKVUtils.getCurrentHomeId()
        // Activates the device by uuid into the current MMKV home with DU_OUT_TIME passed
        // unscaled; the activator is kept for onDestroy.
        val builder: ThingQRCodeActivatorBuilder = ThingQRCodeActivatorBuilder().setUuid(uuid)
            .setHomeId(homeId)
            .setContext(mActivity)
            .setTimeOut(DU_OUT_TIME)
            .setListener(object : IThingSmartActivatorListener {
                override fun onStep(step: String, data: Any) {
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    Log.d(
                        TAG,
                        "bindQRCodeTuya onError: errorCode = " + errorCode + ", errorMsg = " + errorMsg
                    )
                    goFailure(errorCode, errorMsg)
                }

                override fun onActiveSuccess(devResp: DeviceBean) {
                    this@DeviceBindingActivity.goSuccessTuya(
                        devResp.devId,
                        devResp.name,
                        devResp.iconUrl
                    )
                }
            })
        mThingActivator = ThingHomeSdk.getActivatorInstance().newQRCodeDevActivator(builder)
        mThingActivator?.start()
    }


    // 二维码/快连配网/DM配网 Brirolin
    private fun bindDirectlyBrirolin(devId: String) {
        // Passes devId with a null second argument. On success the device name is fetched
        // asynchronously first, so the success screen only opens once that lookup calls back.
        DeviceBindingDirectly.require(devId, null) {
            if (it.success) {
                Log.d(TAG, "bindDirectlyBrirolin: success")
                DeviceUtils.getBrirolinDeviceName(mActivity, devId) { deviceName ->
                    goSuccessBrirolin(devId, deviceName)
                }
            } else {
                Log.d(
                    TAG,
                    "bindDirectlyBrirolin onError: errorCode = " + it.code + ", errorMsg = " + it.message
                )
                goFailure(it.code.toString(), it.message)
            }
        }
    }

    /**
     * Thin wrapper that logs and starts the status query; isDualPlatform decides whether a query
     * failure is final or only half of one.
     */
    private fun bindWifiBrirolin(configuration: String, isDualPlatform: Boolean = false) {
        Log.d(TAG, "bindWifiBrirolin: configuration = " + configuration)
        queryBindingStatus(configuration, isDualPlatform)
    }

    // Ble配网 Brirolin
    private fun bindBleBrirolin() {
        Log.d(
            TAG,
            "bindBleBrirolin: bleAddress = " + bleAddress + ", bleConfigure = " + bleConfigure
        )
        bluetoothConnect = DeviceBindingConnectionByBluetooth(this, bleAddress)
        bluetoothConnect?.setWriteServiceUUID("ebe0ccb0-7a0a-4b0c-8a1a-6ff2997da3a6")
        bluetoothConnect?.setWriteCharactersUUID("ebe0ccc8-7a0a-4b0c-8a1a-6ff2997da3a6")
        Log.d(TAG, "bindBleBrirolin: bluetoothConnect = " + bluetoothConnect)
        try {
            bluetoothConnect?.sendAfterConnected(bleConfigure) {
                if (it.success) {
                    Log.d(TAG, "sendAfterConnected: success")
                    queryBindingStatus(bleConfigure)
                } else {
                    Log.d(
                        TAG,
                        "sendAfterConnected onError: errorCode = " + it.code + ", errorMsg = " + it.message
                    )
                    goFailure(it.code.toString(), it.message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type 10 route: the BLE send and the status query start together, and the query is not
     * started from the send's result.
     */
    private fun bindBrirolinBleNew() {
        // Stored in the field so goFailure and reportLogNow can use it later.
        bleDevice = intent.getParcelableExtra(DeviceConst.DEVICE_BLE)
        // A fresh AddBleViewModel connects to the device and sends bleConfigure.
        AddBleViewModel(application).connect(bleDevice, bleConfigure)
        // Polls with the same bleConfigure string that was just sent.
        bindWifiBrirolin(bleConfigure)
    }

    /**
     * Searches the LAN through DeviceBindingSearchLan and keeps it in brirolinWired, which also
     * tells getActivatorToken that a dual failure is in play.
     */
    private fun scanBrirolinWiredDevice() {
        brirolinWired = DeviceBindingSearchLan(mActivity) {
            Log.d(TAG, "scanBrirolinWiredDevice: it = " + it)
            if (it.success) {
                // Only the first id found is bound. The gateway activator is stopped so only the
                // Brirolin path continues. A successful search with an empty or null list changes
                // nothing.
                if (it.data != null && !it.data!!.isEmpty()) {
                    gwActivator?.stop()
                    gwActivator?.onDestroy()
                    bindDirectlyBrirolin(it.data!![0])
                }
            } else {
                // A failed search is the Brirolin half of the type 5 dual failure.
                brirolinFailure = true
                checkFailureStatus(it.code.toString(), it.message ?: "")
            }
        }
        brirolinWired?.start()
    }


    private fun queryBindingStatus(configure: String, isDualPlatform: Boolean = false) {
        // Replaces any earlier query reference; the duration is 105 × 1000 = 105000.
        bindingQuery = DeviceBindingQuery().apply { setDuration(DU_OUT_TIME * 1000) }
        bindingQuery?.start(configure) {
            if (it.success) {
                Log.d(TAG, "queryBindingStatus: success")
                // On success the result data holds the bound device id, which is used both for the
                // name lookup and for goSuccessBrirolin.
                DeviceUtils.getBrirolinDeviceName(mActivity, it.data!!) { deviceName ->
                    goSuccessBrirolin(it.data!!, deviceName)
                }
            } else {
                Log.d(
                    TAG,
                    "queryBindingStatus onError: errorCode = " + it.code + ", errorMsg = " + it.message
                )
                if (isDualPlatform) {
                    brirolinFailure = true
                    checkFailureStatus(it.code.toString(), it.message ?: "")
                } else
                    goFailure(it.code.toString(), it.message ?: "")
            }
        }
    }

    /**
     * Example: the camera side errors first and sets tuyaFailure, so nothing happens yet. When the
     * Brirolin query later fails, it sets brirolinFailure and calls here. Both flags are now true,
     * and the failure screen shows the second error's code and message.
     */
    private fun checkFailureStatus(errorCode: String, errorMsg: String) {
        if (tuyaFailure && brirolinFailure) {
            goFailure(errorCode, errorMsg)
        }
    }

    /**
     * Closes the setup screens and this activity, reports the failure, then opens the failure
     * screen with the type and bleDevice, which is null except on type 10.
     */
    private fun goFailure(errorCode: String, errorMsg: String?) {
        ActivityUtils.finishActivity(QRScannerActivity::class.java)
        ActivityUtils.finishActivity(DeviceAddActivity::class.java)
        ActivityUtils.finishActivity(TuyaBleConnectActivity::class.java)
        ActivityUtils.finishActivity(DeviceChooseWifiActivity::class.java)
        ActivityUtils.finishActivity(QRCodeActivity::class.java)
        ActivityUtils.finishActivity(DeviceBindingActivity::class.java)
        reportLog(false, errorCode, errorMsg)
        DeviceBindFailureActivity.start(mActivity, type, errorCode, errorMsg, bleDevice)
    }

    /**
     * Same screen cleanup as goFailure, but sends no reportLog and hands the TuyaBleBean to the
     * failure screen instead of bleDevice.
     */
    private fun goBleFailure(errorCode: String, errorMsg: String, tuyaBleBean: TuyaBleBean) {
        ActivityUtils.finishActivity(QRScannerActivity::class.java)
        ActivityUtils.finishActivity(DeviceAddActivity::class.java)
        ActivityUtils.finishActivity(TuyaBleConnectActivity::class.java)
        ActivityUtils.finishActivity(DeviceChooseWifiActivity::class.java)
        ActivityUtils.finishActivity(QRCodeActivity::class.java)
        ActivityUtils.finishActivity(DeviceBindingActivity::class.java)
        DeviceBindFailureActivity.start(mActivity, type, errorCode, errorMsg, tuyaBleBean)
    }

    /**
     * Sends neither reportLog nor deviceBind; only the screen cleanup, the saved Wi-Fi password
     * and the success screen.
     */
    private fun goSuccessTuya(devId: String, name: String?, iconUrl: String) {
        ActivityUtils.finishActivity(QRScannerActivity::class.java)
        ActivityUtils.finishActivity(DeviceAddActivity::class.java)
        ActivityUtils.finishActivity(TuyaBleConnectActivity::class.java)
        ActivityUtils.finishActivity(DeviceChooseWifiActivity::class.java)
        ActivityUtils.finishActivity(QRCodeActivity::class.java)
        ActivityUtils.finishActivity(DeviceBindingActivity::class.java)
        // Remembers the Wi-Fi password keyed by the ssid in the "wifi" preferences.
        if (ssid.isNotEmpty()) {
            SPUtils.getInstance("wifi").put(ssid, pwd)
        }
        try {
            var displayName = name
            // With an empty name, a stored device with the same devId supplies its name. Example:
            // three stored devices and none match gives the default name with 3 appended. A match
            // whose name equals the default also gets the count appended. An empty list gives the
            // plain default.
            if (name == null || name.isEmpty()) {
                val list = MMKVUtils.getMyDeviceList()
                // Fall back to the stored name of this device, or a numbered default name
                var fallbackName = getResources().getString(R.string.device_name)
                if (list.isNotEmpty()) {
                    for (myDevice: GeneralDeviceBean in list) {
                        if (devId == myDevice.devId) {
                            fallbackName = myDevice.name
                        }
                    }
                    if (fallbackName == getResources().getString(R.string.device_name)) {
                        fallbackName = getResources().getString(R.string.device_name) + list.size
                    }
                }
                displayName = fallbackName
            }
            // Passes 1 as the last argument, where goSuccessBrirolin passes 2 and the type; any
            // exception is only logged.
            DeviceBindSuccessActivity.start(mActivity, devId, displayName, iconUrl, 1)
            finish()
        } catch (e: Throwable) {
            Log.e("initName", e.message.toString())
        }
    }

    private fun goSuccessBrirolin(devId: String, name: String) {
        ActivityUtils.finishActivity(QRScannerActivity::class.java)
        ActivityUtils.finishActivity(DeviceAddActivity::class.java)
        ActivityUtils.finishActivity(TuyaBleConnectActivity::class.java)
        ActivityUtils.finishActivity(DeviceChooseWifiActivity::class.java)
        ActivityUtils.finishActivity(QRCodeActivity::class.java)
        ActivityUtils.finishActivity(DeviceBindingActivity::class.java)
        if (ssid.isNotEmpty()) {
            SPUtils.getInstance("wifi").put(ssid, pwd)
        }
        // Must be set before reportLog and deviceBind, since both read the field rather than take
        // the id as an argument.
        deviceId = devId
        reportLog(true, null, null)
        deviceBind()
        // Opens the success screen with the fetched name, 2 and the route type.
        DeviceBindSuccessActivity.start(mActivity, devId, name, 2, type)
    }

    /**
     * Speaks the tip text chosen in onCreate through the shared TtsHelper.
     */
    private fun initTts() {
        ttsHelper = TtsHelper.getInstance(this)
        ttsHelper.playTone(mBind.tvDeviceBindTips.getText().toString())
    }


    override fun onDestroy() {
        ttsHelper.release()
        // Drops the pending indicator steps so they never touch the views after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        timer?.cancel()
        timer = null
        mTuyaActivator?.stop()
        mTuyaActivator?.onDestroy()
        mThingActivator?.stop()
        mThingActivator?.onDestroy()

        // The multi-mode activator was never stored, so a fresh instance stops the activation by
        // the bean's uuid.
        tuyaBleBean?.uuid?.let {
            val multiModeActivator = ThingHomeSdk.getActivator().newMultiModeActivator()
            multiModeActivator.stopActivator(it)
        }

        gwActivator?.stop()
        gwActivator?.onDestroy()
        bindingQuery?.stop()
        bindingQuery = null
        bluetoothConnect?.destroy()
        brirolinWired?.stop()
    }

    /**
     * Runs on a plain background thread because the ping blocks. It writes pingTgSuccess and then
     * calls reportLogNow on that same thread. The host comes from a system property, with a
     * built-in fallback.
     */
    private fun reportLog(bindSuccess: Boolean, errorCode: String?, errorMsg: String?) {
        thread {
            pingTgSuccess = NetworkStateUtils.pingHost(System.getProperty("brirolin.ping.host") ?: "ep.brirolin365.com")
            reportLogNow(bindSuccess, errorCode, errorMsg, null)
        }
    }

    private fun reportLogNow(
        bindSuccess: Boolean,
        errorCode: String?,
        errorMsg: String?,
        logName: String?
    ) {
        // RSSI of the phone's current Wi-Fi connection at the time of the report.
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val rssi = wifiManager.getConnectionInfo().rssi
        // Type 10 reports the last 12 characters of the BLE device name in place of deviceId; a
        // null device or name gives empty text.
        if (type == 10) deviceId = bleDevice?.deviceName?.takeLast(12) ?: ""
        // The account falls back to the uid; if both are null, the text "null" is sent. Duration
        // example: 7999 ms gives 7 seconds, and 130 seconds is capped to 105.
        val parameters = BindLogRequest(
            (MMKVUtils.loadLoginData()?.js_account ?: MMKVUtils.loadLoginData()?.js_uid).toString(),
            deviceId,
            "android",
            bindSuccess,
            pingTgSuccess,
            ((System.currentTimeMillis() - connectTime) / 1000).toInt().coerceAtMost(105),
            ssid,
            "",
            rssi,
            errorCode,
            errorMsg,
            logName
        )
        Log.d(TAG, "bindLogLog: deviceId = " + deviceId + ", bindSuccess = " + bindSuccess)
        // Sent on an IO coroutine; the callback only logs and never touches the screen.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.bindLogLog(parameters) { success, msg ->
                Log.d(TAG, "bindLogLog: success = " + success + ", msg = " + msg)
            }
        }
    }

    /**
     * Registers the bound id with the server. configuration is the text "null" when the start
     * overload did not supply it, for example on type 10, which passes BLE_CONFIGURE instead.
     */
    private fun deviceBind() {
        val parameters = mapOf(
            "platform" to "brirolin",
            "deviceId" to deviceId,
            "configInfo" to configuration
        )
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.deviceBind(parameters) { success, msg ->
                Log.d(TAG, "deviceBind: success = " + success + ", msg = " + msg)
            }
        }
    }

    /**
     * Target shape for Gson in parseQrCodeTuya; only the uuid of the QR action data is read.
     */
    data class ActionData(val uuid: String)

    companion object {
        private const val TAG: String = "DeviceBindingActivity"

        /**
         * Feeds the default dual-platform route (and type 2) with token, ssid, pwd and
         * configuration; starts through the given context.
         */
        @JvmStatic
        fun start(
            context: Context,
            token: String,
            type: Int,
            deviceName: String,
            ssid: String,
            pwd: String,
            configuration: String
        ) {
            val intent = Intent(context, DeviceBindingActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("type", type)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("ssid", ssid)
            intent.putExtra("pwd", pwd)
            intent.putExtra("configuration", configuration)
            context.startActivity(intent)
        }

        /**
         * Feeds type 10: the BLE device and its configure string go under the DeviceConst keys. It
         * sets FLAG_ACTIVITY_NEW_TASK and starts through ActivityUtils instead of the given
         * context.
         */
        fun start(
            context: Context,
            type: Int,
            bleDevice: BleDevice,
            configuration: String,
            wifiName: String,
            wifiPwd: String
        ) {
            val intent = Intent(context, DeviceBindingActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra(DeviceConst.DEVICE_BLE, bleDevice)
            intent.putExtra(DeviceConst.BLE_CONFIGURE, configuration)
            intent.putExtra("ssid", wifiName)
            intent.putExtra("pwd", wifiPwd)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Log.d(TAG, "start: ----configuration = " + configuration)
            ActivityUtils.startActivity(intent)
        }

        /**
         * Feeds the dual-mode BLE route (type 3), whose activation reads tuyaBleBean.
         */
        fun start(context: Context, type: Int, tuyaBleBean: TuyaBleBean, wifiName: String, wifiPwd: String) {
            val intent = Intent(context, DeviceBindingActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("tuyaBleBean", tuyaBleBean)
            intent.putExtra("ssid", wifiName)
            intent.putExtra("pwd", wifiPwd)
            ActivityUtils.startActivity(intent)
        }

        /**
         * Supplies bleAddress and the configure string under DeviceConst.BLE_CONFIGURE, plus the
         * Wi-Fi credentials.
         */
        fun start(context: Context, type: Int, bleAddress: String, bleConfigure: String, wifiName: String, wifiPwd: String) {
            val intent = Intent(context, DeviceBindingActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("bleAddress", bleAddress)
            intent.putExtra(DeviceConst.BLE_CONFIGURE, bleConfigure)
            intent.putExtra("ssid", wifiName)
            intent.putExtra("pwd", wifiPwd)
            ActivityUtils.startActivity(intent)
        }

        /**
         * Feeds the routes that read qrCodeUrl: types 4, 5, 7, 8 and 11.
         */
        fun start(context: Context, type: Int, qrCodeUrl: String) {
            val intent = Intent(context, DeviceBindingActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("qrCodeUrl", qrCodeUrl)
            ActivityUtils.startActivity(intent)
        }

        /**
         * With no qrCodeUrl, that field reads "null", so type 5 launched here also starts the LAN
         * search.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, DeviceBindingActivity::class.java)
            intent.putExtra("type", type)
            ActivityUtils.startActivity(intent)
        }

        /**
         * Feeds type 6, whose gateway activation passes this HgwBean to the builder.
         */
        fun start(context: Context, type: Int, hgwBean: HgwBean) {
            val intent = Intent(context, DeviceBindingActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("hgwBean", hgwBean)
            ActivityUtils.startActivity(intent)
        }
    }

}
