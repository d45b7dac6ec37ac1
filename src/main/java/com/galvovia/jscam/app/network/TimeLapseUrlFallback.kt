/*
 * Invokes the callback as a failure with no message and no data.
 */
package com.galvovia.jscam.app.network

internal class TimeLapseUrlFallback(
    private val block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    operator fun invoke() {
        block(false, null, null)
    }
}
