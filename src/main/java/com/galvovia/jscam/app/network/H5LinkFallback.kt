package com.galvovia.jscam.app.network

// Reports a failed H5 link request to the caller.
internal class H5LinkFallback(
    private val block: (Boolean, String?, String?) -> Unit,
) {
    /**
     * Always reports failure, with no message and no data.
     */
    operator fun invoke() {
        block(false, null, null)
    }
}
