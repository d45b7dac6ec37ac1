/*
 * Always reports registration as failed, with the generic request-failure text and no data,
 * without looking at any response.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.Data

suspend fun NetworkUtils.registerFailure(
    block: (isSuccessful: Boolean, msg: String?, data: Data?) -> Unit
) {
    block(false, getString(R.string.error_request_failure), null)
}
