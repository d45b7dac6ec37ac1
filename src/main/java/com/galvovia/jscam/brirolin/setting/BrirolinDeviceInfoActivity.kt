/*
 * Fills a device information screen from several independent sources. The device id comes straight
 * from devId, and the time zone and firmware version come from two separate queries. A connection
 * then reads either 4G or WiFi signal, depending on whether the stored server record lists 4G
 * signal. showRssi turns that number into an icon and a labeled level. Rows whose data is missing
 * are hidden, and the SSID row stays hidden unless a WiFi reply brings a real name.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaDeviceInfoBinding
import com.torrevan.jscam1688.ext.GlideExt.loadImage
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import kotlin.jvm.JvmStatic

class BrirolinDeviceInfoActivity : BasicSettingActivity() {
    private val mBind by lazy { ActivityTuyaDeviceInfoBinding.inflate(layoutInflater) }
    companion object {
        private const val TAG = "BrirolinDeviceInfoActivity"
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinDeviceInfoActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val statusBarUtils = StatusBarUtils(this)
        statusBarUtils.setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initView()
    }

    private fun initView() {
        // Hidden up front; only the WiFi reply below makes it visible again.
        mBind.itemWifiSsid.visibility = View.GONE
        mBind.itemDeviceId.setContent(devId)
        // Copies the plain id text to the clipboard and confirms with a toast.
        mBind.itemDeviceId.ivCopy.setOnClickListener {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val myClip = ClipData.newPlainText("label", devId)
            clipboardManager.setPrimaryClip(myClip)
            APPConfig.toastMsg(R.string.copyed_tips)
        }

        // A reply without a time zone hides the row instead of leaving it empty.
        DeviceInfoQuery.requireTimezone(devId) { resp ->
            val deviceTimeZone = resp.data?.timezone
            if (deviceTimeZone != null) {
                mBind.itemDeviceTimeZone.setContent(deviceTimeZone)
            } else {
                mBind.itemDeviceTimeZone.visibility = View.GONE
            }
        }

        DeviceFirmware.queryVersion(devId) { resp ->
            val firmwareVersion = resp.data?.current?.version
            if (firmwareVersion != null) {
                // The raw version string goes through DeviceUtils before it is shown.
                mBind.itemFirmwareVersion.setContent(DeviceUtils.convertBrirolinFirmwareVersion(firmwareVersion))
            } else {
                mBind.itemFirmwareVersion.visibility = View.GONE
            }
        }

        // Signal is requested only from a connected facade; otherwise no signal read is made.
        DeviceUtils.connectTG(devId) {
            if (it.connected()) {
                // 设备是否支持4G网络信号强度的读取
                val serverDevice = MMKVUtils.getDeviceByIdNew(devId)
                // A stored device with a non-empty signal4G field reads 4G signal; a missing
                // record or an empty field falls back to WiFi.
                if (!serverDevice?.signal4G.isNullOrEmpty()) {
                    SignalLevelInstruction(it).current { resp ->
                        val deviceRssi = resp.data?.signalLevel
                        showRssi(deviceRssi)
                        Log.d(TAG, "设备4G信号$deviceRssi")
                    }
                } else {
                    WiFiInstruction(it).current { resp ->
                        val deviceSSID = resp.data?.ssid.toString()
                        // The extra check is needed because toString on a missing SSID yields the
                        // text "null" rather than an empty string.
                        if (deviceSSID.isNotEmpty() && deviceSSID != "null") {
                            mBind.itemWifiSsid.visibility = View.VISIBLE
                            mBind.itemWifiSsid.setContent(deviceSSID)
                            // Signal is shown only together with a real SSID, so a WiFi reply
                            // without one leaves the signal views as they were.
                            val deviceRssi = resp.data?.signal
                            showRssi(deviceRssi)
                            Log.d(TAG, "设备WiFi信号$deviceRssi")
                        }
                    }
                }
            }
        }

        // Runs right after the requests are issued, hiding the SSID row when the cached device is
        // missing or offline, or when the phone has no network.
        val device = MMKVUtils.getDeviceByIdNew(devId)
        val isOnline = device != null && device.isOnline
        val isAvailable = NetworkStateUtils.isNetAvailable(mActivity)
        if (isOnline.not() || isAvailable.not()) {
            mBind.itemWifiSsid.visibility = View.GONE
        }
        // IMEI and ICCID rows are always hidden here; the MAC row shows only when DeviceUtils
        // returns a non-empty value.
        mBind.itemImei.visibility = View.GONE
        mBind.itemIccid.visibility = View.GONE
        val value = DeviceUtils.getDeviceMac(devId)
        if (value.isEmpty()) {
            mBind.itemMacAddress.visibility = View.GONE
        } else {
            mBind.itemMacAddress.visibility = View.VISIBLE
            mBind.itemMacAddress.setContent(value)
        }
    }

    /**
     * Takes values from both readers. A positive value is graded against 100, and zero or below is
     * graded against fixed negative thresholds. For example, 80 gives level 2, 60 gives level 3
     * and 30 gives level 4; -55 passes the test against -61 for level 2, and -70 fails every test
     * and gets level 4.
     */
    private fun showRssi(deviceRssi: Int?) {
        // A null reading leaves both signal views untouched.
        if (deviceRssi != null) {
            mBind.ivWifi.visibility = View.VISIBLE
            mBind.tvWifi.visibility = View.VISIBLE
            when {
                deviceRssi > 0 -> {
                    when {
                        // Only exactly 100 reaches the top level; 75 through 99 give level 2.
                        deviceRssi == 100 -> {
                            mBind.ivWifi.loadImage(R.drawable.ic_wifi1)
                            mBind.tvWifi.text = getString(R.string.wifi_signal_1) + "("+ deviceRssi + ")"
                        }
                        deviceRssi > 74 -> {
                            mBind.ivWifi.loadImage(R.drawable.ic_wifi2)
                            mBind.tvWifi.text = getString(R.string.wifi_signal_2) + "("+ deviceRssi + ")"
                        }
                        deviceRssi > 49 -> {
                            mBind.ivWifi.loadImage(R.drawable.ic_wifi3)
                            mBind.tvWifi.text = getString(R.string.wifi_signal_3) + "("+ deviceRssi + ")"
                        }
                        else -> {
                            mBind.ivWifi.loadImage(R.drawable.ic_wifi4)
                            mBind.tvWifi.text = getString(R.string.wifi_signal_4) + "("+ deviceRssi + ")"
                        }
                    }
                }
                // Zero falls here, since the positive branch needs more than 0, and it shows level
                // 1 just as -50 does.
                deviceRssi > -51 -> {
                    mBind.ivWifi.loadImage(R.drawable.ic_wifi1)
                    mBind.tvWifi.text = getString(R.string.wifi_signal_1) + "("+ deviceRssi + ")"
                }
                deviceRssi > -61 -> {
                    mBind.ivWifi.loadImage(R.drawable.ic_wifi2)
                    mBind.tvWifi.text = getString(R.string.wifi_signal_2) + "("+ deviceRssi + ")"
                }
                deviceRssi > -70 -> {
                    mBind.ivWifi.loadImage(R.drawable.ic_wifi3)
                    mBind.tvWifi.text = getString(R.string.wifi_signal_3) + "("+ deviceRssi + ")"
                }
                else -> {
                    mBind.ivWifi.loadImage(R.drawable.ic_wifi4)
                    mBind.tvWifi.text = getString(R.string.wifi_signal_4) + "("+ deviceRssi + ")"
                }
            }
        }
    }
}
