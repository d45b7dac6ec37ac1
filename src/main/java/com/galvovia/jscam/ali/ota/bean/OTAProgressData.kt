/*
 * Holds progress details for one module: versions, step, description, type, confirmation flag and
 * status text.
 */
package com.galvovia.jscam.ali.ota.bean

data class OTAProgressData(
    val moduleName: String,
    val currentVersion: String,
    val firmwareVersion: String,
    val step: Int,
    val desc: String,
    val otaType: String,
    val needConfirm: Boolean,
    val status: String
)
