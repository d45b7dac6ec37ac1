/*
 * Reports a failed old-user sync to the callback as false.
 */
package com.galvovia.jscam.app.network

internal fun reportSyncTuyaOldUserFailure(block: (Boolean) -> Unit) {
    block(false)
}
