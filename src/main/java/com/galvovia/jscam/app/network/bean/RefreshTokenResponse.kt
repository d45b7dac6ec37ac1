/*
 * Wraps a status code and message around a RefreshToken payload that may be null.
 */
package com.galvovia.jscam.app.network.bean

data class RefreshTokenResponse(
    val status: Int,
    val msg: String,
    val data: RefreshToken?
)
