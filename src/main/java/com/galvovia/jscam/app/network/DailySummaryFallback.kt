/*
 * Signals failure to the callback, passing neither a message nor data.
 */
package com.galvovia.jscam.app.network

internal fun dailySummaryFallback(
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    block(false, null, null)
}
