/*
 * Reports a failed device type query with no type map or message.
 */
package com.galvovia.jscam.app.network

class DeviceTypeQueryFallback(
    private val block: (isSuccess: Boolean, typeMap: Map<String, String>?, msg: String?) -> Unit
) {

    fun run() {
        block.invoke(false, null, null)
    }
}
