/*
 * Maps a canReceiveVipPackage response to block(success, message, data). On success it passes the
 * body's data map. A body status other than 200 passes the body's msg. An HTTP failure passes
 * nulls after logging the error body.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Reports the outcome of the canReceiveVipPackage request to [block].
 */
internal class CanReceiveVipPackageResultHandler(
    private val response: Response<CommonResponse>,
    private val block: (Boolean, String?, Map<String, Any>?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (response.isSuccessful) {
            val commonResponse = response.body()
            // Both checks must hold. For example, HTTP 200 with a body status of 403 goes to the
            // else branch and the data is dropped.
            if (commonResponse != null && commonResponse.status == 200) {
                Log.d("NetworkUtils", "canReceiveVipPackage: success = ${response.body()?.data}")
                block(true, null, response.body()?.data)
            } else {
                Log.d("NetworkUtils", "canReceiveVipPackage: error msg = ${response.body()?.msg}")
                block(false, response.body()?.msg, null)
            }
        } else {
            // Only the log sees the error body, and the callback gets no message.
            Log.d("NetworkUtils", "canReceiveVipPackage: error = ${response.errorBody()?.string()}")
            block(false, null, null)
        }
    }
}
