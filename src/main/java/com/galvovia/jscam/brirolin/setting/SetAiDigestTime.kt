/*
 * Sends the request through NetworkUtils.setAiDigestTime and only logs the callback's result;
 * nothing is returned.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log

import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.SetAiDigestTimeRequest

/**
 * 設置 AI 事件摘要時間
 */
suspend fun setAiDigestTime(
    parameters: SetAiDigestTimeRequest
) {
    NetworkUtils.setAiDigestTime(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "setAiDigestTime: success = $success, msg = $msg, data = $data")
        if (success) {
            val enabled = data?.get("enabled")
            // Converted only when the value is a Number: 15.9 becomes 15, while a missing value or
            // the string "15" gives 0.
            val windowMinutes = (data?.get("windowMinutes") as? Number)?.toInt() ?: 0
            Log.d("BrirolinIPCSettingNewActivity", "setAiDigestTime: enabled = $enabled, windowMinutes = $windowMinutes")
        }
    }
}
