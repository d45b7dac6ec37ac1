/*
 * Reports failure for closing the AI digest right away, with no message and no data.
 */
package com.galvovia.jscam.app.network

fun NetworkUtils.closeAiDigestFallback(block: (Boolean, String?, Map<String, Any>?) -> Unit) {
    block(false, null, null)
}
