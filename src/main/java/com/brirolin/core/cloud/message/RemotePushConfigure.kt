package com.brirolin.core.cloud.message

/**
 * The push settings as the cloud keeps them: each category it supports with its own switch.
 */
data class RemotePushConfigure(
    val enable: Boolean?,
    val interval: Int?,
    val undisturbed: PushUndisturbed?,
    val switcher: List<Switcher>?,
) {
    data class Switcher(
        val categoryLabel: String?,
        val categoryName: String?,
        val enable: Boolean?,
    )
}
