/*
 * Pulls the h5LinkUrl entry from a successful reply and hands it to the callback as a string,
 * reporting failures the same way as the other handlers.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.galvovia.jscam.app.network.bean.CommonResponse

import retrofit2.Response

internal fun handleH5Link(
    response: Response<CommonResponse>,
    block: (Boolean, String?, String?) -> Unit
) {
    if (response.isSuccessful) {
        if (response.body() != null && response.body()!!.status == 200) {
            Log.d("NetworkUtils", "getH5Link: success = " + response.body()?.data)
            val result = response.body()?.data
            // Any value type is passed through toString, so a numeric entry arrives as its text
            // form and a non-string object as its toString output.
            val h5Link = result?.get("h5LinkUrl")
            // A missing h5LinkUrl or data is delivered
            // as a null link.
            block(true, null, h5Link?.toString())
        } else {
            Log.d("NetworkUtils", "getH5Link: error msg = " + response.body()?.msg)
            block(false, response.body()?.msg, null)
        }
    } else {
        Log.d("NetworkUtils", "getH5Link: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
