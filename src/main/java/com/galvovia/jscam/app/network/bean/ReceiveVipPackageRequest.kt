/*
 * Groups a device id, an integer device type and a country code into one request value.
 */
package com.galvovia.jscam.app.network.bean

data class ReceiveVipPackageRequest(
    val deviceId: String,
    val deviceType: Int,
    val countryCode: String
)
