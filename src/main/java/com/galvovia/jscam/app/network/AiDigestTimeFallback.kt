/*
 * Reports a failed AI digest time call with no message or data.
 */
package com.galvovia.jscam.app.network

internal fun reportAiDigestTimeFailure(
    block: (Boolean, String?, Map<String, Any>?) -> Unit,
) {
    block(false, null, null)
}
