/*
 * Maps a digest response to the callback: data map on success, the body's msg on a server error,
 * and nulls on an HTTP failure.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

/**
 * 处理OpenAi 摘要请求的响应
 */
suspend fun openAiDigest(
	response: Response<CommonResponse>,
	block: (success: Boolean, errorMessage: String?, map: Map<String,Any>?) -> Unit
) {
	if (response.isSuccessful) {
		// A 2xx reply still needs body status 200; a null body takes the else branch and passes a
		// null msg.
		if (response.body()?.status == 200) {
			Log.d("NetworkUtils", "openAiDigest: success = ${response.body()?.data}")
			block(true, null, response.body()?.data)
		} else {
			Log.d("NetworkUtils", "openAiDigest: error msg = ${response.body()?.msg}")
			block(false, response.body()?.msg, null)
		}
	} else {
		Log.d("NetworkUtils", "openAiDigest: error = ${response.errorBody()?.string()}")
		block(false, null, null)
	}
}
