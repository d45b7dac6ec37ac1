/*
 * Pairs a status code and message with a Data payload that may be null.
 */
package com.galvovia.jscam.app.network.bean

data class RegisterResponse(
    val status: Int,
    val msg: String,
    val data: Data?
)
