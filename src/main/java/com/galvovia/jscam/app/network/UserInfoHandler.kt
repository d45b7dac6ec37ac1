/*
 * Turns a Retrofit response carrying a UserInfoResponse into exactly one callback call. It is a
 * success with the body's data only when the HTTP call succeeded and the body status is 200.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.UserInfoData
import com.galvovia.jscam.app.network.bean.UserInfoResponse
import retrofit2.Response

internal class UserInfoHandler(
    private val httpResponse: Response<UserInfoResponse>,
    private val block: (Boolean, String?, UserInfoData?) -> Unit
) {
    operator fun invoke() {
        if (httpResponse.isSuccessful) {
            httpResponse.body()?.let {
                // An HTTP success with any status other than 200 is a failure that forwards the
                // server's msg.
                if (it.status != 200) {
                    Log.d("NetworkUtils", "getUserInfo: error msg = ${it.msg}")
                    block(false, it.msg, null)
                } else {
                    Log.d("NetworkUtils", "getUserInfo: success = ${it.data}")
                    block(true, null, it.data)
                }
            } ?: run {
                Log.d("NetworkUtils", "getUserInfo: error msg = null")
                block(false, null, null)
            }
        } else {
            // An HTTP error sends no message to the callback; the error body is only logged.
            Log.d("NetworkUtils", "getUserInfo: error = ${httpResponse.errorBody()?.string()}")
            block(false, null, null)
        }
    }
}
