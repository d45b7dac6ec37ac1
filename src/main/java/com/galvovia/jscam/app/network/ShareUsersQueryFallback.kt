/*
 * Reports a failed share users query with no message or share data.
 */
package com.galvovia.jscam.app.network

class ShareUsersQueryFallback(
    private val block: (isSuccess: Boolean, msg: String?, shareSet: Map<String, Any>?) -> Unit
) {

    fun run() {
        block.invoke(false, null, null)
    }
}
