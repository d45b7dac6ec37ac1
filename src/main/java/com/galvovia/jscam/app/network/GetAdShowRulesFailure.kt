/*
 * Reports a failed ad-show-rules load as false, with no message and no rules.
 */
package com.galvovia.jscam.app.network

internal suspend fun getAdShowRulesFailure(block: (Boolean, String?, Map<String, Any>?) -> Unit) {
    block(false, null, null)
}
