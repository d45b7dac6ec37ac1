/*
 * Holds the device, country, language and numeric type sent with a cloud-package request.
 */
package com.galvovia.ad.request

data class ReceiveCloudRequest(
    val deviceId: String,
    val countryCode: String,
    val language: String,
    val type:Int
)
