/*
 * Maps a Retrofit response for the share user id call onto the callback: the ShareUserId on a body
 * status of 200, the server message on another status, and a localized failure string when HTTP
 * fails.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.ShareUserId
import com.galvovia.jscam.app.network.bean.ShareUserResponse
import retrofit2.Response

internal class ShareUserIdHandler(
    private val response: Response<ShareUserResponse>,
    private val block: (Boolean, String?, ShareUserId?) -> Unit,
) {
    operator fun invoke() {
        if (response.isSuccessful && response.body()?.status == 200) {
            Log.d("NetworkUtils", "getShareUserId: success = ${response.body()?.data}")
            block(true, null, response.body()?.data)
        } else if (response.isSuccessful) {
            Log.d("NetworkUtils", "getShareUserId: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg, null)
        } else {
            Log.d("NetworkUtils", "getShareUserId: error = ${response.errorBody()?.string()}")
            // An HTTP failure carries no server message, so R.string.error_request_failure is sent
            // instead, the same string ShareUserIdFallback reports.
            block(false, getString(R.string.error_request_failure), null)
        }
    }
}
