/*
 * Sends the given parameters through NetworkUtils.openAiVideoHighlights and only logs what the
 * callback reports; nothing is returned or stored.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log

import com.galvovia.jscam.app.network.NetworkUtils

/**
 * 開啟 AI 影片摘要
 */
suspend fun openAiVideoHighlights(
    parameters: Map<String, String>
) {
    NetworkUtils.openAiVideoHighlights(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "openAiVideoHighlights: success = $success, msg = $msg, data = $data")
        if (success) {
            // Data may be null, so enabled, dailyTime and timezone each fall back to null in the
            // log.
            val enabled = data?.get("enabled")
            val dailyTime = data?.get("dailyTime")
            val timezone = data?.get("timezone")
            Log.d("BrirolinIPCSettingNewActivity", "openAiVideoHighlights: enabled = $enabled, dailyTime = $dailyTime, timezone = $timezone")
        }
    }
}
