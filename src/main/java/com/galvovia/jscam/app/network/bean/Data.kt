/*
 * Mutable holder for account id, access and refresh tokens, expiry, password and login info.
 */
package com.galvovia.jscam.app.network.bean

data class Data(
    var js_uid: String,
    var js_account: String,
    var js_accessToken: String,
    var js_refreshToken: String,
    var js_expiresIn: Int,
    var randomPassword: String,
    var tgLoginInfo: TgLoginInfo,
    var tuyaUserType: Int
)
