/*
 * Reduces a finished Retrofit response for the coupon request to one call of block; unlike the
 * package callbacks, success also passes the body's msg.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

class ReceiveCouponCallback(
    private val response: Response<CommonResponse>,
    private val block: (success: Boolean, msg: String?) -> Unit
) {
    fun run() {
        if (response.isSuccessful) {
            // A null body gives a null status, so it counts as failure with a null message.
            if (response.body()?.status == 200) {
                Log.d("NetworkUtils", "receiveCoupon: success, msg = ${response.body()?.msg}")
                block.invoke(true, response.body()?.msg)
            } else {
                Log.d("NetworkUtils", "receiveCoupon: error, msg = ${response.body()?.msg}")
                block.invoke(false, response.body()?.msg)
            }
        } else {
            Log.d("NetworkUtils", "receiveCoupon: error = ${response.errorBody()?.string()}")
            block.invoke(false, null)
        }
    }
}
