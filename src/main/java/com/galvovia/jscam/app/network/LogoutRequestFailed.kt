/*
 * Reports a failed logout request to the callback as false plus the generic failure message.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString

/**
 * 退出登录请求失败
 */
internal class LogoutRequestFailed(
    private val block: (success: Boolean, message: String) -> Unit
) {

    fun report() = block.invoke(false, getString(R.string.error_request_failure))
}
