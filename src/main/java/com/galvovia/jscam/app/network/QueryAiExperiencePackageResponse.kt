/*
 * Reports a failed package query, passing neither message nor data.
 */
package com.galvovia.jscam.app.network

/**
 * 处理查询AI体验包请求的错误
 */
suspend fun queryAiExperiencePackageResponse(
	block: (success: Boolean, errorMessage: String?, map: Map<String,Any>?) -> Unit
) {
	block(false, null, null)
}
