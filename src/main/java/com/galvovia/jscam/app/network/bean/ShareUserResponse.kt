/*
 * Response wrapper with a status code, a message and a ShareUserId payload that may be null.
 */
package com.galvovia.jscam.app.network.bean

data class ShareUserResponse(
    val status: Int,
    val msg: String,
    val data: ShareUserId?)
