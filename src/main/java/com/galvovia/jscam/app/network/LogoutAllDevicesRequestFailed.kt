/*
 * Tells the callback that the logout-all-devices request failed, passing false and the generic
 * failure message.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString

/**
 * 退出所有设备请求失败
 */
internal class LogoutAllDevicesRequestFailed(
    private val block: (success: Boolean, message: String) -> Unit) {

    fun report() = block.invoke(false, getString(R.string.error_request_failure))
}
