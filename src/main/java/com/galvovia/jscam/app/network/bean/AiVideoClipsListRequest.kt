/*
 * Clip-list query for one device; the time range and limit default to null.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoClipsListRequest(
    val tgAccessToken: String,
    val deviceId: String,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val limit: Int? = null
)
