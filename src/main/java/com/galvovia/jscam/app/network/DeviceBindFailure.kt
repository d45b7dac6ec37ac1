/*
 * Reports a failed device bind as false, with no message.
 */
package com.galvovia.jscam.app.network

internal suspend fun deviceBindFailure(block: (Boolean, String?) -> Unit) {
    block(false, null)
}
