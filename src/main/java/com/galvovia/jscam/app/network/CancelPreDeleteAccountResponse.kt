/*
 * Reports failure for cancelling a pre-delete account to the caller right away, with the localized
 * request-failure text and no network call.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString

fun NetworkUtils.cancelPreDeleteAccountResponse(block: (Boolean, String?) -> Unit) {
    block(false, getString(R.string.error_request_failure))
}
