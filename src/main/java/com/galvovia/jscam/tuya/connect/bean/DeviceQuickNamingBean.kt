/*
 * Holds one quick-naming choice: icon resource, name, type string and a selection flag.
 */
package com.galvovia.jscam.tuya.connect.bean

data class DeviceQuickNamingBean(
    var icon: Int,
    var name: String,
    val type: String,
    var isSelected: Boolean = false
)
