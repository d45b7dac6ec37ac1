/*
 * Runs a three-step network check for a camera device and shows the result on one screen. The
 * steps test whether the phone has a network, whether the phone and the device are on the same
 * Wi-Fi, and how fast a test download is. The steps chain through delayed main-thread posts and
 * callbacks: initView, checkNetworkAvailable, checkSameWifi, checkLocationPermission,
 * checkNetworkSpeed, then startDownload. Any step can end the chain by passing a result state from
 * 0 to 6 to showView, which sets the panels, step indicators and header colour for that state.
 * Reading the phone's SSID needs location permission and location services, and showLocationDialog
 * lets the user grant the permission or turn location on.
 */
package com.galvovia.jscam.brirolin.setting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityCheckNetworkBinding
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.ImageDownloader
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlinx.coroutines.launch

class CheckNetworkActivity : BasicSettingActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later view lookup
     * uses that same inflated tree.
     */
    private val mBind by lazy { ActivityCheckNetworkBinding.inflate(layoutInflater) }
    /**
     * Read once from the intent on first use; it selects how checkLocationPermission gets the
     * device's SSID.
     */
    private val deviceType: Int by lazy { intent.getIntExtra("deviceType",1) }
    /**
     * Holds the connection handed back by DeviceUtils.connectTG; it stays null for deviceType 1
     * and until that callback runs.
     */
    private var deviceFacade: DeviceFacade? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.dark_green)
        // The status bar padding is added only on API 35 and later; older versions keep the layout
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        // initView must run first: it puts the screen in state 0 and schedules the first check,
        // and initEvent then wires the retest and location-error clicks.
        initView()
        initEvent()
    }

    private fun initView() {
        // Resets every indicator, so calling this again from Retest starts a clean run.
        showView(0)
        // The one-second delay keeps the testing state on screen before the first result. The task
        // is posted to the main looper, so the checks and view changes that follow run on the UI
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            checkNetworkAvailable()
        }, 1000)
    }

    private fun initEvent() {
        // The error row reopens the same dialog, so the user can still grant the permission or
        // enable location after dismissing it.
        mBind.layLocationError.setOnClickListener {
            showLocationDialog()
        }
        mBind.btnRetest.setOnClickListener {
            // Retest reruns the whole chain from step one, including the network check.
            initView()
        }
    }

    private fun checkNetworkAvailable(){
        // Step one: with no usable network the chain stops at state 1, which marks step one
        // failed.
        if (NetworkStateUtils.isNetAvailable(mActivity)) {
            checkSameWifi()
        } else {
            showView(1)
        }
    }

    private fun checkSameWifi(){
        // Marks step one passed and step two in progress directly, because no showView state
        // matches this in-between screen.
        mBind.ivProgress1Success.visibility = View.VISIBLE
        mBind.ivProgress1Failed.visibility = View.GONE
        mBind.progress1.visibility = View.GONE
        mBind.ivProgress2Success.visibility = View.GONE
        mBind.ivProgress2Failed.visibility = View.GONE
        mBind.progress2.visibility = View.VISIBLE
        // checkSameWifi is also where the chain resumes after the dialog's permission request is
        // granted, so the location check runs again after this two-second delay.
        Handler(Looper.getMainLooper()).postDelayed({
            checkLocationPermission()
        }, 2000)
    }

    private fun checkLocationPermission(){
        // The permission and the location service must both be on. If either is missing, the
        // screen goes to state 6, the dialog opens and the chain waits for the user.
        if (!CommonUtils.checkWifiLocationPermission(mActivity) || !CommonUtils.checkLocationEnable(mActivity)) {
            showView(6)
            showLocationDialog()
        } else {
            mBind.layLocationError.visibility = View.GONE
            // Undoes the error row and the hidden animation that an earlier state 6 may have left.
            mBind.lottieAnimationView.visibility = View.VISIBLE
            val wifiManager = applicationContext.getSystemService(
                Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            // Android reports the SSID wrapped in double quotes, so the quotes are stripped before
            // comparing it with the device's SSID; for example a quoted HomeNet becomes HomeNet.
            val mobileSsid = wifiInfo?.ssid?.replace("\"", "")
            Log.d(TAG, "checkLocationPermission: mobileSsid = $mobileSsid")
            // Any deviceType other than 1 takes the Brirolin path. The intent default is also 1.
            if (deviceType == 1){//Tuya
                // For deviceType 1, the device's SSID is looked up with DPSettingUtils under data
                // point ID "12".
                val deviceSsid = DPSettingUtils.queryValueByDPID(devId, "12")
                Log.d(TAG, "checkLocationPermission: deviceSsid = $deviceSsid")
                // This is an exact, case-sensitive string match; any difference, including null on
                // one side, gives state 2.
                if (mobileSsid == deviceSsid){
                    checkNetworkSpeed()
                }else{
                    showView(2)
                }
            }else{//Brirolin
                // For other device types the device is reached through DeviceUtils.connectTG, and
                // the SSID arrives asynchronously from WiFiInstruction.current. A device that is
                // not connected gets the same state 2 as a different SSID.
                DeviceUtils.connectTG(devId){
                    deviceFacade = it
                    if (it.connected()) {
                        WiFiInstruction(deviceFacade!!).current {
                            // Here it is the instruction result, not the facade. Missing data or a
                            // missing ssid becomes the text "null" through toString, which does
                            // not match a real phone SSID.
                            val deviceSsid = it.data?.ssid.toString()
                            Log.d(TAG, "checkLocationPermission: deviceSsid = $deviceSsid")
                            if (mobileSsid == deviceSsid){
                                checkNetworkSpeed()
                            }else{
                                showView(2)
                            }
                        }
                    } else {
                        showView(2)
                    }
                }
            }
        }
    }

    private fun checkNetworkSpeed(){
        // Steps one and two have passed; step three shows progress while the download is measured.
        mBind.ivProgress1Success.visibility = View.VISIBLE
        mBind.ivProgress1Failed.visibility = View.GONE
        mBind.progress1.visibility = View.GONE
        mBind.ivProgress2Success.visibility = View.VISIBLE
        mBind.ivProgress2Failed.visibility = View.GONE
        mBind.progress2.visibility = View.GONE
        mBind.ivProgress3Success.visibility = View.GONE
        mBind.ivProgress3Failed.visibility = View.GONE
        mBind.progress3.visibility = View.VISIBLE
        startDownload()
    }

    private fun startDownload() {
        val downloader = ImageDownloader()
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so it is cancelled with the activity before it
            // can touch destroyed views. downloadImage must return an integer as text, since toInt
            // throws on anything else.
            val speedStr = downloader.downloadImage(MMKVUtils.getTestDownloadUrl())
            // The value is halved with integer division before display and grading; for example
            // "101" gives 50 and "19" gives 9.
            val speed = speedStr.toInt()/2
            mBind.tvAverageSpeed.text = "$speed KB/s"
            // Above 50 is good (state 5), 10 to 50 inclusive is poor (state 3), and anything below
            // 10, including zero or negatives, is abnormal (state 4). So "101" (50) lands in state
            // 3, while "102" (51) lands in state 5.
            if (speed > 50){
                showView(5)
            }else if (speed in 10..50){
                showView(3)
            }else {
                showView(4)
            }
        }
    }

    /**
     * Every state sets both panels and all nine step indicators. tvAverageSpeed, layLocationError
     * and lottieAnimationView are set only in some states and otherwise keep their last value.
     */
    private fun showView(status: Int) {
        when (status) {
            0 -> {//初始状态，正在检测中
                mBind.clTesting.visibility = View.VISIBLE
                mBind.clTested.visibility = View.GONE
                mBind.layLocationError.visibility = View.GONE
                mBind.ivProgress1Success.visibility = View.GONE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.VISIBLE
                mBind.ivProgress2Success.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE
                // The green header matches the colour set in onCreate; failure states 1 to 4
                // switch to primaryColor.
                mBind.actionBar.llContainer.setBackgroundResource(R.color.dark_green)
                StatusBarUtils(this).setColor(R.color.dark_green)
            }

            1 -> {//网络异常，无可用网络
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                // No speed was measured, so the speed label is hidden; state 2 does the same.
                mBind.tvAverageSpeed.visibility = View.GONE
                mBind.ivProgress1Success.visibility = View.GONE
                mBind.ivProgress1Failed.visibility = View.VISIBLE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_abnormal)
                mBind.tvNetworkStatus.text = getString(R.string.mobile_network_abnormal)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            2 -> {//wifi不匹配
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.tvAverageSpeed.visibility = View.GONE
                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.VISIBLE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_abnormal)
                mBind.tvNetworkStatus.text = getString(R.string.not_the_same_wifi)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            3 -> {//网络较差，10 - 50
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                // The poor and abnormal states (3 and 4) still mark step three passed; only the
                // header colour, icon and text report the grade.
                mBind.tvAverageSpeed.visibility = View.VISIBLE
                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.VISIBLE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.VISIBLE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_poor_yellow)
                mBind.tvNetworkStatus.text = getString(R.string.network_poor)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            4 -> {//网络异常，0 - 10
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.tvAverageSpeed.visibility = View.VISIBLE
                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.VISIBLE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.VISIBLE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_abnormal)
                mBind.tvNetworkStatus.text = getString(R.string.network_abnormal)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            5 -> {//网络良好
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.tvAverageSpeed.visibility = View.VISIBLE
                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.VISIBLE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.VISIBLE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.dark_green)
                mBind.clTested.setBackgroundResource(R.color.dark_green)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_good)
                mBind.tvNetworkStatus.text = getString(R.string.network_good)
                StatusBarUtils(this).setColor(R.color.dark_green)
            }

            6 -> {//权限异常
                mBind.clTesting.visibility = View.VISIBLE
                mBind.clTested.visibility = View.GONE
                mBind.layLocationError.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the animation's space, so the testing layout
                // does not shift while the error row shows.
                mBind.lottieAnimationView.visibility = View.INVISIBLE
                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.GONE
                // Step two shows as failed because the SSID comparison does not run until location
                // access is in place.
                mBind.ivProgress2Failed.visibility = View.VISIBLE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.dark_green)
                StatusBarUtils(this).setColor(R.color.dark_green)
            }
        }
    }


    private fun showLocationDialog() {
        // Returns without showing anything if the activity is finishing or destroyed, since a
        // dialog needs a live window to attach to.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val mBottomDialog = Dialog(mActivity)
        // No title bar, full width, a transparent window background and bottom gravity together
        // make the dialog sit like a bottom sheet.
        mBottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBottomDialog.setCancelable(true)
        mBottomDialog.setContentView(R.layout.menu_dialog_location)
        val window: Window? = mBottomDialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        // The menu_dialog_location layout must contain these three IDs; the !! throws if any one
        // is missing.
        val closeView = mBottomDialog.findViewById<ImageView>(R.id.ic_close)!!
        val allowPermissionView = mBottomDialog.findViewById<TextView>(R.id.tv_allow_permission)!!
        val openLocationView = mBottomDialog.findViewById<TextView>(R.id.tv_open_location)!!
        // Each action is disabled and grey when its condition already holds, so the user can act
        // only on what is still missing.
        if (CommonUtils.checkWifiLocationPermission(mActivity)) {
            allowPermissionView.text = getString(com.example.tuyauilib.R.string.has_set)
            allowPermissionView.setTextColor(resources.getColor(R.color.text_gray))
            allowPermissionView.isEnabled = false
        } else {
            allowPermissionView.text = getString(com.example.tuyauilib.R.string.go_set)
            allowPermissionView.setTextColor(resources.getColor(R.color.text_blue))
            allowPermissionView.isEnabled = true
        }
        if (CommonUtils.checkLocationEnable(mActivity)) {
            openLocationView.text = getString(com.example.tuyauilib.R.string.thing_activator_opened)
            openLocationView.setTextColor(resources.getColor(R.color.text_gray))
            openLocationView.isEnabled = false
        } else {
            openLocationView.text = getString(com.example.tuyauilib.R.string.thing_activator_go_open)
            openLocationView.setTextColor(resources.getColor(R.color.text_blue))
            openLocationView.isEnabled = true
        }
        closeView.setOnClickListener {
            mBottomDialog.dismiss()
        }
        allowPermissionView.setOnClickListener {
            // Only a granted result restarts the check from step two; a denial leaves the screen
            // in state 6.
            PermissionXUtils.checkLocationPermission(this@CheckNetworkActivity) {
                if (it) {
                    checkSameWifi()
                }
            }
            mBottomDialog.dismiss()
        }
        openLocationView.setOnClickListener {
            // Opens the system location settings. This listener does not restart the check, so
            // after coming back the user taps Retest or the error row.
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            mBottomDialog.dismiss()
        }
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed)
            mBottomDialog.show()
    }


    companion object {
        private const val TAG = "CheckNetworkActivity"

        @JvmStatic
        fun start(context: Context, devId: String, deviceType: Int) {
            val intent = Intent(context, CheckNetworkActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("deviceType", deviceType)
            context.startActivity(intent)
        }
    }
}
