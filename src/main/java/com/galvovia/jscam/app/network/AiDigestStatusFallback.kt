/*
 * Reports failure to the callback with no message or data.
 */
package com.galvovia.jscam.app.network

internal fun aiDigestStatusFallback(
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    block(false, null, null)
}
