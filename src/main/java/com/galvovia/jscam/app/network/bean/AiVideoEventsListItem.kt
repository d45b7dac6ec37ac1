/*
 * Describes one AI video event; every field is nullable, so callers must handle absent values.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoEventsListItem(
    val eventId: String?,
    val eventTimestamp: Int?,
    val screeningPassed: Boolean?,
    val videoUrl: String?,
    val screenedPosterUrl: String?
)
