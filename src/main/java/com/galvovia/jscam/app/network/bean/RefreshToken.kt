/*
 * Holds access and refresh token strings, the integer js_expiresIn and a nested TgLoginInfo
 * together.
 */
package com.galvovia.jscam.app.network.bean

data class RefreshToken(
    val js_accessToken: String,
    val js_refreshToken: String,
    val js_expiresIn: Int,
    val tgTokenInfo: TgLoginInfo
)
