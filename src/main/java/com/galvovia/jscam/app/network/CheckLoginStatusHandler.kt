/*
 * Turns a Retrofit response for the login-status check into a success flag and an optional server
 * message. The body's data is logged but never passed on.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

fun NetworkUtils.handleCheckLoginStatus(
    response: Response<CommonResponse>, block: (Boolean, String?) -> Unit
) {
    if (response.isSuccessful) {
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "checkLoginStatus: success = ${response.body()?.data}")
            // A body status of 200 counts as logged-in success. Callers get no payload, only true
            // and a null message.
            block(true, null)
        } else {
            Log.d("NetworkUtils", "checkLoginStatus: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg)
        }
    } else {
        Log.d("NetworkUtils", "checkLoginStatus: error = ${response.errorBody()?.string()}")
        block(false, null)
    }
}
