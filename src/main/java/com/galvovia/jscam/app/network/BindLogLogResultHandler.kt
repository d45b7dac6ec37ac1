/*
 * Turns the Retrofit response of the bindLogLog request into a callback. The block gets true and
 * no message only when the HTTP call succeeded and the body's status field is 200. Otherwise it
 * gets false, with the body's msg when a body was parsed.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Reports the outcome of the bindLogLog request to [block].
 */
internal class BindLogLogResultHandler(
    private val response: Response<CommonResponse>,
    private val block: (Boolean, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (response.isSuccessful) {
            val commonResponse = response.body()
            // An HTTP 2xx alone is not enough. A missing body, or a body status such as 401, goes
            // to the failure branch.
            if (commonResponse != null && commonResponse.status == 200) {
                Log.d("NetworkUtils", "bindLogLog: success")
                block(true, null)
            } else {
                Log.d("NetworkUtils", "bindLogLog: error msg = ${response.body()?.msg}")
                block(false, response.body()?.msg)
            }
        } else {
            // The error body is only logged. It is not passed on, so the callback gets a null
            // message here.
            Log.d("NetworkUtils", "bindLogLog: error = ${response.errorBody()?.string()}")
            block(false, null)
        }
    }
}
