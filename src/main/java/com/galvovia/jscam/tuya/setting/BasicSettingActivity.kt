/*
 * Base for device setting screens: it reads the devId extra, closes the screen when that extra is
 * missing or empty, and wakes a low-power device that is sleeping before subclass code continues.
 */
package com.galvovia.jscam.tuya.setting

import android.os.Bundle

import com.torrevan.jscam1688.base.BaseActivity
import com.galvovia.jscam.tuya.utils.DeviceUtils

open class BasicSettingActivity : BaseActivity() {
    lateinit var devId: String
        protected set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        devId = intent.getStringExtra("devId") ?: ""
        if (devId.isEmpty()) {
            finish()
            return
        }
        //可能是低功耗设备，唤醒一下
        if (DeviceUtils.isLowPowerDevice(devId) && DeviceUtils.isLowPowerDeviceSleeping(devId)) {
            DeviceUtils.wakeLowPowerDevice(devId)
        }
    }

}
