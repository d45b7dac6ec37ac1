/*
 * Response envelope with a code, an OTAProgressData payload and a localized message.
 */
package com.galvovia.jscam.ali.ota.bean

data class OTAProgressResponse(
    val code: Int,
    val data: OTAProgressData,
    val localizedMsg: String
)
