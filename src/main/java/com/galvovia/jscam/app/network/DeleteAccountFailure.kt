/*
 * Reports a failed account deletion as false, with the error_request_failure string resource as
 * the message.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString

internal suspend fun deleteAccountFailure(block: (Boolean, String?) -> Unit) {
    block(false, getString(R.string.error_request_failure))
}
