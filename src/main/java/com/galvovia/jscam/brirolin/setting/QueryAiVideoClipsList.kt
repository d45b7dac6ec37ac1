/*
 * Passes the request to NetworkUtils.queryAiVideoClipsList and only logs the callback's success
 * flag, message and data; nothing is returned or stored.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log

import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.AiVideoClipsListRequest

/**
 * 取得 AI 影片片段列表
 */
suspend fun queryAiVideoClipsList(
    parameters: AiVideoClipsListRequest
) {
    NetworkUtils.queryAiVideoClipsList(parameters) { success, msg, data ->
        Log.d("BrirolinIPCSettingNewActivity", "queryAiVideoClipsList: success = $success, msg = $msg, data = $data")
    }
}
