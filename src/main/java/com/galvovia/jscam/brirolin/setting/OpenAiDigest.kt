/*
 * Asks the server to turn on the AI digest and logs the enabled flag and window length returned in
 * the callback data.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log
import com.galvovia.jscam.app.network.NetworkUtils

internal suspend fun openAiDigest(parameters: Map<String, String>) {
    NetworkUtils.openAiDigest(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "openAiDigest: success = $success, msg = $msg, data = $data")
        if(success){
            val enabled = data?.get("enabled")
            // toInt truncates, so 15.9 logs as 15; a missing or non-numeric value logs as 0.
            val windowMinutes = data?.get("windowMinutes") as? Number
            val minutes = windowMinutes?.toInt() ?: 0
            Log.d("BrirolinIPCSettingNewActivity", "openAiDigest: enabled = $enabled, windowMinutes = $minutes")
        }
    }
}
