/*
 * Reports a failed register-status update by passing false to the callback.
 */
package com.galvovia.jscam.app.network

class UpdateRegisterStatusFallback(private val block: (Boolean) -> Unit) {

    fun execute() {
        block.invoke(false)
    }
}
