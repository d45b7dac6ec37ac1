/*
 * Reports a failed user sync as false with no message.
 */
package com.galvovia.jscam.app.network

internal fun reportSyncTuyaUserFailure(block: (Boolean, String?) -> Unit) {
    block(false, null)
}
