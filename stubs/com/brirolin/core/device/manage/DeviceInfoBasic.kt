// Stand-in for the vendor SDK's basic device record (com.brirolin.core.device.manage.DeviceInfoBasic).
package com.brirolin.core.device.manage

data class DeviceInfoBasic(
    val deviceId: String?,
    val deviceName: String?,
    val isOwner: Boolean?,
    val deviceAttributes: String?,
    val deviceAbilities: String?,
    val extraDeviceAttributes: String?,
    val extend: String?,
)
