/*
 * Links an integer user ID to an account string, and serves as the payload of ShareUserResponse.
 */
package com.galvovia.jscam.app.network.bean

data class ShareUserId(
    val tg_userId: Int,
    val tuya_account: String,
)
