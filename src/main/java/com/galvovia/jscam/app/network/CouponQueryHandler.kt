/*
 * Turns a Retrofit coupon query response into exactly one callback call, handing over the body's
 * data only when the HTTP call succeeded and the body's own status is 200.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

class CouponQueryHandler(
    private val httpResponse: Response<CommonResponse>,
    private val block: (isSuccess: Boolean, msg: String?, couponSet: Map<String, Any>?) -> Unit
) {

    fun run() {
        if (httpResponse.isSuccessful) {
            val response = httpResponse.body()
            // A 2xx reply with a missing body or another status still counts as failure, passing
            // the server's message, which is null when the body is missing.
            if (response != null && response.status == 200) {
                Log.d("NetworkUtils", "queryCoupon: success = ${httpResponse.body()?.data}")
                block.invoke(true, null, httpResponse.body()?.data)
            } else {
                Log.d("NetworkUtils", "queryCoupon: error msg = ${httpResponse.body()?.msg}")
                block.invoke(false, httpResponse.body()?.msg, null)
            }
        } else {
            // For a non-2xx reply the error body is only logged, and the callback gets neither
            // message nor data.
            Log.d("NetworkUtils", "queryCoupon: error = ${httpResponse.errorBody()?.string()}")
            block.invoke(false, null, null)
        }
    }
}
