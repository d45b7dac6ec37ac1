/*
 * Maps a cloud message JSON object onto a Kotlin data class, with Gson's SerializedName linking
 * keys such as "ossid" and "tag" to clearer property names, while deviceId is matched by its own
 * name. toDataSource turns the stored time range, storage id and event category label into a
 * CloudStorageMediaSource.DataSource.
 */
package com.brirolin.core.cloud.message

import com.google.gson.annotations.SerializedName
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource

data class Message(
    @SerializedName("id")
    var id: String? = "",
    var deviceId: String? = "",
    @SerializedName("ossid")
    var storageId: String? = "",
    @SerializedName("time")
    var startTime: Long? = 0,
    @SerializedName("end_time")
    var endTime: Long? = 0,
    @SerializedName("image")
    var image: String? = "",
    @SerializedName("thumbnail")
    var thumbnail: String? = "",
    @SerializedName("can_play")
    var containsVideo: Boolean?= null,
    @SerializedName("tag")
    var event: Event? = null,
    @SerializedName("summary")
    var summary: Summary? = null,
) {
    /**
     * Null times are read as 0 before comparison; for example startTime 1000 with endTime 0 or 800
     * yields an end of 31000, while endTime 5000 is kept.
     */
    fun toDataSource(): CloudStorageMediaSource.DataSource {
        val start = startTime ?: 0L
        val end = endTime ?: 0L
        return CloudStorageMediaSource.DataSource(
            start,
            // A missing or non-positive range falls back to a fixed duration after the start
            if (end > start) end else start + MIN_DURATION_MS,
            storageId,
            event?.categoryLabel,
            null
        )
    }

    companion object {
        const val MIN_DURATION_MS = 30_000L
    }
}
