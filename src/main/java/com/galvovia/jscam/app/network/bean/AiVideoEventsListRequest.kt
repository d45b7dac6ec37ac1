/*
 * Query parameters for an event list: token, device, time range, and paging values that default to
 * null.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoEventsListRequest(
    val tgAccessToken: String,
    val deviceId: String,
    val startTime: Long,
    val endTime: Long,
    val limit: Int? = null,
    val offset: Int? = null
)
