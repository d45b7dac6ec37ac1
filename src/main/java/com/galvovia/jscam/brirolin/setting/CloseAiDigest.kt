/*
 * Asks the server to turn off the AI digest and logs the outcome, including the returned enabled
 * flag and the window length in minutes.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log
import com.galvovia.jscam.app.network.NetworkUtils

internal suspend fun closeAiDigest(parameters: Map<String, String>) {
    NetworkUtils.closeAiDigest(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "closeAiDigest: success = $success, msg = $msg, data = $data")
        if(success){
            val enabled = data?.get("enabled")
            // A missing or non-numeric windowMinutes becomes 0, and toInt truncates, so 30.7 logs
            // as 30.
            val windowMinutes = data?.get("windowMinutes") as? Number
            val minutes = windowMinutes?.toInt() ?: 0
            Log.d("BrirolinIPCSettingNewActivity", "closeAiDigest: enabled = $enabled, windowMinutes = $minutes")
        }
    }
}
