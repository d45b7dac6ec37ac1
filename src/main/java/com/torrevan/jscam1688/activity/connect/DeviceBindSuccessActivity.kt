/*
 * Shows the result screen after a device has been bound, pre-fills an editable device name and
 * sends the chosen name to the vendor SDK that matches the device type. onCreate sets isBrirolin
 * from the deviceType extra. That flag then drives the name length limit, the tip text and the
 * quick-naming list that initName and initQuickNaming build. Pressing Next starts a rename call
 * guarded by an 8-second timeout message on mHandler, and the rename callback or the timeout,
 * whichever fires first, leads to goHome. goHome closes the whole binding flow and opens the next
 * screen, and for non-type-1 devices it also reports the selected device category to the backend.
 */
package com.torrevan.jscam1688.activity.connect

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBindSuccessBinding
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.core.device.manage.DeviceRename
import com.brirolin.core.device.manage.DeviceTime
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.ad.ReceiveVIPActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.setting.BrirolinScreenSettingsActivity
import com.galvovia.jscam.tuya.connect.adapter.DeviceQuickNamingAdapter
import com.galvovia.jscam.tuya.connect.bean.DeviceQuickNamingBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads devId, deviceName, iconUrl, deviceType and type from the launching Intent, so it must be
 * started through one of the start overloads or with the same extra keys.
 */
class DeviceBindSuccessActivity : BaseActivity() {

