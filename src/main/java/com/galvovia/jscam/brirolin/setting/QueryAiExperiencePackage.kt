/*
 * Queries the network layer for an AI experience package offer and, in its callback, closes the
 * settings activity and sends the user onward. A successful reply marked receivable opens
 * NewDeviceGiftActivity with the activity's devId, price text, H5 link and service type. Any other
 * reply, including a failure, opens MainActivity.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils

// context is the settings activity's mActivity, which is only visible inside the activity itself
internal suspend fun queryAiExperiencePackage(
    parameters: Map<String, String>,
    activity: BrirolinScreenSettingsActivity,
    context: Context
) {
    NetworkUtils.queryAiExperiencePackage(parameters) { success, msg, data ->
        Log.d(
            "BrirolinScreenSettingsActivity",
            "queryAiExperiencePackage: success = $success, msg = $msg, data = $data"
        )
        // This runs before both branches, so the settings screen is finished whether or not the
        // query succeeded.
        ActivityUtils.finishActivity(BrirolinScreenSettingsActivity::class.java)
        if (success) {
            val priceTextInfo = data?.get("priceTextInfo").toString()
            val h5LinkUrl = data?.get("h5LinkUrl").toString()
            // Only a value equal to Boolean true counts; a missing key or any other value leads to
            // MainActivity.
            val canReceive = data?.get("canReceive") == true
            val serviceType = data?.get("serviceType") as? Number
            // A JSON number such as 2.0 becomes 2; an absent or non-numeric serviceType falls back
            // to 4.
            val type = serviceType?.toInt() ?: 4
            Log.d(
                "BrirolinScreenSettingsActivity",
                "queryAiExperiencePackage: canReceive = $canReceive, priceTextInfo = $priceTextInfo, h5LinkUrl = $h5LinkUrl, serviceType = $type"
            )
            if (canReceive) {
                NewDeviceGiftActivity.start(
                    context,
                    activity.devId,
                    priceTextInfo,
                    h5LinkUrl,
                    type
                )
            } else {
                MainActivity.start(context)
            }
        } else {
            MainActivity.start(context)
        }
    }
}
