/*
 * Carries whether playback is running; the control fragment receives it through EventBus.
 */
package com.galvovia.jscam.tuya.ipc.event

data class PlayEvent(val isPlaying: Boolean)
