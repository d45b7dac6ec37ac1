/*
 * Reports a failed password-reset request to the caller as false plus the localized generic
 * request-failure message.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString

class ResetPasswordFailureCallback(private val block: (success: Boolean, errorMessage: String?) -> Unit) {
    fun invoke() {
        block(false, getString(R.string.error_request_failure))
    }
}
