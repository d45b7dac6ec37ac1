/*
 * Reports a failed nickname change to the callback, always with a request-failure message.
 */
package com.galvovia.jscam.app.network

import com.calverex.smart.activator.ui.kit.utils.getString

/**
 * 处理修改昵称的错误
 */
suspend fun modifyNickNameResponse(
	block: (success: Boolean, errorMessage: String?) -> Unit
) {
	block(false, getString(com.aliyun.iot.demo.R.string.error_request_failure))
}
