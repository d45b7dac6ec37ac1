package com.galvovia.jscam.app.device

import java.io.Serializable
import java.util.Date

/**
 * 通用设备实体类
 */
data class GeneralDeviceBean(
    var devId: String,
    var uuid: String,
    var name: String,
    val iconUrl: String,
    var isOnline: Boolean,
    val isShare: Boolean,
    var isPrivate: Boolean,
    val netType: String,
    val iccId: String,
    val signal4G: String,
    val deviceType: Int,
    val bindTime: Date?,
    val deviceAbilities: String?,
    val extraDeviceAttributes: String?,
    var timezone: String,
    var cameraDeviceType: String? = "ipc"
) : Serializable
