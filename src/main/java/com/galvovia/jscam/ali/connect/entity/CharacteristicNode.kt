package com.galvovia.jscam.ali.connect.entity

/** A GATT characteristic of a connected camera: its service, its UUID and what it can do. */
data class CharacteristicNode(
    val characteristicName: String,
    val serviceUUID: String,
    val characteristicUUID: String,
    val characteristicProperties: String,
    val characteristicIntProperties: Int,
    var isNotifyEnable: Boolean,
    var isIndicateEnable: Boolean,
    var isSupportLongWrite: Boolean
)
