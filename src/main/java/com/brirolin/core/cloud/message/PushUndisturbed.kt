package com.brirolin.core.cloud.message

/**
 * The quiet hours of a device's push notifications, "HH:mm" to "HH:mm".
 */
data class PushUndisturbed(
    val start: String?,
    val end: String?,
    val enable: Boolean?,
)
