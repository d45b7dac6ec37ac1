/*
 * Turns a Retrofit response carrying a CommonResponse into exactly one callback call with a
 * success flag and either a link or a message. Success needs HTTP success, body status 200 and an
 * h5LinkUrl entry in the body's data.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal class VipLinkHandler(
    private val httpResponse: Response<CommonResponse>,
    private val block: (Boolean, String?) -> Unit
) {
    operator fun invoke() {
        if (httpResponse.isSuccessful) {
            httpResponse.body()?.let {
                if (it.status != 200) {
                    Log.d("NetworkUtils", "getH5Link: error msg = ${it.msg}")
                    block(false, it.msg)
                } else {
                    // Status 200 is not enough: a null data map or a missing h5LinkUrl key is
                    // still a failure.
                    val link = it.data?.get("h5LinkUrl")
                    if (link == null) {
                        Log.d("NetworkUtils", "getVIPLink: no link in data = ${it.data}")
                        block(false, it.msg)
                    } else {
                        Log.d("NetworkUtils", "getVIPLink: success = ${it.data}")
                        // The map value is turned into a string, so a non-string value is passed
                        // as its toString text.
                        block(true, link.toString())
                    }
                }
            } ?: run {
                // A successful response with no body fails with a null message.
                Log.d("NetworkUtils", "getH5Link: error msg = null")
                block(false, null)
            }
        } else {
            Log.d("NetworkUtils", "getH5Link: error = ${httpResponse.errorBody()?.string()}")
            // Unlike the empty-body case, an HTTP error sends this fixed non-null message.
            block(false, "getH5Link: error")
        }
    }
}
