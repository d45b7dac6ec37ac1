/*
 * Turns the log report response into a toast and a log line, counting success only when the HTTP
 * call succeeded and the body reports status 200.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import com.example.tuyauilib.R
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal fun reportLogResult(response: Response<CommonResponse>) {
    val body = response.body()
    if (response.isSuccessful) {
        // A missing body or any other status, such as 500, counts as failure.
        if (body != null && body.status == 200) {
            Log.d(DeviceUtils.TAG, "reportLog: success = ${body.data}")
            APPConfig.toastMsg(R.string.log_upload_success)
        } else {
            APPConfig.toastMsg(R.string.device_network_upload_fail)
            Log.e(DeviceUtils.TAG, "reportLog: error = ${body?.data}")
        }
    } else {
        APPConfig.toastMsg(R.string.device_network_upload_fail)
        val error = response.errorBody()?.string()
        Log.d(DeviceUtils.TAG, "reportLog: error = $error")
    }
}
