/*
 * Fetches VIP and AI service statuses in one request and writes each to its own label, tvVipStatus
 * and tvAiStatus, on the settings activity. It follows the same flow as the cloud status check:
 * the network call runs in the calling coroutine, and view updates are posted to the UI thread.
 * Error bodies are only logged.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.galvovia.jscam.app.network.ApiService

internal suspend fun checkVipAIStatus(service: ApiService, parameters: Map<String, String>, activity: BrirolinIPCSettingNewActivity){
    val response = service.queryVipStatus(parameters)
    if (response.isSuccessful) {
        val response1 = response.body()
        if (response1 != null) {
            ThreadUtils.runOnUiThread(Runnable {
                val data = response1.data

                Log.e(
                    "BrirolinIPCSettingNewActivity",
                    "checkVipAIStatus: $data"
                )

                // Each status is mapped on its own: Status_Over_Time gives the expired text,
                // Status_Use gives the activated text, and anything else, including null when the
                // key is absent, gives the inactive text.
                val vipServiceStatus = data?.get("vipServiceStatus")
                val aiServiceStatus = data?.get("aiServiceStatus")
                // Numeric values in the response data are parsed as Double
                if (vipServiceStatus == activity.Status_Over_Time.toDouble()) {
                    activity.mBind.tvVipStatus.setText(com.aliyun.iot.demo.R.string.order_list_status_1)
                } else if (vipServiceStatus == activity.Status_Use.toDouble()) {
                    activity.mBind.tvVipStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_activated)
                } else {
                    activity.mBind.tvVipStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                }
                // No early return is used here, so the AI label is set whichever text the VIP
                // branch chose.
                if (aiServiceStatus == activity.Status_Over_Time.toDouble()) {
                    activity.mBind.tvAiStatus.setText(com.aliyun.iot.demo.R.string.order_list_status_1)
                } else if (aiServiceStatus == activity.Status_Use.toDouble()) {
                    activity.mBind.tvAiStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_activated)
                } else {
                    activity.mBind.tvAiStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                }

            })


        }
    } else {
        val response1 = response.errorBody()
        Log.e(
            "BrirolinIPCSettingNewActivity",
            "checkVipAIStatus: errorMessage = " + response1?.string()
        )
    }
}
