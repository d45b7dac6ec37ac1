/*
 * Collects the Wi-Fi network and password that a device will be paired with, then requests a
 * binding configuration and opens the next pairing screen chosen by the integer `type` extra. On
 * create, the extras decide whether the device accepts 5 GHz, which sets the tip text, icon and
 * spoken prompt. Each resume re-checks location permission and location services, then reads the
 * connected SSID, fills in a saved password and tests signal strength and host reachability.
 * Pressing next runs goQRCodeActivity, then the optional empty-password and 5 GHz prompts, then
 * goNext, and finally createBrirolinConfiguration, which starts DeviceBindingActivity or
 * QRCodeActivity. The isOpenActivity flag keeps the prompt dialogs from opening while the screen
 * is paused, and the next button stays disabled until a configuration result arrives.
 */
package com.torrevan.jscam1688.activity.connect

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.JscActivityDeviceChooseWifiBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.bhm.ble.BleManager
import com.bhm.ble.device.BleDevice
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DeviceConst
import com.torrevan.jscam1688.utils.LogUtil
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.feature.binding.prepare.DeviceBindingConfiguration
import com.galvovia.jscam.ali.connect.viewmodel.AddBleViewModel
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.utils.TtsHelper
import com.galvovia.jscam.brirolin.setting.WifiTestActivity
import com.galvovia.jscam.tuya.connect.bean.BrirolinBleBean
import com.galvovia.jscam.tuya.connect.bean.TuyaBleBean
import kotlin.concurrent.thread

class DeviceChooseWifiActivity : BaseActivity() {
    /**
     * Defaults to 1 when the extra is absent. The values 3, 8, 9 and 10 choose branches in
     * checkDualBandWifi, goNext and createBrirolinConfiguration, and every other value takes the
     * QR code path.
     */
    private val type by lazy { intent.getIntExtra("type", 1) }
    /**
     * When the extra is missing, Kotlin's toString on null yields the literal string "null", and
     * checkDualBandWifi compares against exactly that string.
     */
    private val deviceName by lazy {
        (intent.getStringExtra("deviceName") as String?).toString()
    }
    val mBind by lazy {
        JscActivityDeviceChooseWifiBinding.inflate(layoutInflater)
    }
    private var layWifi: RelativeLayout? = null
    private var imvChangeWifi: ImageView? = null
    private var mTvWifi: EditText? = null
    private var mEtPwd: EditText? = null
    private var mNetworkPwdDialog: AlertDialog? = null
    private var mNetworkListDialog: BottomSheetDialog? = null
    private var mTvWifiTip: TextView? = null
    private var mTvNext: TextView? = null
    /**
     * Set by initWifi from the current connection with quotes removed. A null BSSID is stored as
     * the string "null".
     */
    private var bssid: String = ""
    private var imvEye: ImageView? = null
    /**
     * Tracks the eye icon state and starts false. Each tap on the icon flips it and switches the
     * password field between visible and masked input.
     */
    private var isCloseEye = false
    /**
     * Stays true unless type 3 or type 10 changes it in checkDualBandWifi. When it is false and
     * the phone is on 5 GHz, continueGoQRCodeActivity shows the switch-network prompt.
     */
    private var isDualBandWifi = true
    private var layLocationError: RelativeLayout? = null
    /**
     * Read from the DEVICE_BLE extra in onCreate. Type 10 dereferences it with a non-null
     * assertion, and onDestroy closes it through BleManager.
     */
    private var bleDevice: BleDevice? = null
    private lateinit var viewModel: AddBleViewModel
    private lateinit var ttsHelper: TtsHelper
    /**
     * Read lazily, so a missing extra just gives null. Only type 3 reads it, in checkDualBandWifi
     * and goNext.
     */
    private val tuyaBleBean by lazy {
        intent.getParcelableExtra<TuyaBleBean>("tuyaBleBean")
    }

