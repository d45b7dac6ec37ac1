/*
 * Reports a failed coupon query to the callback, with no message or coupon data.
 */
package com.galvovia.jscam.app.network

class CouponQueryFallback(
    private val block: (isSuccess: Boolean, msg: String?, couponSet: Map<String, Any>?) -> Unit
) {

    fun run() {
        block.invoke(false, null, null)
    }
}
