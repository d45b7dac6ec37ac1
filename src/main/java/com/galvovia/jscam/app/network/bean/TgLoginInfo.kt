/*
 * Pairs a user id with access and refresh tokens and expiresIn.
 */
package com.galvovia.jscam.app.network.bean

data class TgLoginInfo(
    val userId: Int,
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Int
)
