/*
 * One AI video clip record; every field is nullable, so JSON keys that are absent arrive as null.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoClipsListItem(
    val clipId: String?,
    val deviceId: String?,
    val status: String?,
    val videoUrl: String?,
    val coverUrl: String?,
    val durationSeconds: Int?,
    val materialCount: Int?,
    val createdAt: Long?,
    val completedAt: Long?
)
