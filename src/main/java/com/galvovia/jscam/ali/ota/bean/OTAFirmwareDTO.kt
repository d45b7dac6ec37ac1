/*
 * Holds a firmware version and timestamp alongside a current version and timestamp.
 */
package com.galvovia.jscam.ali.ota.bean

data class OTAFirmwareDTO(
    val version: String,
    val timestamp: Long,
    val currentVersion: String,
    val currentTimestamp: Long
)
