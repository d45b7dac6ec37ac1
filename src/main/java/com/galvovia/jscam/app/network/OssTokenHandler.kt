/*
 * Handles the OSS token response: a body status of 200 starts the upload through
 * NetworkUtils.uploadOss, whose status and message become the result; otherwise the caller hears
 * of failure at once, with the server message if HTTP itself succeeded.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.OssResponse
import retrofit2.Response

internal class OssTokenHandler(
    private val response: Response<OssResponse>,
    private val block: (Boolean, String?) -> Unit,
) {
    operator fun invoke() {
        if (response.isSuccessful && response.body()?.status == 200) {
            Log.d("NetworkUtils", "getOssToken: ${response.body()}")
            // The !! holds because a null body makes the status check above false.
            NetworkUtils.uploadOss(response.body()!!) { status, msg ->
                block(status, msg)
            }
        } else if (response.isSuccessful) {
            Log.d("NetworkUtils", "getOssToken: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg)
        } else {
            Log.d("NetworkUtils", "getOssToken: error = ${response.errorBody()?.string()}")
            block(false, null)
        }
    }
}
