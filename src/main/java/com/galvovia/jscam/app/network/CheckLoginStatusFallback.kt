/*
 * Reports a failed login-status check right away, with no message.
 */
package com.galvovia.jscam.app.network

fun NetworkUtils.checkLoginStatusFallback(block: (Boolean, String?) -> Unit) {
    block(false, null)
}
