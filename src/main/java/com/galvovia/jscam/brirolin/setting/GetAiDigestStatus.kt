/*
 * Reads the current AI digest setting and logs it. Nothing is stored or returned, so the result
 * appears only in the log.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log
import com.galvovia.jscam.app.network.NetworkUtils

internal suspend fun getAiDigestStatus(parameters: Map<String, String>) {
    NetworkUtils.getAiDigestStatus(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "getAiDigestStatus: success = $success, msg = $msg, data = $data")
        if(success){
            val enabled = data?.get("enabled")
            // Only a Number is accepted; any other value, or none, gives 0 minutes.
            val windowMinutes = data?.get("windowMinutes") as? Number
            val minutes = windowMinutes?.toInt() ?: 0
            Log.d("BrirolinIPCSettingNewActivity", "getAiDigestStatus: enabled = $enabled, windowMinutes = $minutes")
        }
    }
}
