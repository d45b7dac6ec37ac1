package com.galvovia.jscam.brirolin.utils

import android.content.Context
import android.util.Log
import com.aliyun.iot.ilop.demo.DemoApplication
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import com.galvovia.jscam.app.ai.BrirolinEventListAIActivity
import com.galvovia.jscam.app.ai.TuyaEventListAIActivity
import com.galvovia.jscam.app.network.ApiService

/**
 * 查询 AI 是否可用，并打开对应的事件列表页面
 */
internal suspend fun goMessageAction(
    service: ApiService,
    parameters: Map<String, String>,
    mActivity: Context,
    devId: String,
    deviceType: Int,
    uuid: String
) {
    val response = service.getAiAvailable(parameters)
    if (response.isSuccessful) {
        val responseBody = response.body()
        responseBody?.let {
            Log.d(DeviceUtils.TAG, "goMessage: responseBody = $it")
            // A successful response with a null body or a status other than 200 opens no list at
            // all.
            if (it.status == 200) {
                // 使用 data 里的 "available" 判断是否支持 AI
                it.data?.let { data ->
                    val aiAvailable = data["available"]
                    // Only an explicit true selects an AI list; false, null or a non-boolean value
                    // falls through to the non-AI list.
                    if (aiAvailable == true) {
                        // Type 2 opens the Brirolin AI list without uuid; every other type opens the
                        // Tuya AI list with uuid. Both use the application context.
                        if (deviceType == 2) {
                            BrirolinEventListAIActivity.start(
                                DemoApplication.application,
                                devId
                            )
                        } else {
                            TuyaEventListAIActivity.start(
                                DemoApplication.application,
                                devId,
                                uuid
                            )
                        }
                    } else {  // aiAvailable == false 或者其他情况都走非 AI 列表
                        FragmentEventListActivity.start(mActivity, devId, deviceType, uuid)
                    }
                } ?: run {
                    // data 为 null 时，默认走非 AI 列表
                    FragmentEventListActivity.start(mActivity, devId, deviceType, uuid)
                }
            }
        }
    } else {
        val errorMessage =
            response.errorBody()?.string()
        Log.e(DeviceUtils.TAG, "goMessage: errorMessage = $errorMessage")
        // 请求失败时，默认走非 AI 列表
        FragmentEventListActivity.start(mActivity, devId, deviceType, uuid)
    }
}
