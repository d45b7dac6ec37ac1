/*
 * Reports a failed highlights close as false, with no message and no data.
 */
package com.galvovia.jscam.app.network

internal suspend fun closeAiVideoHighlightsFailure(
    block: (Boolean, String?, Map<String, Any?>?) -> Unit
) {
    block(false, null, null)
}
