/*
 * Requests that AI video highlights be turned off, and only logs the success flag, message and
 * data the callback receives.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log
import com.galvovia.jscam.app.network.NetworkUtils

internal suspend fun closeAiVideoHighlights(parameters: Map<String, String>) {
    NetworkUtils.closeAiVideoHighlights(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "closeAiVideoHighlights: success = $success, msg = $msg, data = $data")
    }
}
