/*
 * Pairs a device id with an on/off flag.
 */
package com.galvovia.jscam.tuya.event

data class GunBallEvent(
    val deviceId: String,
    val isOpen: Boolean
)
