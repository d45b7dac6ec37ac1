/*
 * Shows one device's firmware versions and upgrade state; start passes the device id, name and
 * online status as intent extras. initView opens a wait dialog and showOTAInfo closes it, formats
 * both versions with their dates and saves the latest string in MMKV, which setProgressStatus
 * reads back when an upgrade succeeds. A main-thread handler re-posts a status message every 3
 * seconds from onStart until onStop removes it, and closes the page 3 seconds after success.
 * setProgressStatus maps a status string onto the icon, button, failure and offline views.
 */
package com.galvovia.jscam.ali.ota.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.view.isVisible
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityOtaBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseActivity
import com.tencent.mmkv.MMKV
import com.galvovia.jscam.ali.ota.bean.OTAFirmwareDTO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OTAActivity : BaseActivity() {

    private val binding: ActivityOtaBinding by lazy { ActivityOtaBinding.inflate(layoutInflater) }
    private val kv: MMKV by lazy { MMKV.defaultMMKV() }

    private val iotId: String? by lazy { intent.getStringExtra(OTA_IOT_ID) }
    private val deviceName: String? by lazy { intent.getStringExtra(OTA_DEVICE_NAME) }
    /**
     * Defaults to 1 when the extra is absent, which the start docs describe as online, so a page
     * opened without a status behaves as online.
     */
    private val deviceStatus: Int by lazy { intent.getIntExtra(OTA_DEVICE_STATUS, 1) }
    /**
     * Reset to false on FAILED and SUCCEEDED; while true, a TO_BE_UPGRADED status draws the button
     * disabled with progress instead of offering the upgrade.
     */
    private var isClickUpgrade = false

    companion object {

        private const val TAG = "OTAActivity"

        private const val GET_OTA_STATUS = 1
        private const val SUCCEEDED_FINISH = 2

        private const val OTA_IOT_ID = "ota_iot_id"
        private const val OTA_DEVICE_NAME = "ota_device_name"
        private const val OTA_DEVICE_STATUS = "ota_device_status"

        /**
         * MMKV key written by showOTAInfo and read by the SUCCEEDED branch, so the value outlives
         * the page that stored it.
         */
        private const val OTA_LATEST_VERSION = "ota_latest_version"

        /**
         * 开启 OTA 页
         * @param context Context
         * @param otaIotId 设备id
         * @param otaDeviceName 设备名称
         * @param status 设备状态 1-在线
         */
        @JvmStatic
        fun start(context: Context, otaIotId: String, otaDeviceName: String, status: Int) {
            val starter = Intent(context, OTAActivity::class.java)
                .putExtra(OTA_IOT_ID, otaIotId)
                .putExtra(OTA_DEVICE_NAME, otaDeviceName)
                .putExtra(OTA_DEVICE_STATUS, status)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        Log.d(TAG, "onCreate: iotId = $iotId")

        initToolbar(deviceName)

        initView()
        initEvent()
    }

    override fun onStart() {
        super.onStart()
        handler.sendEmptyMessage(GET_OTA_STATUS)
    }

    override fun onStop() {
        super.onStop()
        // Drops pending polls so nothing runs while the page is hidden; a queued SUCCEEDED_FINISH
        // message is left in place.
        handler.removeMessages(GET_OTA_STATUS)
    }

    override fun onDestroy() {
        WaitDialog.dismiss()
        super.onDestroy()
    }

    private fun initView() {
        WaitDialog.show("")
    }

    private fun initEvent() {
        binding.btOtaUpgrade.setOnClickListener {
            // The click goes past this check only when the device is online (status 1); any other
            // status returns at once.
            if (deviceStatus != 1) return@setOnClickListener
        }
    }

    /**
     * 显示 ota 信息
     * @param firmwareInfo OTAFirmwareDTO
     */
    private fun showOTAInfo(firmwareInfo: OTAFirmwareDTO) {
        WaitDialog.dismiss()

        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        // A zero timestamp gives an empty date, so version 1.2 with timestamp 0 shows as "1.2 "
        // with a trailing space.
        val latestVersion: String =
            if (firmwareInfo.timestamp.toInt() != 0) {
                dateFormat.format(Date(firmwareInfo.timestamp))
            } else ""
        val currentVersion: String =
            if (firmwareInfo.currentTimestamp.toInt() != 0) {
                dateFormat.format(Date(firmwareInfo.currentTimestamp))
            } else ""

        // 最新版本 信息 使用 latestVersion
        val latestVersionStr: String =
            firmwareInfo.version + " " + latestVersion

        val currentVersionStr: String =
            firmwareInfo.currentVersion + " " + currentVersion

        // 存储最新版本信息
        kv.encode(OTA_LATEST_VERSION, latestVersionStr)

        // 显示版本号
        binding.tvOtaLatestVersion.text = latestVersionStr

        // 显示当前版本号
        val strCurrentVersion = getString(R.string.ota_cur_version) + " " + currentVersionStr
        binding.tvOtaCurrentVersion.text = strCurrentVersion
    }


    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                GET_OTA_STATUS -> {
                    // 每3秒轮询一次
                    sendEmptyMessageDelayed(GET_OTA_STATUS, 3000)
                }
                SUCCEEDED_FINISH -> finish()
            }
        }
    }

    /**
     * 设置进度状态
     * @param status String
     */
    private fun setProgressStatus(status: String?) {
        // A null or unrecognised status matches no branch and leaves the views as they were, but
        // the offline check after the when still runs.
        when (status) {
            "FAILED" -> {

                isClickUpgrade = false

                binding.ivOtaUpgrade.isVisible = true
                binding.ivOtaSuccess.isVisible = false

                //当前最新版本标记为主题色
                binding.tvOtaLatestVersion.setTextColor(resources.getColor(R.color.primaryColor))

                binding.btOtaUpgrade.isVisible = true
                binding.btOtaUpgrade.isEnabled = true
                binding.btOtaUpgrade.hideProgress()
                binding.btOtaUpgrade.setMsg(getString(R.string.ota_go_update))

                binding.tvUpgradeFailed.isVisible = true
            }
            "SUCCEEDED" -> {

                isClickUpgrade = false

                binding.ivOtaUpgrade.isVisible = false
                binding.ivOtaSuccess.isVisible = true

                // Swaps the version text for the already-latest message and turns it black,
                // undoing the theme colour the other branches set.
                binding.tvOtaLatestVersion.text =
                    getString(R.string.upgrade_already_latest)
                binding.tvOtaLatestVersion.setTextColor(Color.BLACK)

                // After success the installed version equals the latest, so the current-version
                // line reuses the string showOTAInfo stored under OTA_LATEST_VERSION.
                val strCurrentVersion = getString(R.string.ota_cur_version) +
                        " " + kv.decodeString(OTA_LATEST_VERSION)
                binding.tvOtaCurrentVersion.text = strCurrentVersion

                binding.btOtaUpgrade.isVisible = false

                binding.btOtaUpgrade.isEnabled = false
                binding.btOtaUpgrade.hideProgress()

                //3秒 后关闭升级页
                handler.sendEmptyMessageDelayed(SUCCEEDED_FINISH, 3000)

                binding.tvUpgradeFailed.isVisible = false
            }
            "TO_BE_UPGRADED" -> {
                binding.ivOtaUpgrade.isVisible = true
                binding.ivOtaSuccess.isVisible = false

                //当前最新版本标记为主题色
                binding.tvOtaLatestVersion.setTextColor(resources.getColor(R.color.primaryColor))

                binding.btOtaUpgrade.isVisible = true
                binding.tvUpgradeFailed.isVisible = false

                // The same TO_BE_UPGRADED status is drawn two ways: before an upgrade click the
                // button offers the upgrade, after one it shows progress as UPGRADING does.
                if (!isClickUpgrade) {
                    binding.btOtaUpgrade.isEnabled = true
                    binding.btOtaUpgrade.hideProgress()
                    binding.btOtaUpgrade.setMsg(getString(R.string.ota_go_update))
                } else {
                    binding.btOtaUpgrade.isEnabled = false
                    binding.btOtaUpgrade.showProgress()
                    binding.btOtaUpgrade.setMsg(getString(R.string.ota_upgrading))
                }

            }
            "UPGRADING" -> {
                binding.ivOtaUpgrade.isVisible = true
                binding.ivOtaSuccess.isVisible = false

                //当前最新版本标记为主题色
                binding.tvOtaLatestVersion.setTextColor(resources.getColor(R.color.primaryColor))

                binding.btOtaUpgrade.isVisible = true
                binding.btOtaUpgrade.isEnabled = false
                binding.btOtaUpgrade.showProgress()
                binding.btOtaUpgrade.setMsg(getString(R.string.ota_upgrading))

                binding.tvUpgradeFailed.isVisible = false
            }

        }

        // Runs after every branch and overrides it: deviceStatus 0 with FAILED first shows the
        // failure text, then hides it and shows the offline notice with a gray button. An
        // UPGRADING device is never shown as offline.
        if (deviceStatus != 1 && status != "UPGRADING") {
            binding.tvUpgradeFailed.isVisible = false

            binding.tvDeviceOffline.text = getString(R.string.ota_device_offline)
            binding.tvDeviceOffline.isVisible = true

            binding.btOtaUpgrade.setBackground(R.drawable.bt_gray)

        } else {
            binding.tvDeviceOffline.isVisible = false
            binding.btOtaUpgrade.setBackground(com.atmshang.xjkk.R.drawable.login)
        }
    }
}
