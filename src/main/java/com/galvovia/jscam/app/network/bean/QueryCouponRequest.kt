package com.galvovia.jscam.app.network.bean

/**
 * Body of the coupon query (queryCoupon).
 */
data class QueryCouponRequest(
    val countryCode: String,
    val isOnlyTuyaDevices: Boolean,
    val isUserBindDevice: Boolean
)
