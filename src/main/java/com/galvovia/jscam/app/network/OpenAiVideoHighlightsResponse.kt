/*
 * Reports a failed video-highlights request, passing neither message nor data.
 */
package com.galvovia.jscam.app.network

/**
 * 处理OpenAi 视频高光时刻请求的错误
 */
suspend fun openAiVideoHighlightsResponse(
	block: (success: Boolean, errorMessage: String?, map: Map<String,Any>?) -> Unit
) {
	block(false, null, null)
}
