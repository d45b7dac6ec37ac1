/*
 * Maps a Retrofit response to a data plan request into a success flag and an optional message for
 * the callback. The response data is logged but never passed on.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

class DataPlanReceiveHandler(
    private val httpResponse: Response<CommonResponse>,
    private val block: (isSuccess: Boolean, msg: String?) -> Unit
) {

    fun run() {
        if (httpResponse.isSuccessful) {
            val response = httpResponse.body()
            // Success needs both a 2xx HTTP code and a body whose status is 200. A null body falls
            // to the failure branch with a null message.
            if (response != null && response.status == 200) {
                Log.d(
                    "NetworkUtils", "receive4gDataPlan: success = ${
                        httpResponse.body()?.data
                    }"
                )
                block.invoke(true, null)
            } else {
                Log.d(
                    "NetworkUtils", "receive4gDataPlan: error msg = ${
                        httpResponse.body()?.msg
                    }"
                )
                block.invoke(false, httpResponse.body()?.msg)
            }
        } else {
            // For non-2xx replies the error body text goes only to the log, so the callback sees
            // failure with no message.
            Log.d(
                "NetworkUtils",
                "receive4gDataPlan: error = ${httpResponse.errorBody()?.string()}"
            )
            block.invoke(false, null)
        }
    }
}
