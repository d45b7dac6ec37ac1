/*
 * Shows a device's firmware versions, lets the user start an over-the-air upgrade and follows its
 * progress. On create it queries versions through DeviceFirmware, and showOTAInfo compares the
 * current and available versions. It then either marks the device up to date or starts a 5-second
 * polling loop on the main-thread handler that calls getOTAStatus. Status replies and the upgrade
 * confirmation all end in setProgressStatus, which records currentStatus and redraws the views. A
 * per-device "clicked upgrade" flag and its timestamp, stored through MMKVUtils, outlive this
 * screen, so a later visit can show progress again; currentStatus decides what back navigation
 * does.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityOtaBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.device.manage.version.FirmwareVersion
import com.tencent.mmkv.MMKV
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.ipc.demo.double_.BrirolinDoubleMulLiveActivity
import com.galvovia.jscam.brirolin.ipc.double_.BrirolinDoubleLiveActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

/**
 * devId and mActivity are not declared here, so they are inherited from BasicSettingActivity.
 */
class BrirolinDeviceUpgradeActivity : BasicSettingActivity() {

    companion object {
        private const val TAG = "BrirolinDeviceUpgradeActivity"

        /**
         * The only message code the handler acts on; each message of this code triggers one status
         * query.
         */
        private const val GET_OTA_STATUS = 0x01
        private const val SUCCEEDED_FINISH = 0x02

        /**
         * Puts the id and name in extras under "devId" and "deviceName"; this class reads only
         * "deviceName" itself.
         */
        @JvmStatic
        fun start(context: Context, devId: String, deviceName: String) {
            val intent = Intent(context, BrirolinDeviceUpgradeActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("deviceName", deviceName)
            context.startActivity(intent)
        }
    }

    private val mBind: ActivityOtaBinding by lazy { ActivityOtaBinding.inflate(layoutInflater) }

    private val kv: MMKV by lazy { MMKV.defaultMMKV() }

    private val deviceName: String? by lazy { intent.getStringExtra("deviceName") }

    /**
     * A snapshot of the stored flag taken once in onCreate and used only by back navigation; the
     * other checks read MMKVUtils directly, so they see later changes that this field does not.
     */
    private var isClickUpgrade: Boolean = false

    /**
     * Both versions are kept as digit strings so they can be compared with toLong; an empty string
     * means the device reported none.
     */
    private var latestVersion: String = ""
    private var currentVersion: String = ""

    /**
     * Holds the last state passed to setProgressStatus ("SUCCEEDED", "UPGRADING", "TO_BE_UPGRADED"
     * or "FAILED"), or empty before any reply arrives.
     */
    private var currentStatus = ""

    /**
     * Each GET_OTA_STATUS message runs one query and re-posts itself 5000 ms later, so one message
     * starts a loop (queries at 0 s, 5 s, 10 s, …) that runs until removeMessages clears the
     * queue.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                GET_OTA_STATUS -> {
                    getOTAStatus()
                    sendEmptyMessageDelayed(GET_OTA_STATUS, 5000)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initView()
        initEvent()
        // initView has already started the asynchronous version query, so the flag is read before
        // that reply is handled.
        isClickUpgrade = MMKVUtils.getClickUpgrade(devId)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Removing the queued message ends the polling loop; nothing in onResume starts it again.
        handler.removeMessages(GET_OTA_STATUS)
        WaitDialog.dismiss()
    }

    private fun initView() {
        // The spinner stays up until the version query's callback dismisses it, whether the query
        // succeeded or failed.
        WaitDialog.show("")
        getDeviceOTAInfo()
    }

    private fun initEvent() {
        mBind.btOtaUpgrade.setOnClickListener {
            showUpgradeDialog()
        }

        mBind.actionBar.ivBack.setOnClickListener {
            Log.d(TAG, "onBackPressed: currentStatus = ${currentStatus}, isClickUpgrade = ${isClickUpgrade}")
            // Back while upgrading asks for confirmation, after a failure it leaves to the home
            // screen, and after success it goes home only if this visit began with the stored flag
            // set.
            when(currentStatus) {
                "UPGRADING" -> showQuitDialog()
                "FAILED" -> goHome()
                "SUCCEEDED" -> if(isClickUpgrade) goHome() else finish()
                else -> { finish() }
            }
        }
    }

    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed: currentStatus = ${currentStatus}, isClickUpgrade = ${isClickUpgrade}")
        // Same mapping as the toolbar back button, so the system back gesture behaves the same
        // way.
        when(currentStatus) {
            "UPGRADING" -> showQuitDialog()
            "FAILED" -> goHome()
            "SUCCEEDED" -> if(isClickUpgrade) goHome() else finish()
            else -> { finish() }
        }
    }

    private fun getDeviceOTAInfo(fromOTAStatus: Boolean = false) {
        // On failure it only shows the server message, if there is one, and the view keeps its
        // previous state; on success the versions go to showOTAInfo. getOTAStatus also calls this
        // to refresh the versions while polling.
        DeviceFirmware.queryVersion(devId) { response ->
            Log.d(TAG, "getDeviceOTAInfo: $response")
            WaitDialog.dismiss()
            if (!response.success) {
                response.message?.let {
                    APPConfig.toastMsg(it)
                }
            }else {
                showOTAInfo(response.data)
            }
        }
    }

    private fun showOTAInfo(data: FirmwareVersion?) {

        // A missing response, missing section or missing version all collapse to "".
        latestVersion = data?.available?.version ?: ""
        currentVersion = data?.current?.version ?: ""

        if (latestVersion.isNotEmpty() && currentVersion.isNotEmpty()) {
            // Compared as numbers, not text: latest "10203" against current "10105" gives 10203 >
            // 10105, so an upgrade is offered. A non-digit string would make toLong throw
            // NumberFormatException.
            if (latestVersion.toLong() > currentVersion.toLong()) {
                mBind.tvOtaLatestVersion.text = DeviceUtils.convertBrirolinFirmwareVersion(latestVersion)
                mBind.tvOtaCurrentVersion.text = getString(R.string.ota_cur_version) + " " + DeviceUtils.convertBrirolinFirmwareVersion(currentVersion)

                setProgressStatus("TO_BE_UPGRADED")
                // showOTAInfo is re-entered from each status reply, so this check keeps a second
                // polling chain from starting alongside the first.
                if (!handler.hasMessages(GET_OTA_STATUS)) {
                    handler.sendEmptyMessage(GET_OTA_STATUS)
                }

            } else {
                // An equal or older available version counts as up to date, and polling stops.
                setProgressStatus("SUCCEEDED")
                handler.removeMessages(GET_OTA_STATUS)
            }
        } else {
            // If either version is missing, the device is also shown as up to date and polling
            // stops.
            setProgressStatus("SUCCEEDED")
            handler.removeMessages(GET_OTA_STATUS)
        }
    }

    private fun confirmOTAUpgrade() {
        // Does nothing when no available version is known, so the dialog's confirm button then has
        // no effect.
        if (latestVersion.isNotEmpty()) {
            DeviceFirmware.performUpgrade(devId, latestVersion, true) { response ->
                Log.d(TAG, "confirmOTAUpgrade: $response")
                if (response.success) {
                    runOnUiThread {
                        // The flag and the timestamp saved here drive the timeout check in
                        // getOTAStatus and the button state in setProgressStatus.
                        MMKVUtils.setClickUpgrade(devId, true)
                        MMKVUtils.setClickUpgradeTime(devId)
                        setProgressStatus("UPGRADING")
                    }
                } else {
                    // On failure the stored flag stays untouched, so the view keeps offering the
                    // upgrade.
                    APPConfig.toastMsg(R.string.error_request_failure)
                }
            }
        }
    }

    private fun getOTAStatus() {
        // Replies that fail or carry no data are ignored; the next poll tries again.
        DeviceFirmware.queryStatus(devId) { response ->
            Log.d(TAG, "getOTAStatus: $response")
            if (response.success && response.data != null) {
                runOnUiThread {
                    when (response.data?.status) {
                        0 -> {
                            // Status 0 means progress only if the user has confirmed an upgrade;
                            // without the flag it just shows the upgrade offer.
                            if (MMKVUtils.getClickUpgrade(devId)) {
                                setProgressStatus("UPGRADING")

                                // Re-reading the versions lets showOTAInfo switch to SUCCEEDED
                                // once the current version reaches the available one.
                                getDeviceOTAInfo()

                                val currentTime = System.currentTimeMillis()
                                val upgradeTime = MMKVUtils.getClickUpgradeTime(devId)
                                Log.d(TAG, "getOTAStatus: currentTime = $currentTime, upgradeTime = $upgradeTime")
                                // 300000 ms is five minutes. With the confirmation stored at time
                                // T, a poll at T + 301000 ms shows the timeout dialog and stops
                                // polling.
                                if (currentTime - upgradeTime > 300000) { // 5分钟
                                    showTimeoutDialog()
                                    handler.removeMessages(GET_OTA_STATUS)
                                }
                            } else {
                                setProgressStatus("TO_BE_UPGRADED")
                            }
                        }
                        1 -> {
                            // Polling keeps running after a failure, and each later status 1 reply
                            // redraws the FAILED state.
                            setProgressStatus("FAILED")
                        }
                        2 -> {
                            // Status 2 only refreshes the versions; showOTAInfo then decides
                            // between SUCCEEDED and TO_BE_UPGRADED.
                            getDeviceOTAInfo()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The single place where the view state changes: it stores the status, sets icon, text, button
     * and tip visibility for that status, then checks whether the device is online.
     */
    private fun setProgressStatus(status: String) {

        Log.d(TAG, "setProgressStatus: status = $status")

        currentStatus = status

        when (status) {
            "SUCCEEDED" -> {
                // Success clears the stored flag, so a later visit starts from the plain upgrade
                // offer rather than showing progress.
                MMKVUtils.setClickUpgrade(devId, false)

                mBind.ivOtaUpgrade.visibility = View.GONE
                mBind.ivOtaSuccess.visibility = View.VISIBLE

                mBind.tvOtaLatestVersion.text = getString(R.string.upgrade_already_latest)
                mBind.tvOtaLatestVersion.setTextColor(Color.BLACK)
                mBind.tvOtaCurrentVersion.text =
                    getString(R.string.ota_cur_version) + " " + DeviceUtils.convertBrirolinFirmwareVersion(
                        currentVersion
                    )

                mBind.btOtaUpgrade.visibility = View.GONE
                mBind.btOtaUpgrade.isEnabled = false
                mBind.btOtaUpgrade.hideProgress()

                mBind.tvUpgradeFailed.visibility = View.GONE
                mBind.tvUpgradeTips.visibility = View.GONE
            }
            "UPGRADING" -> {
                mBind.ivOtaUpgrade.visibility = View.VISIBLE
                mBind.ivOtaSuccess.visibility = View.GONE

                mBind.tvOtaLatestVersion.setTextColor(resources.getColor(R.color.primaryColor))

                mBind.btOtaUpgrade.visibility = View.VISIBLE
                mBind.btOtaUpgrade.isEnabled = false
                mBind.btOtaUpgrade.showProgress()
                mBind.btOtaUpgrade.setMsg(getString(R.string.ota_upgrading))

                mBind.tvUpgradeFailed.visibility = View.GONE
                mBind.tvUpgradeTips.visibility = View.VISIBLE
            }
            "TO_BE_UPGRADED" -> {
                // With no available version the views stay as they were, but currentStatus still
                // becomes "TO_BE_UPGRADED".
                if (latestVersion.isNotEmpty()) {
                    mBind.ivOtaUpgrade.visibility = View.VISIBLE
                    mBind.ivOtaSuccess.visibility = View.GONE

                    mBind.tvOtaLatestVersion.setTextColor(resources.getColor(R.color.primaryColor))

                    mBind.btOtaUpgrade.visibility = View.VISIBLE

                    mBind.tvUpgradeFailed.visibility = View.GONE
                    mBind.tvUpgradeTips.visibility = View.VISIBLE

                    // The button follows the stored flag, so a confirmed upgrade keeps showing
                    // progress even when status replies say it has not started.
                    if(!MMKVUtils.getClickUpgrade(devId)) {
                        mBind.btOtaUpgrade.isEnabled = true
                        mBind.btOtaUpgrade.hideProgress()
                        mBind.btOtaUpgrade.setMsg(getString(R.string.ota_go_update))
                    }else{
                        mBind.btOtaUpgrade.isEnabled = false
                        mBind.btOtaUpgrade.showProgress()
                        mBind.btOtaUpgrade.setMsg(getString(R.string.ota_upgrading))
                    }


                }
            }
            "FAILED" -> {
                // Failure clears the flag so the button becomes clickable again for a retry.
                MMKVUtils.setClickUpgrade(devId, false)

                mBind.ivOtaUpgrade.visibility = View.VISIBLE
                mBind.ivOtaSuccess.visibility = View.GONE

                mBind.tvOtaLatestVersion.setTextColor(resources.getColor(R.color.primaryColor))

                mBind.btOtaUpgrade.visibility = View.VISIBLE
                mBind.btOtaUpgrade.isEnabled = true
                mBind.btOtaUpgrade.hideProgress()
                mBind.btOtaUpgrade.setMsg(getString(R.string.ota_go_update))

                mBind.tvUpgradeFailed.visibility = View.VISIBLE
                mBind.tvUpgradeTips.visibility = View.GONE
            }
            else -> {
            }
        }

        // The online check runs only when no upgrade is pending. An offline device greys the
        // button and shows the offline text unless the status is "UPGRADING"; an online one hides
        // that text and restores the normal background.
        if (!MMKVUtils.getClickUpgrade(devId)) {
            DeviceUtils.getDeviceOnlineStatus(devId) {
                if (!it && status != "UPGRADING") {
                    mBind.tvUpgradeFailed.visibility = View.GONE
                    mBind.tvDeviceOffline.text = getString(R.string.ota_device_offline)
                    mBind.tvDeviceOffline.visibility = View.VISIBLE
                    mBind.btOtaUpgrade.setBackground(R.drawable.bt_gray)
                    mBind.tvUpgradeTips.visibility = View.GONE
                }else{
                    mBind.tvDeviceOffline.visibility = View.GONE
                    mBind.btOtaUpgrade.setBackground(com.atmshang.xjkk.R.drawable.login)
                }
            }
        }
    }

    private fun showUpgradeDialog() {
        // Confirming starts the upgrade request before the dialog closes; cancel only closes it.
        CustomDialog.build()
            .setCustomView(object :
                OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    dialog ?: return
                    v ?: return

                    val mBind = MenuDialogTitleBinding.bind(v)

                    mBind.tvTitle.setText(R.string.user_tips)
                    mBind.tvContent.setText(R.string.ota_update_alert_msg)

                    mBind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }

                    mBind.tvSure.setOnClickListener {
                        // 升级设备
                        Log.d(TAG, "showUpgradeDialog: click upgrade")
                        confirmOTAUpgrade()
                        dialog.dismiss()
                    }

                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    private fun showQuitDialog() {
        // Shown only for back navigation during an upgrade; confirming leaves to the home screen
        // and does not cancel the upgrade.
        CustomDialog.build()
            .setCustomView(object :
                OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    dialog ?: return
                    v ?: return

                    val mBind = MenuDialogTitleBinding.bind(v)

                    mBind.tvTitle.setText(R.string.ota_back_to_home_title)
                    mBind.tvContent.setText(R.string.ota_back_to_home_content)

                    mBind.tvSure.setText(R.string.goback)

                    mBind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }

                    mBind.tvSure.setOnClickListener {
                        // 关闭当前页面
                        goHome()

                        dialog.dismiss()
                    }
                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    private fun showTimeoutDialog() {
        // Cannot be dismissed by tapping outside or pressing back. Its only button clears the
        // stored flag, so the next visit shows the offer again, then closes this screen.
        CustomDialog.build()
            .setCustomView(object :
                OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    dialog ?: return
                    v ?: return

                    val mBind = MenuDialogTitleBinding.bind(v)

                    mBind.tvTitle.setText(R.string.user_tips)
                    mBind.tvContent.setText(com.example.tuyauilib.R.string.ota_upgrade_timeout)

                    mBind.tvSure.setText(com.example.tuyauilib.R.string.ota_I_know)

                    mBind.tvCancel.visibility = View.GONE
                    mBind.divider.visibility = View.GONE

                    mBind.tvSure.setOnClickListener {
                        // 关闭当前页面
                        MMKVUtils.setClickUpgrade(devId, false)
                        finish()

                        dialog.dismiss()
                    }

                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
            .setDefaultMask().show()
    }

    private fun goHome() {
        // Closes this screen and every settings or live screen of these device classes that is
        // open, then opens MainActivity, so back from home cannot return to them.
        ActivityUtils.finishActivity(
            BrirolinDeviceUpgradeActivity::class.java
        )
        ActivityUtils.finishActivity(BrirolinIPCSettingNewActivity::class.java)
        ActivityUtils.finishActivity(BrirolinLiveActivity::class.java)
        ActivityUtils.finishActivity(BrirolinDoubleMulLiveActivity::class.java)
        ActivityUtils.finishActivity(BrirolinDoubleLiveActivity::class.java)
        MainActivity.start(mActivity)
    }
}
