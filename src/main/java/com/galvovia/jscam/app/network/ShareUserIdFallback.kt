package com.galvovia.jscam.app.network

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.ShareUserId

// Reports a failed share user id request to the caller.
internal class ShareUserIdFallback(
    private val block: (Boolean, String?, ShareUserId?) -> Unit,
) {
    /**
     * Gives the same localized failure text as the handler's HTTP error branch.
     */
    operator fun invoke() {
        block(false, getString(R.string.error_request_failure), null)
    }
}
