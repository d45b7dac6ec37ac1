package com.galvovia.jscam.app.network

// Reports a failed mobile data status request to the caller.
internal class MobileDataStatusFallback(
    private val block: (Boolean, String?, Map<String, Any>?) -> Unit,
) {
    /**
     * Same result as the handler's HTTP error branch: false, null, null.
     */
    operator fun invoke() {
        block(false, null, null)
    }
}
