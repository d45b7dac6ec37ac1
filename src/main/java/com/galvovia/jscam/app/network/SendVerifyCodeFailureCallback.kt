/*
 * Reports a failed verification-code send as false, no code, and the localized generic
 * request-failure message.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString

class SendVerifyCodeFailureCallback(private val block: (success: Boolean, code: String?, message: String?) -> Unit) {
    fun invoke() {
        block(false, null, getString(R.string.error_request_failure))
    }
}
