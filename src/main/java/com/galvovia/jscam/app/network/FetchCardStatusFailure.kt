/*
 * Reports a failed card-status fetch by passing an empty string.
 */
package com.galvovia.jscam.app.network

internal suspend fun fetchCardStatusFailure(block: (String) -> Unit) {
    block("")
}
