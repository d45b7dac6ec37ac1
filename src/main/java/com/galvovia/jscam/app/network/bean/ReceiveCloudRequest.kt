/*
 * Bundles a device id, country code, language and integer type into one immutable request value.
 */
package com.galvovia.jscam.app.network.bean

data class ReceiveCloudRequest(
    val deviceId: String,
    val countryCode: String,
    val language: String,
    val type: Int
)
