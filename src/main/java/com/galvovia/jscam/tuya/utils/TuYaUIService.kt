package com.galvovia.jscam.tuya.utils

import android.app.Activity
import android.content.Context
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.ali.ota.activity.OTAActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.torrevan.jscam1688.activity.cloud.CloudInfoActivity
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import com.torrevan.jscam1688.utils.APPConfig

/**
 * Opens the app's own pages for the tuya family's services: cloud storage, FAQ, firmware and the
 * message list.
 */
object TuYaUIService {

    fun goCloudService(context: Context, devId: String) {
        CloudInfoActivity.start(context, devId)
    }

    fun goFAQ(activity: Activity) {
        WebViewActivity.start(activity, if (APPConfig.isChina()) APPConfig.USER_FAQ_URL else APPConfig.USER_FAQ_EN_URL)
    }

    /** The firmware page; status 1 means the device is online. */
    fun goUpdate(activity: Activity, devId: String) {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        OTAActivity.start(activity, devId, device?.name ?: "", if (device?.isOnline == true) 1 else 0)
    }

    /** The messages of the first device in the home list; nothing to open without a device. */
    fun goMessageCenter(activity: Activity) {
        val device = MMKVUtils.getMyDeviceList().firstOrNull() ?: return
        FragmentEventListActivity.start(activity, device.devId, device.deviceType, device.uuid)
    }
}
