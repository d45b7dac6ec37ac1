/*
 * Reports a failed data plan request to the callback without a message.
 */
package com.galvovia.jscam.app.network

class DataPlanReceiveFallback(
    private val block: (isSuccess: Boolean, msg: String?) -> Unit
) {

    fun run() {
        block.invoke(false, null)
    }
}
