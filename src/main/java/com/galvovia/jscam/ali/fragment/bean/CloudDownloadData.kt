/*
 * Holds one download's URL, numeric status and progress value.
 */
package com.galvovia.jscam.ali.fragment.bean

data class CloudDownloadData(
    val url: String,
    val status: Int,
    val progress: Int
)
