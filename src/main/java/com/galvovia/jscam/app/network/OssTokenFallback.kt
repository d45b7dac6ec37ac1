package com.galvovia.jscam.app.network

// Reports a failed OSS token request to the caller.
internal class OssTokenFallback(
    private val block: (Boolean, String?) -> Unit,
) {
    /**
     * Failure with no message, like the handler's HTTP error branch.
     */
    operator fun invoke() {
        block(false, null)
    }
}
