/*
 * Invokes the callback as a failure with a fixed error message.
 */
package com.galvovia.jscam.app.network

internal class VipLinkFallback(
    private val block: (Boolean, String?) -> Unit
) {
    operator fun invoke() {
        block(false, "getH5Link: error")
    }
}