    companion object {

        private const val TAG: String = "DeviceBindSuccessActivity"

        /**
         * The only message id that mHandler handles; it is posted with an 8000 ms delay while a
         * rename request is running.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * Used when an icon URL is known; no "type" extra is put, so type falls back to 1 and
         * goHome treats it as a non-7 value.
         */
        fun start(context: Context,
                  devId: String,
                  deviceName: String,
                  iconUrl: String,
                  deviceType: Int) {
            // deviceType 1 涂鸦 2 汤加
            val intent = Intent(context, DeviceBindSuccessActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("iconUrl", iconUrl)
            intent.putExtra("deviceType", deviceType)
            context.startActivity(intent)
        }

        /**
         * Puts no "iconUrl" extra, so iconUrl below becomes the string "null" and initName shows
         * the default webcam drawable.
         */
        fun start(context: Context, devId: String, deviceName: String, deviceType: Int, type: Int) {
            // deviceType 1 涂鸦 2 汤加
            val intent = Intent(context, DeviceBindSuccessActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("deviceType", deviceType)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra gives null, and Kotlin's toString on a null String? returns the
     * four-character text "null", which is why initName compares against "null" as well as
     * emptiness.
     */
    val devId: String by lazy { (intent.getStringExtra("devId") as String?).toString() }
    private val deviceName: String by lazy { (intent.getStringExtra("deviceName") as String?).toString() }
    private val iconUrl: String by lazy { (intent.getStringExtra("iconUrl") as String?).toString() }
    /**
     * Defaults to 1 (the Tuya path) when the extra is absent.
     */
    private val deviceType: Int by lazy { intent.getIntExtra("deviceType", 1) }
    /**
     * Written once in onCreate from deviceType == 2 and read by initName, the TextWatcher,
     * initQuickNaming, modifyNameBrirolinFirstTime and onBackPressed.
     */
    private var isBrirolin: Boolean = false
    /**
     * Only the value 7 changes behaviour, and only in goHome for non-type-1 devices.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 1) }

    val mBind: ActivityBindSuccessBinding by lazy {
        ActivityBindSuccessBinding.inflate(layoutInflater)
    }
    private val quickNamingAdapter: DeviceQuickNamingAdapter by lazy {
        DeviceQuickNamingAdapter(mActivity)
    }
    /**
     * This placeholder is replaced in initHandler with a main-looper handler that reacts to
     * WAITDIALOG_TIMEOUT; the rename paths post only after that replacement.
     */
    private var mHandler = Handler()
    /**
     * Carries over onPause whether a timeout was still queued, so onResume can post it again.
     */
    private var timeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // isBrirolin must be set here, before initName and initQuickNaming, because both read it to
        // pick the length limit, tips and naming list.
        if (deviceType == 2) {
            isBrirolin = true
            initTimeZone()
            mBind.tvDeviceType.visibility = View.VISIBLE
        } else {
            isBrirolin = false
            mBind.tvDeviceType.visibility = View.GONE
        }

        initHandler()
        initName()
        initQuickNaming()

        if (deviceType == 2) {
            // 第一次绑定汤加设备时，采用默认设备名字给设备命名
            modifyNameBrirolinFirstTime()
        }

        mBind.actionBar.ivBack.visibility = View.INVISIBLE
    }

    /**
     * Records whether a timeout was queued and removes it, so the timeout cannot navigate away
     * while this screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        timeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    /**
     * The timeout is posted again with the full 8000 ms rather than the time that was left; e.g.
     * pausing 6 s into a wait gives up to 8 s more after resuming.
     */
    override fun onResume() {
        super.onResume()
        if (timeoutPending) {
            timeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
    }

    /**
     * Binds to the main looper, so handleMessage, the dialog dismissal and goHome all run on the
     * UI thread.
     */
    private fun initHandler() {
        val mainLooper = Looper.getMainLooper()
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // When the rename callback is late, the flow still leaves this screen after 8
                    // s, because it reaches goHome without a success or failure result.
                    goHome()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initName() {
        // Skips loading when iconUrl is the "null" text produced by a missing extra.
        if (iconUrl.isNotEmpty() && iconUrl != "null") {
            GlideExt.loadImage(mBind.deviceIcon, iconUrl)
        } else {
            GlideExt.loadImage(mBind.deviceIcon, R.drawable.ic_webcam)
        }

        if (deviceName.isNotEmpty() && deviceName != "null") {
            mBind.etName.setText(deviceName)
        } else {
            val myDevList = MMKVUtils.getMyDeviceList()
            val mySharedList = MMKVUtils.getSharedDeviceList()

            // Numbers the default name after all known devices; e.g. 2 own devices and 1 shared
            // device give the device_name string followed by " 4".
            val total = myDevList.size + mySharedList.size

            mBind.etName.setText(getString(R.string.device_name) + " " + (total + 1))
        }

        // 提示的文字
        if (isBrirolin) {
            mBind.tvTips.text = getString(R.string.device_name_content_20)
        } else {
            mBind.tvTips.text = getString(R.string.device_name_content)
        }
        // Sets the first state of the clear button and tip by emptiness alone; the length limit is
        // checked only once the TextWatcher sees an edit.
        val edName = mBind.etName.text
        if (edName.isNotEmpty()) {
            mBind.ivClearText.visibility = View.VISIBLE
            mBind.tvTips.visibility = View.INVISIBLE
        } else {
            mBind.ivClearText.visibility = View.GONE
            mBind.tvTips.visibility = View.VISIBLE
        }

        mBind.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The tip shows for an empty name or one over the limit; e.g. 21 characters shows
                // it for a Brirolin device (limit 20) but hides it otherwise (limit 50).
                if (s != null && (s.length > (if (isBrirolin) 20 else 50) || s.length == 0)) {
                    mBind.tvTips.visibility = View.VISIBLE
                } else {
                    mBind.tvTips.visibility = View.INVISIBLE
                }

                if (s != null && s.length != 0) {
                    mBind.ivClearText.visibility = View.VISIBLE
                } else {
                    mBind.ivClearText.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Setting empty text fires onTextChanged with length 0, which shows the tip and hides this
        // button.
        mBind.ivClearText.setOnClickListener {
            mBind.etName.setText("")
        }

        mBind.tvNext.setOnClickListener {
            val nickName = mBind.etName.text.toString()
            // Same limit and emptiness rule as the TextWatcher and modifyNameBrirolinFirstTime; keep
            // the three in step.
            if (nickName.length > (if (isBrirolin) 20 else 50) || nickName.isEmpty()) {
                return@setOnClickListener
            }

            // Any deviceType other than 1 or 2 makes Next do nothing.
            if (deviceType == 1) {
                doModifyNameTuya(devId, nickName)
            } else if (deviceType == 2) {
                doModifyNameBrirolin(devId, nickName)
            }
        }
    }

    private fun initQuickNaming() {
        mBind.rvQuickNaming.layoutManager =
            object : GridLayoutManager(mActivity, 3) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        mBind.rvQuickNaming.adapter = quickNamingAdapter

        // Each Brirolin item carries the category string that reportDeviceType sends; the name
        // text only pre-fills the field.
        if (isBrirolin) {
            // 1: 摄像头 2: 猫砂盆 3: 宠物喂食器
            quickNamingAdapter.setNewData(listOf<DeviceQuickNamingBean>(
                DeviceQuickNamingBean(R.drawable.ic_device_type_camera,
                    getString(R.string.device_name),
                    "ipc"),
                DeviceQuickNamingBean(R.drawable.ic_device_type_litter_box,
                    getString(R.string.cat_litter_box),
                    "litter_box"),
                DeviceQuickNamingBean(R.drawable.ic_device_type_bird_feeder,
                    getString(R.string.parrot_feeder),
                    "bird_feeder")
            ))

            // Preselects the camera entry, so reportDeviceType has a category even if the user
            // never taps an item.
            quickNamingAdapter.setSelected(0)
        } else {
            // Every entry here uses "ipc", and no item is preselected.
            quickNamingAdapter.setNewData(listOf<DeviceQuickNamingBean>(
                DeviceQuickNamingBean(R.drawable.ic_office_primary,
                    getString(R.string.quick_naming_office),
                    "ipc"),
                DeviceQuickNamingBean(R.drawable.ic_grage_primary,
                    getString(R.string.quick_naming_grage),
                    "ipc"),
                DeviceQuickNamingBean(
                    R.drawable.ic_balcony_primary,
                    getString(R.string.quick_naming_balcony),
                    "ipc"
                ),
                DeviceQuickNamingBean(
                    R.drawable.ic_entrance_primary,
                    getString(R.string.quick_naming_entrance),
                    "ipc"
                ),
                DeviceQuickNamingBean(
                    R.drawable.ic_living_room_primary,
                    getString(R.string.quick_naming_living_room),
                    "ipc"
                ),
                DeviceQuickNamingBean(
                    R.drawable.ic_bedroom_primary,
                    getString(R.string.quick_naming_bedroom),
                    "ipc"
                )
            ))
        }

        quickNamingAdapter.setOnClickItemListener(object : DeviceQuickNamingAdapter.OnClickItemListener {
            override fun onItemClick(position: Int, item: DeviceQuickNamingBean) {
                mBind.etName.apply {
                    // setText fires the TextWatcher, which updates the tip and clear button, and
                    // the cursor is then moved to the end of the new text.
                    setText(item.name)
                    setSelection(getText().length)
                }
            }
        })
    }

    /**
     * Runs only for deviceType 2, from onCreate, and sends the phone's current time and zone ids;
     * the result is only logged.
     */
    private fun initTimeZone() {
        val time = DateTimeUtils.getCurrentTimeId()
        val zone = DateTimeUtils.getCurrentZoneId()
        Log.d(TAG, "initTimeZone: time = $time, zone = $zone")
        DeviceTime.modifyTimeZone(devId, time, zone) {
            Log.d(TAG, "initTimeZone: it = $it")
        }
    }

    /**
     * The empty check repeats the Next guard; a valid name shows a wait dialog and restarts the
     * single pending timeout before the SDK call.
     */
    private fun doModifyNameTuya(devId: String, nickName: String?) {
        if (TextUtils.isEmpty(nickName)) {
            APPConfig.toastMsg(R.string.device_name_empty)
            return
        }

        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // If the SDK never answers, the handler dismisses the dialog and calls goHome after 8000
        // ms.
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000) // 8S 超时

        val device = ThingHomeSdk.newDeviceInstance(devId)

        device.renameDevice(nickName, object : IResultCallback {
            // Success and error are handled the same way: the pending timeout is cleared so it
            // does not fire later, and the flow moves on to goHome.
            override fun onSuccess() {
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                goHome()
            }

            override fun onError(code: String, error: String) {
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                goHome()
            }
        })
    }

    private fun doModifyNameBrirolin(devId: String, nickName: String) {
        if (TextUtils.isEmpty(nickName)) {
            APPConfig.toastMsg(R.string.device_name_empty)
            return
        }

        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000) // 8S 超时

        // Both branches are identical, so a failed rename does not keep the user on this screen.
        DeviceRename.require(devId, nickName) {
            if (it.success) {
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                goHome()
            } else {
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                goHome()
            }
        }
    }

    /**
     * Runs in onCreate after initName, so the field already holds the pre-filled or numbered name;
     * no dialog or timeout is involved, and the result is only logged.
     */
    private fun modifyNameBrirolinFirstTime() {
        val nickName = mBind.etName.text.toString()

        if (nickName.length > (if (isBrirolin) 20 else 50) || nickName.isEmpty()) {
            return
        }

        DeviceRename.require(devId, nickName) {
            Log.d(TAG, "modifyNameBrirolinFirstTime: $it")
        }
    }

    /**
     * Finishes every activity of the binding flow, this one included, before starting the next
     * screen on top.
     */
    fun goHome() {
        ActivityUtils.finishActivity(QRScannerActivity::class.java)
        ActivityUtils.finishActivity(DeviceAddActivity::class.java)
        ActivityUtils.finishActivity(TuyaBleConnectActivity::class.java)
        ActivityUtils.finishActivity(DeviceChooseWifiActivity::class.java)
        ActivityUtils.finishActivity(QRCodeActivity::class.java)
        ActivityUtils.finishActivity(DeviceBindingActivity::class.java)
        ActivityUtils.finishActivity(DeviceBindSuccessActivity::class.java)

        // Type-1 devices always go to MainActivity; other devices go to MainActivity only when
        // type is 7, otherwise to the screen settings for devId.
        if (deviceType == 1) {
            MainActivity.start(mActivity)
        } else {
            if (type == 7) {
                MainActivity.start(mActivity)
            } else {
                BrirolinScreenSettingsActivity.start(mActivity, devId, true)
            }

            // Sent for every non-type-1 device, after the next screen has been started.
            reportDeviceType()
        }
    }

    /**
     * The back arrow is hidden, so this handles the system back gesture; Brirolin devices still
     * report their category before leaving.
     */
    override fun onBackPressed() {
        if (isBrirolin) reportDeviceType()
        super.onBackPressed()
    }

    /**
     * The `!!` throws if no country is stored or it has no domainAbbreviation, before the request
     * is built.
     */
    private fun getCanReceive4gDataPlan() {
        val country = MMKVUtils.loadCountry()
        val requestParams = mapOf(
            "deviceId" to devId,
            "countryCode" to country?.domainAbbreviation!!
        )

        // The request is started from an IO coroutine, and the callback starts activities using
        // mActivity.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.canReceive4gDataPlan(requestParams) { success, message, data ->
                Log.d(TAG, "canReceive4gPackage: success = $success, msg = $message, data = $data")
                if (success) {
                    val canReceive = data?.get("canReceive")
                    // Only a value equal to Boolean true opens ReceiveVIPActivity; a missing map,
                    // a missing key or any other value leads to MainActivity.
                    if (canReceive == true) {
                        // 可以领取
                        ReceiveVIPActivity.start(mActivity, devId)
                    } else {
                        MainActivity.start(mActivity)
                    }
                } else {
                    Log.d(TAG, "canReceive4gPackage: failed msg = $message")
                    MainActivity.start(mActivity)
                }
            }
        }
    }

    /**
     * Follows the same request, country requirement and routing as getCanReceive4gDataPlan, but
     * calls the VIP package endpoint instead.
     */
    private fun getCanReceiveVipPackage() {
        val country = MMKVUtils.loadCountry()
        val requestParams = mapOf(
            "deviceId" to devId,
            "countryCode" to country?.domainAbbreviation!!
        )

        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.canReceiveVipPackage(requestParams) { success, message, data ->
                Log.d(TAG, "canReceiveVipPackage: success = $success, msg = $message, data = $data")
                if (success) {
                    val canReceive = data?.get("canReceive")
                    if (canReceive == true) {
                        // 可以领取
                        ReceiveVIPActivity.start(mActivity, devId)
                    } else {
                        MainActivity.start(mActivity)
                    }
                } else {
                    Log.d(TAG, "canReceiveVipPackage: failed msg = $message")
                    MainActivity.start(mActivity)
                }
            }
        }
    }

    private fun reportDeviceType() {
        val selectedItem = quickNamingAdapter.getSelectedItem()
        // Falls back to "ipc" when the adapter has no selected item, as in the non-Brirolin list,
        // which is never preselected.
        val type = selectedItem?.type ?: "ipc"
        val requestParams = mapOf(
            "deviceId" to devId,
            "type" to type
        )

        // Fire-and-forget: the outcome is only logged, so a failed report does not change
        // navigation.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.reportDeviceType(requestParams) { success, message ->
                Log.d(TAG, "reportDeviceType: success = $success, msg = $message")
            }
        }
    }
}
