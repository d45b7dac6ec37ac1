package com.galvovia.jscam.app.network.bean

/**
 * Body of the H5 purchase-link lookup (getH5Link).
 */
data class GetH5Request(
    val h5PageType: String,
    val deviceId: String,
    val deviceName: String,
    val signal4G: Int,
    val countryCode: String,
    val language: String,
    val iccid: String,
    val timezone: String
)
