// Stand-in for the vendor SDK's firmware upgrade (com.brirolin.core.device.manage.version.DeviceFirmware): the
// stand-in cloud offers the newer version set on the device (DeviceCloud.Device.availableFirmware, none by default); an
// upgrade installs it at once and reports status 2 (done).
package com.brirolin.core.device.manage.version

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.manage.DeviceCloud

object DeviceFirmware {

    data class UpgradeStatus(val status: Int)

    fun queryVersion(deviceId: String, consumer: Consumer<Resp<FirmwareVersion>>) {
        val device = DeviceCloud.device(deviceId)
        if (device == null) consumer.accept(Resp.error(404, "device not found"))
        else consumer.accept(
            Resp.success(FirmwareVersion(FirmwareVersion.Version(device.firmware), device.availableFirmware?.let { FirmwareVersion.Version(it) }))
        )
    }

    fun performUpgrade(deviceId: String, version: String, force: Boolean, consumer: Consumer<Ret>) {
        val device = DeviceCloud.device(deviceId)
        when {
            device == null -> consumer.accept(Ret.error(404, "device not found"))
            !device.online -> consumer.accept(Ret.error(-1, "device offline"))
            version != device.availableFirmware -> consumer.accept(Ret.error(400, "unknown version"))
            else -> {
                device.firmware = version
                device.upgradeStatus = 2
                consumer.accept(Ret.success())
            }
        }
    }

    fun queryStatus(deviceId: String, consumer: Consumer<Resp<UpgradeStatus>>) {
        val device = DeviceCloud.device(deviceId)
        if (device == null) consumer.accept(Resp.error(404, "device not found"))
        else consumer.accept(Resp.success(UpgradeStatus(device.upgradeStatus)))
    }
}
