/*
 * Wraps an event list reply: integer status, optional message and optional data payload.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoEventsListResponse(
    val status: Int,
    val msg: String?,
    val data: AiVideoEventsListData?
)
