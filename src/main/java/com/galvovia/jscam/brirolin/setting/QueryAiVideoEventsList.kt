/*
 * Passes the request to NetworkUtils.queryAiVideoEventsList and only logs the callback's success
 * flag, message and data; nothing is returned or stored.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log

import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.AiVideoEventsListRequest

/**
 * 取得 AI 影片事件列表
 */
suspend fun queryAiVideoEventsList(
    parameters: AiVideoEventsListRequest
) {
    NetworkUtils.queryAiVideoEventsList(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "queryAiVideoEventsList: success = $success, msg = $msg, data = $data")
    }
}
