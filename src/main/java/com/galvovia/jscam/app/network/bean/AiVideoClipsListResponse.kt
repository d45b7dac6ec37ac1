/*
 * Envelope of the clip-list reply: numeric status, optional message, optional clip data.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoClipsListResponse(
    val status: Int,
    val msg: String?,
    val data: AiVideoClipsListData?
)
