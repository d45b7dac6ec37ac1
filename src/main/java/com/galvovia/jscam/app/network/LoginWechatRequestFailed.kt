/*
 * Reports a failed WeChat login request to the callback with success false, the generic failure
 * text and no data.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.Data

internal class LoginWechatRequestFailed(
    private val block: (success: Boolean, message: String?, data: Data?) -> Unit
) {

    fun report() = block.invoke(false, getString(R.string.error_request_failure), null)
}
