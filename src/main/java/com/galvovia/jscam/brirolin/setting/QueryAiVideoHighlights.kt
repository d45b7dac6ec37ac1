/*
 * Sends the parameters through NetworkUtils.queryAiVideoHighlights and only logs the callback's
 * result, with no return value.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log

import com.galvovia.jscam.app.network.NetworkUtils

/**
 * 查詢 AI 影片摘要設定
 */
suspend fun queryAiVideoHighlights(
    parameters: Map<String, String>
) {
    NetworkUtils.queryAiVideoHighlights(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "queryAiVideoHighlights: success = $success, msg = $msg, data = $data")
        if (success) {
            // Read only on success; a null data map leaves all three values null rather than
            // failing.
            val enabled = data?.get("enabled")
            val dailyTime = data?.get("dailyTime")
            val timezone = data?.get("timezone")
            Log.d("BrirolinIPCSettingNewActivity", "queryAiVideoHighlights: enabled = $enabled, dailyTime = $dailyTime, timezone = $timezone")
        }
    }
}
