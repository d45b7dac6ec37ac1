/*
 * Response envelope with a code, a list of OTAListData rows and a localized message.
 */
package com.galvovia.jscam.ali.ota.bean

data class OTAListResponse(
    val code: Int,
    val data: List<OTAListData>,
    val localizedMsg: String
)
