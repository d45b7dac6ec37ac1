/*
 * Shows read-only details for one device, identified by the devId inherited from
 * BasicSettingActivity. onCreate inflates the binding and then initView fills each row. The time
 * zone comes from the MMKVUtils device record, firmware version and activation time come from the
 * DPSettingUtils device bean, and the cached data points 12, 246 and 238 supply Wi-Fi SSID, the 4G
 * info string and the MAC address. Rows with no data are hidden in two passes: handleDpsView
 * checks the DP key set, then initView checks each value. onDestroy calls
 * DPSettingUtils.unRegisterListener to pair with the listener registered in onCreate.
 */
package com.galvovia.jscam.tuya.setting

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
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlin.jvm.JvmStatic

class TuyaDeviceInfoActivity : BasicSettingActivity() {
    private val mBind by lazy { ActivityTuyaDeviceInfoBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15+，通过设置padding来适配状态栏
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initView()

        // 监听数据点变化
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑所有监听事件
        DPSettingUtils.unRegisterListener()
    }

    /**
     * handleDpsView runs first, and both passes only ever set GONE, never VISIBLE. A row hidden by
     * either pass therefore stays hidden.
     */
    private fun initView(){
        // 对于没有的属性，对应隐藏列表项
        handleDpsView()

        // 设备ID
        mBind.itemDeviceId.setContent(devId)
        // Copies the raw devId to the clipboard as plain text. "label" is only the clip's
        // description, not the pasted content.
        mBind.itemDeviceId.ivCopy.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", devId)
            clipboard.setPrimaryClip(clip)
            APPConfig.toastMsg(R.string.copyed_tips)
        }

        // 设备时区
        val device = MMKVUtils.getDeviceById(devId)
        // Without a stored device record, the time zone row keeps its layout default rather than
        // being hidden.
        if (null != device) {
            mBind.itemDeviceTimeZone.setContent(device.timezoneId)
        }

        // 固件版本
        val bean = DPSettingUtils.getDeviceBean(devId)
        // A null bean leaves both firmware version and activation time at their layout defaults.
        // The bean time is in seconds, so a value of 60 becomes 60000 ms before formatting.
        if (bean != null) {
            mBind.itemFirmwareVersion.setContent(bean.verSw)

            // 激活时间，将秒时间戳转毫秒时间戳
            mBind.itemActivationTime.setContent(DateTimeUtils.getPreciseTimeFormat(bean.time * 1000))
        }

        // WiFi SSID
        val wifiSSID = DPSettingUtils.queryValueByDPID(devId, "12").toString()
        // The query result is turned into a string before testing, so an absent value can arrive
        // as the text "null". Both that text and an empty string hide the row.
        if(wifiSSID.isNotEmpty() && wifiSSID != "null"){
            mBind.itemWifiSsid.setContent(wifiSSID)
        }else{
            mBind.itemWifiSsid.visibility = View.GONE
        }

        // IMEI和ICCID
        val info4g = DPSettingUtils.queryValueByDPID(devId, "246").toString()
        Log.d("TuyaDeviceInfoActivity", "initView: info4g = $info4g")
        // DP 246 is parsed for imei and iccid pairs, so "imei=123,iccid=AB9" gives ("123", "AB9").
        // Each half may be null on its own, and a null or empty half hides only its own row.
        val imei = getImeiAndIccid(info4g).first
        val iccid = getImeiAndIccid(info4g).second
        if (!imei.isNullOrEmpty()) {
            mBind.itemImei.setContent(imei)
        }else{
            mBind.itemImei.visibility = View.GONE
        }
        if (!iccid.isNullOrEmpty()) {
            mBind.itemIccid.setContent(iccid)
        }else{
            mBind.itemIccid.visibility = View.GONE
        }

        // MAC地址
        val macAddress = DPSettingUtils.queryValueByDPID(devId, "238").toString()
        if(macAddress.isNotEmpty() && macAddress != "null"){
            mBind.itemMacAddress.setContent(macAddress)
        }else{
            mBind.itemMacAddress.visibility = View.GONE
        }
    }

    /**
     * 处理保存的数据，隐藏不存在的数据对应列表项
     */
    private fun handleDpsView() {
        val dps = DPSettingUtils.queryAllDps(devId)
        Log.d("TuyaDeviceInfoActivity", "handleDpsView: dps = $dps")
        // A null DP map skips all hiding here, leaving the per-value checks in initView to decide.
        if (dps != null) {
            val macExists = dps.keys.any { it == "238" }
            val wifiInfo = dps.keys.any { it == "12" }
            if(!macExists){
                mBind.itemMacAddress.visibility = View.GONE
            }
            if(!wifiInfo){
                mBind.itemWifiSsid.visibility = View.GONE
            }
            // An empty MAC value hides the row even when key 238 exists. initView repeats this
            // check and also treats the text "null" as empty.
            if(DPSettingUtils.queryValueByDPID(devId, "238").toString().isEmpty()){
                mBind.itemMacAddress.visibility = View.GONE
            }
        }

    }

    /**
     * Each regex takes only its first match, and a match stops at the first character outside its
     * set. An imei must be digits, while an iccid may be letters or digits, so "iccid=89AB-1"
     * yields "89AB". An absent key gives null for that half.
     */
    private fun getImeiAndIccid(input: String): Pair<String?, String?> {
        // 使用正则表达式提取 iccid 和 imei
        val imeiRegex = Regex("""imei=([0-9]+)""")
        val iccidRegex = Regex("""iccid=([0-9A-Za-z]+)""")

        val imeiMatch = imeiRegex.find(input)
        val iccidMatch = iccidRegex.find(input)

        // 如果找到匹配项，则返回对应的值，否则返回 null
        val imei = imeiMatch?.groupValues?.get(1)
        val iccid = iccidMatch?.groupValues?.get(1)

        return Pair(imei, iccid)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val starter = Intent(context, TuyaDeviceInfoActivity::class.java)
                .putExtra("devId", devId)
            context.startActivity(starter)
        }
    }
}
