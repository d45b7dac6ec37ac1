/*
 * Invokes the callback as a failure, passing neither a message nor user info data.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.UserInfoData

internal class UserInfoFallback(
    private val block: (Boolean, String?, UserInfoData?) -> Unit
) {
    operator fun invoke() {
        block(false, null, null)
    }
}
