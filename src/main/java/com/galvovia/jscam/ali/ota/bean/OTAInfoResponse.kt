/*
 * Response envelope with a numeric code, an OTAInfoData payload and a localized message.
 */
package com.galvovia.jscam.ali.ota.bean

data class OTAInfoResponse(
    val code: Int,
    val data: OTAInfoData,
    val localizedMsg: String
)
