/*
 * Hands the raw TTS reply to the callback as text, or null when the HTTP status is not 2xx.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 处理PostTTS 请求的响应，成功时回调响应内容，失败时回调null
 */
suspend fun postTTS(
	response: Response<ResponseBody>,
	block: (result: String?) -> Unit
) {
	if (response.isSuccessful) {
		block(response.body()?.string())
	} else {
		Log.d("NetworkUtils", "postTTS: error = ${response.errorBody()?.string()}")
		block(null)
	}
}
