/*
 * Reports failure with no message to block each time run is called.
 */
package com.galvovia.jscam.app.network

class ReceiveVipPackageFallback(
    private val block: (success: Boolean, msg: String?) -> Unit
) {
    fun run() {
        block.invoke(false, null)
    }
}