    companion object {
        private const val TAG = "DeviceChooseWifiActivity"

        /**
         * Every start overload adds FLAG_ACTIVITY_NEW_TASK so a non-activity context can launch
         * the screen. Each overload differs only in which extras it adds.
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, DeviceChooseWifiActivity::class.java)
            intent.putExtra("type", type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityUtils.startActivity(intent)
        }

        /**
         * Type 10 needs this overload, because it alone supplies the DEVICE_BLE device and the
         * deviceName that checkDualBandWifi inspects.
         */
        fun start(context: Context, type: Int, bleDevice: BleDevice, deviceName: String) {
            val intent = Intent(context, DeviceChooseWifiActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra(DeviceConst.DEVICE_BLE, bleDevice)
            intent.putExtra("deviceName", deviceName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityUtils.startActivity(intent)
        }
        fun start(context: Context, type: Int, tuyaBleBean: TuyaBleBean) {
            val intent = Intent(context, DeviceChooseWifiActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("tuyaBleBean", tuyaBleBean)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityUtils.startActivity(intent)
        }
        /**
         * The BrirolinBleBean goes under the "brirolinBleBean" key, which is the key the type 9
         * branch of createBrirolinConfiguration reads back.
         */
        fun start(context: Context, type: Int, brirolinBleBean: BrirolinBleBean) {
            val intent = Intent(context, DeviceChooseWifiActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("brirolinBleBean", brirolinBleBean)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityUtils.startActivity(intent)
        }
        /**
         * 判断 Wi-Fi 是否为 2.4GHz
         *
         * @param freq Wi-Fi 频率（来自 WifiInfo.getFrequency()）
         * @return true 如果是 2.4GHz；false 为 5GHz 或其他频段
         */
        fun is24GHz(freq: Int): Boolean {
            // The range is inclusive at both ends. For example, 2412 and 2499 return true, while
            // 2400 and 5180 return false.
            return freq in 2401..2499
        }

    }
    /**
     * Set true in onResume and false in onPause. Each prompt dialog returns early while it is
     * false, so no dialog opens while the screen is in the background.
     */
    private var isOpenActivity = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        // Must run before initTts, which picks the spoken tip from isDualBandWifi. If the order
        // were swapped, the default true value would always be spoken.
        checkDualBandWifi()
        initView()
        // The next button starts enabled, so an empty password is allowed and is only confirmed
        // later by showNoPasswordDialog.
        mTvNext?.setEnabled(true)
        mTvNext?.setOnClickListener {
            goQRCodeActivity()
        }
        layWifi?.setOnClickListener {
            // Opens the system Wi-Fi settings. The newly chosen network is read back by
            // refreshView when onResume runs on return.
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        bleDevice = intent.getParcelableExtra(DeviceConst.DEVICE_BLE)
        viewModel = AddBleViewModel(application)
        initTts()


    }

    override fun onResume() {
        super.onResume()
        isOpenActivity = true
        // Runs on every resume, so returning from the Wi-Fi, location or permission screens
        // refreshes the SSID field and the location banner.
        refreshView(false)
        if (!MMKVUtils.isShowChooseWifiDialog()) {
            // The tips dialog appears until showTipsDialog has actually been shown once and
            // recorded that in MMKVUtils.
            showTipsDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        isOpenActivity = false
    }

    private fun checkDualBandWifi() {
        when (type) {
            3 -> {
                // Only an explicit false gives single-band. A null bean or a null flag both count
                // as dual-band.
                isDualBandWifi = tuyaBleBean?.isDualBandWifi != false
                Log.d(TAG, "checkDualBandWifi: tuya isDualBandWifi = ${isDualBandWifi}")
                mBind.chooseWifiTips.setText(getString(if (isDualBandWifi) R.string.choose_wifi_tips_new_1 else R.string.choose_wifi_tips_new_2))
                if(isDualBandWifi)
                    GlideExt.loadImage(mBind.ivIcon,R.drawable.lay_wifi2)
                else
                    GlideExt.loadImage(mBind.ivIcon,R.drawable.lay_wifi)
            }
            10 -> {
                Log.d(TAG, "checkDualBandWifi: brirolin deviceName = ${deviceName}")
                // The result is true when the name starts with the dual-band tag. It is also true
                // when the name is the literal "null" left by a missing extra and does not start
                // with the single-band tag. Any other name gives false, for example a name with
                // neither tag.
                isDualBandWifi = deviceName.startsWith(DeviceConst.DEVICE_BLE_DUAL_BAND_TAG) ||
                        (!deviceName.startsWith(DeviceConst.DEVICE_BLE_SINGLE_BAND_TAG) &&
                        deviceName == "null")
                mBind.chooseWifiTips.setText(getString(if (isDualBandWifi) R.string.choose_wifi_tips_new_1 else R.string.choose_wifi_tips_new_2))
                if(isDualBandWifi)
                    GlideExt.loadImage(mBind.ivIcon,R.drawable.lay_wifi2)
                else
                    GlideExt.loadImage(mBind.ivIcon,R.drawable.lay_wifi)
            }
            else -> {

            }
        }
    }

    private fun initView() {
        mTvNext = findViewById(R.id.tv_next)
        mTvWifi = findViewById(R.id.tv_wifi)
        imvChangeWifi = findViewById(R.id.imv_change_wifi)
        mEtPwd = findViewById(R.id.password)
        mTvWifiTip = findViewById(R.id.wifi_tips)
        layWifi = findViewById(R.id.lay_wifi)
        imvEye = findViewById(R.id.imv_eye)
        layLocationError = findViewById(R.id.lay_location_error)
        // Masked mode combines TYPE_CLASS_TEXT with the password variation, while visible mode
        // sets only the visible-password variation.
        imvEye?.setOnClickListener {
            if (isCloseEye) {
                isCloseEye = false
                imvEye?.setImageResource(R.drawable.ic_eye_open)
                mEtPwd?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                isCloseEye = true
                imvEye?.setImageResource(R.drawable.ic_eye_close)
                mEtPwd?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        // Uses the raw, untrimmed length. An empty field or 8 or more characters proceeds to
        // goQRCodeActivity. Lengths 1 to 7 consume the IME action and do nothing.
        mBind.password.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (mBind.password.text.toString().length == 0)
                    goQRCodeActivity()
                else if (mBind.password.text.toString().length >= 8)
                    goQRCodeActivity()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // When location permission is missing, it requests it and loads the Wi-Fi info once
        // granted. Otherwise, if location services are off, it opens the location settings, and
        // onResume re-checks afterwards.
        mBind.btnOpenLocation.setOnClickListener {
            if (!CommonUtils.checkWifiLocationPermission(mActivity)) {
                PermissionXUtils.checkLocationPermission(this) { result ->
                    if (result) {
                        initWifi()
                    }
                }
            } else if (!CommonUtils.checkLocationEnable(mActivity)) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
        mBind.llBg.setOnClickListener {
            hideKeyboard()
        }
        mBind.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Uses the trimmed length. Zero enables next and hides the hint, 1 to 7 disables next
            // and shows the hint, and 8 or more enables next. For example, "abc" disables next and
            // "abcdefgh" enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.trim().length == 0) {
                        mBind.tvNext.isEnabled = true
                        mBind.wifiPwdTips.visibility = View.GONE
                    } else if (it.trim().length < 8) {
                        mBind.tvNext.isEnabled = false
                        mBind.wifiPwdTips.visibility = View.VISIBLE
                    } else {
                        mBind.tvNext.isEnabled = true
                        mBind.wifiPwdTips.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        mBind.tvWifiTest.setOnClickListener {
            WifiTestActivity.start(mActivity)
        }

    }

    /**
     * On ACTION_DOWN outside the focused view's on-screen rectangle, it hides the keyboard and
     * clears focus. The event is always passed on to super afterwards, so taps still reach their
     * target views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 判断是否点击在输入框外部
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    // 隐藏键盘
                    hideKeyboard()
                    // 可选：清除焦点
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    private fun hideKeyboard() {
        // Falls back to a new View when nothing has focus, so windowToken is never read from a
        // null view.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (currentFocus ?: View(mActivity)).windowToken,
            0
        )
    }

    /**
     * Reading the SSID depends on location permission and location services, so both must pass
     * before initWifi runs. Otherwise only the location error banner is shown.
     */
    private fun refreshView(isInitWifi: Boolean) {
        if (!CommonUtils.checkWifiLocationPermission(mActivity) || !CommonUtils.checkLocationEnable(mActivity)) {
            layLocationError?.visibility = View.VISIBLE
        } else {
            layLocationError?.visibility = View.GONE
            initWifi()
        }
    }

    /**
     * Each row of this bottom-aligned dialog is greyed out and disabled once its step is done. The
     * activity state is checked again just before show, because the earlier check happened before
     * the dialog was built.
     */
    private fun showDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.menu_dialog_location)
        dialog.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        val ivClose = dialog.findViewById<ImageView>(R.id.ic_close)
        val tvAllowPermission = dialog.findViewById<TextView>(R.id.tv_allow_permission)
        val tvOpenLocation = dialog.findViewById<TextView>(R.id.tv_open_location)
        if (CommonUtils.checkWifiLocationPermission(mActivity)) {
            tvAllowPermission.text = getString(com.example.tuyauilib.R.string.has_set)
            tvAllowPermission.setTextColor(resources.getColor(R.color.text_gray))
            tvAllowPermission.isEnabled = false
        } else {
            tvAllowPermission.text = getString(com.example.tuyauilib.R.string.go_set)
            tvAllowPermission.setTextColor(resources.getColor(R.color.text_blue))
            tvAllowPermission.isEnabled = true
        }
        if (CommonUtils.checkLocationEnable(mActivity)) {
            tvOpenLocation.text = getString(com.example.tuyauilib.R.string.thing_activator_opened)
            tvOpenLocation.setTextColor(resources.getColor(R.color.text_gray))
            tvOpenLocation.isEnabled = false
        } else {
            tvOpenLocation.text = getString(com.example.tuyauilib.R.string.thing_activator_go_open)
            tvOpenLocation.setTextColor(resources.getColor(R.color.text_blue))
            tvOpenLocation.isEnabled = true
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        tvAllowPermission.setOnClickListener {
            // Dismisses right after requesting permission, without waiting for the result. On
            // grant, the callback loads the Wi-Fi info directly.
            PermissionXUtils.checkLocationPermission(this) { result ->
                if (result) {
                    initWifi()
                }
            }
            dialog.dismiss()
        }
        tvOpenLocation.setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            dialog.dismiss()
        }
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    /**
     * When the active network is not Wi-Fi, it shows the tip and returns, leaving the SSID and
     * password fields unchanged.
     */
    private fun initWifi() {
        val netWorkState = NetworkStateUtils.getNetWorkState(this)
        if (netWorkState != ConnectivityManager.TYPE_WIFI) {
            mTvWifiTip?.visibility = View.VISIBLE
            return
        }
        mTvWifiTip?.visibility = View.INVISIBLE
        val wifiManager =
            applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        val rssi =
            connectionInfo.rssi // Wi-Fi 信号强度（dBm），值越大信号越强
        Log.d(TAG, "initWifi: wifi强度${rssi}")
        // WifiInfo reports the SSID wrapped in quotes, so the quotes are stripped. When the SSID
        // cannot be read, the platform returns "<unknown ssid>", and the field is then cleared.
        var ssid: String? = connectionInfo.ssid?.replace("\"", "")
        val bssid: String? = connectionInfo.bssid?.replace("\"", "")
        this.bssid = bssid.toString()
        if (ssid == "<unknown ssid>") {
            mBind.tvWifi.setText("")
        } else
            mBind.tvWifi.setText(ssid)
        // Pre-fills the password saved under this SSID in the "wifi" SharedPreferences file,
        // defaulting to an empty string. A null SSID clears the field instead.
        mEtPwd?.setText(if(ssid != null) SPUtils.getInstance("wifi").getString(ssid, "") else null)
        checkNet(rssi)
    }

    // 信号弱于 -70 或主机不可达时提示切换网络
    fun checkNet(rssi:Int){
        // A weak signal, for example -75 dBm, shows the prompt at once without pinging. At -60
        // dBm, the ping runs on a background thread and its result is handled back on the UI
        // thread.
        if(rssi < -70){
            netAvailableDialog()
        }else{
            thread {
                // The host comes from the brirolin.ping.host system property when that property is
                // set, and from the built-in host otherwise.
                val hasAvailableNetWork = NetworkStateUtils.pingHost(System.getProperty("brirolin.ping.host") ?: "ep.brirolin365.com")
                runOnUiThread {
                    if (!hasAvailableNetWork) {
                        Log.d(TAG, "checkNet:主机不可达 ")
                        // The dialog also checks isOpenActivity, so a late ping result after
                        // onPause shows nothing.
                        netAvailableDialog()
                    }
                }
            }
        }
    }

    /**
     * Looks only at the active network, and only when it uses Wi-Fi transport. From Android Q the
     * WifiInfo comes from the capabilities, and on older versions from WifiManager. The test
     * reduces to a frequency of 4900 MHz or more: 5180 and 6115 return true, 2437 returns false,
     * and a missing WifiInfo returns false.
     */
    fun isWifi5g(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false

        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            val wifiInfo: WifiInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                caps.transportInfo as? WifiInfo
            } else {
                val wm = context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                wm.connectionInfo
            }
            wifiInfo?.let {
                val frequency = it.frequency
                // 2.4G: 2400–2499, 5G 及以上: 4900 起
                return (frequency !in 2400..2499) && (frequency in 4900..5900 || frequency > 5900)
            }
        }
        return false
    }

    /**
     * Returns the last six digits of the current millisecond time, so a time string ending in
     * "4123456" gives "123456". "060919" is returned only when that string has six or fewer
     * characters.
     */
    private fun createRandomStr(): String {
        val time = System.currentTimeMillis()
        val tag = time.toString()
        Log.d(
            "createRandomStr",
            tag
        )
        var result = "060919"
        if (tag.length > 6){
            result = tag.substring(tag.length -6)
            Log.d("createRandomStr", result)
        }
        return result
    }

    /**
     * showDialog is false only when the call comes from the 5 GHz prompt's continue button. That
     * call skips both the empty-password prompt and the 5 GHz prompt.
     */
    private fun goQRCodeActivity(showDialog : Boolean = true) {

        // A null view would give the string "null" here, because toString is called on a nullable
        // receiver.
        val ssid = mTvWifi?.text.toString()
        // Trimmed, so a password made only of spaces counts as empty and triggers the
        // empty-password prompt.
        val pwd = mEtPwd?.text.toString().trim()

        if (ssid.isEmpty()) {
            APPConfig.toastMsg(R.string.please_select_wifi)
            return
        }

        if (TextUtils.isEmpty(pwd) && showDialog) {
            showNoPasswordDialog(ssid, pwd)
            return
        }
        continueGoQRCodeActivity(ssid, pwd,showDialog)
    }

    private fun continueGoQRCodeActivity(ssid: String, pwd: String,showDialog : Boolean = true) {
        // isWifi5g is evaluated twice, once for this log line and once for the check below. The 5
        // GHz prompt appears only for a single-band device on a 5 GHz connection with showDialog
        // true.
        Log.d(TAG, "continueGoQRCodeActivity: isWifi5g = ${isWifi5g(mActivity)}")
        if (isWifi5g(mActivity) && !isDualBandWifi && showDialog) {
            isSupport5GDialog()
        } else {
            goNext(ssid, pwd)
        }
    }

    fun goNext(ssid: String, pwd: String) {
        // 按钮设置不可用，避免重复点击 关闭时设为可用
        mTvNext?.isEnabled = false
        WaitDialog.show("")
        if (type == 3) {
            // Copies the credentials into the bean before starting binding. If the bean is null,
            // nothing starts, but the button and dialog are still restored.
            tuyaBleBean?.let {
                it.ssid = ssid
                it.pwd = pwd
                DeviceBindingActivity.start(this, type, it, ssid, pwd)

            }
            mTvNext?.isEnabled = true
            WaitDialog.dismiss()
        }else if(type == 8 || type == 10){
            createBrirolinConfiguration(ssid,pwd)
        }
        else {
            LogUtil.log("选择WIFI----ssid${ssid}")
            createBrirolinConfiguration(ssid,pwd)
        }
    }

    /**
     *  密码为空时，点击“下一步”弹此弹窗
     */
    private fun showNoPasswordDialog(ssid: String, pwd: String) {
        // Returns silently while paused, so a next press in that state does nothing, with no
        // toast.
        if(!isOpenActivity) return
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val mBind = MenuDialogTitleBinding.bind(v)
                    mBind.tvTitle.setText(R.string.user_tips)
                    mBind.tvContent.setText(R.string.current_password_empty_tips)
                    mBind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    mBind.tvSure.setOnClickListener {
                        dialog.dismiss()
                        // Calls with showDialog defaulting to true, so a single-band device on 5
                        // GHz still gets the 5 GHz prompt next.
                        continueGoQRCodeActivity(ssid, pwd)
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    private fun isSupport5GDialog() {
        if(!isOpenActivity) return
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val mBind = MenuDialogTitleBinding.bind(v)
                    mBind.tvTitle.setText(R.string.user_tips)
                    mBind.tvContent.setText(com.example.tuyauilib.R.string.thing_activator_switch_wifi_tips)
                    mBind.tvCancel.setText(com.example.tuyauilib.R.string.thing_activator_still_continue)
                    mBind.tvSure.setText(com.example.tuyauilib.R.string.thing_activator_switch_wifi)
                    mBind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                        // Re-reads both fields and passes showDialog false, so neither the
                        // empty-password prompt nor the 5 GHz prompt reappears.
                        goQRCodeActivity(false)
                    }
                    mBind.tvSure.setOnClickListener {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        dialog.dismiss()
                    }

                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    private fun isPsEmptyDialog(ssid: String, pwd: String) {
        if(!isOpenActivity) return
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val mBind = MenuDialogTitleBinding.bind(v)
                    mBind.tvTitle.setText(R.string.user_tips)
                    mBind.tvContent.setText(R.string.password_empty_tips)
                    mBind.tvCancel.setText(com.example.tuyauilib.R.string.thing_activator_still_continue)
                    mBind.tvSure.setText(R.string.password_empty_reset)
                    mBind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                        // Calls goNext directly, which skips the empty-password check and the 5
                        // GHz check.
                        goNext(ssid, pwd)
                    }
                    mBind.tvSure.setOnClickListener {
                        dialog.dismiss()
                    }

                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    private fun netAvailableDialog() {
        if(!isOpenActivity) return
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val mBind = MenuDialogTitleBinding.bind(v)
                    mBind.tvTitle.setText(R.string.user_tips)
                    mBind.tvContent.setText(R.string.net_error_switch_wifi_tips)
                    mBind.tvCancel.setText(com.example.tuyauilib.R.string.thing_activator_still_continue)
                    mBind.tvSure.setText(com.example.tuyauilib.R.string.thing_activator_switch_wifi)
                    // Continue simply closes the dialog and leaves the screen as it was.
                    mBind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                        dialog.dismiss()
                    }
                    mBind.tvSure.setOnClickListener {
                        // After the user switches networks in settings, onResume re-runs initWifi,
                        // which repeats the signal and reachability checks.
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        dialog.dismiss()
                    }

                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    private fun createBrirolinConfiguration(ssid: String,pwd: String) {
        Log.d(TAG, "createBrirolinConfiguration : ssid = ${ssid}")
        // The callback passes success, data, code and message. Both success and non-null data are
        // needed; otherwise the failure path shows a toast and re-enables next.
        DeviceBindingConfiguration.create(ssid, pwd) {configure->
            Log.d(TAG, "createBrirolinConfiguration configure: success = ${configure.success}")
            if (configure.success && configure.data!=null){
                Log.d(TAG, "createBrirolinConfiguration success: ssid = ${ssid}")
                // Runs fixNullPwd on the returned data before any branch passes it on.
                val configureData = fixNullPwd(configure.data!!)
                if(type == 9){
                    // Type 9 reads the bean from the "brirolinBleBean" extra; without it nothing
                    // starts, but the button and wait dialog are still restored.
                    val info = intent.getParcelableExtra<BrirolinBleBean>("brirolinBleBean")
                    info?.let {
                        DeviceBindingActivity.start(this, type, it.address, configureData, ssid, pwd)
                    }
                }else if(type == 10){
                    // Type 10 requires the DEVICE_BLE extra, because the non-null assertion throws
                    // when bleDevice is null.
                    DeviceBindingActivity.start(this, type, bleDevice!!, configureData, ssid, pwd)
                }else if(type == 1){
                    // Type 1 and every type not handled above start QRCodeActivity with the same
                    // arguments.
                    QRCodeActivity.start(mActivity, ssid, pwd, configureData, type)
                }
                else {
                    QRCodeActivity.start(mActivity, ssid, pwd, configureData, type)
                }
                mTvNext?.isEnabled = true
                WaitDialog.dismiss()
            }else{
                val errorCode = configure.code
                val errorMessage = configure.message

                Log.d(TAG, "createBrirolinConfiguration failed: code = $errorCode, message = $errorMessage")
                APPConfig.toastMsg(R.string.error_request_failure)
                mTvNext?.isEnabled = true
                WaitDialog.dismiss()
            }

        }
    }

    /**
     * Replaces a third line equal to the literal "null" with an empty line. For example,
     * "a\nb\nnull" becomes "a\nb\n". Text with fewer than three lines keeps its content. lines()
     * also splits on CR and CRLF, and the join uses "\n" only, so those line endings are
     * normalised.
     */
    fun fixNullPwd(configure : String): String {
        val lines = configure.lines().toMutableList()
        if (lines.size >= 3 && lines[2] == "null") {
            lines[2] = ""
        }
        return lines.joinToString("\n")
    }

    /**
     * 显示提示
     */
    private fun showTipsDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The distance label reads "<2米" when APPConfig.isChina() is true and "<2M" otherwise.
        dialog.setCancelable(true)//点击外部可关闭
        dialog.setContentView(R.layout.dialog_choose_wifi_tips)
        dialog.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        val tvGotIt = dialog.findViewById<Button>(R.id.btn_got_it)
        val tvDistance = dialog.findViewById<TextView>(R.id.tv_distance)

        if (APPConfig.isChina()) tvDistance.text = "<2米"
        else tvDistance.text = "<2M"

        tvGotIt.setOnClickListener {
            dialog.dismiss()
        }
        // The flag is saved only after show. If the activity is finishing here, nothing is saved,
        // and the dialog is tried again on a later resume.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
        MMKVUtils.setShowChooseWifiDialog()
    }

    /**
     *  播放音频
     */
    private fun initTts(){
        // Speaks the same tip string that checkDualBandWifi put on screen. This needs
        // isDualBandWifi to be settled first, which onCreate does by calling checkDualBandWifi
        // before this.
        ttsHelper = TtsHelper.getInstance(this)
        if (isDualBandWifi) {
            ttsHelper.playTone(getString(R.string.choose_wifi_tips_new_1))
        }else{
            ttsHelper.playTone(getString(R.string.choose_wifi_tips_new_2))
        }
    }

    override fun onDestroy() {
        // ttsHelper is lateinit and set in onCreate, so this line requires onCreate to have
        // reached initTts.
        ttsHelper.release()
        super.onDestroy()
        // When the DEVICE_BLE extra was given, asks BleManager to close that device as this screen
        // is destroyed.
        if(bleDevice != null){
            BleManager.get().close(bleDevice!!)
        }
    }
}
