package com.brirolin.core.cloud.message

/**
 * The push settings the app sends: master switch, minimum seconds between two pushes, quiet hours
 * and the event categories to push.
 */
data class LocalPushConfigure(
    val enable: Boolean,
    val interval: Int,
    val undisturbed: PushUndisturbed,
    val switcher: List<String>,
)
