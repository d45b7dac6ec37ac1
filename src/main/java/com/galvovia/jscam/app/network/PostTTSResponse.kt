/*
 * Reports a failed TTS request by passing null to the callback.
 */
package com.galvovia.jscam.app.network

/**
 * 处理PostTTS 请求的错误
 */
suspend fun postTTSResponse(
	block: (result: String?) -> Unit
) {
	block(null)
}
