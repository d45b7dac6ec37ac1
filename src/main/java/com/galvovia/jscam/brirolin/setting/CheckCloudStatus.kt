/*
 * Queries the cloud storage status through ApiService and shows it on the settings activity's
 * tvCloudStatus label. The suspend call runs in the caller's coroutine. The parsed body is then
 * handed to the UI thread through ThreadUtils, because views may only be changed there. An
 * unsuccessful HTTP response is only logged with its error body, and a successful response with a
 * null body leaves the label unchanged.
 */
package com.galvovia.jscam.brirolin.setting

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.galvovia.jscam.app.network.ApiService

internal suspend fun checkCloudStatus(
    service: ApiService,
    parameters: Map<String, String>,
    activity: BrirolinIPCSettingNewActivity
) {
    val response = service.queryCloudStatus(parameters)
    if (response.isSuccessful) {
        val response1 = response.body()
        if (response1 != null) {
            ThreadUtils.runOnUiThread(Runnable {
                val data = response1.data

                Log.e(
                    "BrirolinIPCSettingNewActivity",
                    "checkCloudStatus: $data"
                )


                // If data is null or the key is absent, the value is null, which matches neither
                // status and falls through to the inactive text.
                val storageServiceStatus = data?.get("storageServiceStatus")
                val mobileDataServiceStatus = data?.get("mobileDataServiceStatus")
                // Numeric values in the response data are parsed as Double
                if (storageServiceStatus == activity.Status_Over_Time.toDouble()) {
                    activity.mBind.tvCloudStatus.setText(com.aliyun.iot.demo.R.string.order_list_status_1)
                    return@Runnable
                }
                if (storageServiceStatus == activity.Status_Use.toDouble()) {
                    activity.mBind.tvCloudStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_activated)
                    return@Runnable
                }
                activity.mBind.tvCloudStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
            })
        }
    } else {
        // The error body is read as a string just for the log line.
        val response1 = response.errorBody()
        Log.e(
            "BrirolinIPCSettingNewActivity",
            "checkCloudStatus: errorMessage = " + response1?.string()
        )
    }
}
