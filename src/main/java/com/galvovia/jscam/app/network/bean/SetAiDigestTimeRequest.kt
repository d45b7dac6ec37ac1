/*
 * Request body that sets a device's AI digest window, in minutes, along with an access token.
 */
package com.galvovia.jscam.app.network.bean

data class SetAiDigestTimeRequest (
    val tgAccessToken:String,
    val deviceId: String,
    val windowMinutes: Int,
)
