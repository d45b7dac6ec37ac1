package com.galvovia.jscam.app.network.bean

/**
 * Body of the VIP link lookup (getVIPLink) made from a scanned code.
 */
data class GetVIPLinkRequest(
    val qrContent: String,
    val tgAccessToken: String,
    val countryCode: String,
    val language: String
)
