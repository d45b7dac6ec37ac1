/*
 * Wraps download data with a numeric code and localized message.
 */
package com.galvovia.jscam.ali.fragment.bean

data class CloudDownloadResponse(
    val code: Int,
    val data: CloudDownloadData,
    val localizedMsg: String
)
