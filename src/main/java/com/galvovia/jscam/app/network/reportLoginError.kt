/*
 * Sends block a failure with the generic request-failure string and null data, without inspecting
 * any response.
 */
package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.Data

// 请求失败时回调通用错误提示
internal suspend fun reportLoginError(
    block: (Boolean, String?, Data?) -> Unit
) {
    block(false, getString(R.string.error_request_failure), null)
}
