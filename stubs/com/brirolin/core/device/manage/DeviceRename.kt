// Stand-in for the vendor SDK's renaming (com.brirolin.core.device.manage.DeviceRename): sets the name the stand-in
// cloud lists.
package com.brirolin.core.device.manage

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret

object DeviceRename {
    fun require(deviceId: String, name: String, consumer: Consumer<Ret>) {
        val device = DeviceCloud.device(deviceId)
        when {
            DeviceCloud.token == null -> consumer.accept(Ret.error(401, "not signed in"))
            device == null || !DeviceCloud.owns(device) -> consumer.accept(Ret.error(404, "device not found"))
            name.isBlank() -> consumer.accept(Ret.error(400, "empty name"))
            else -> {
                device.name = name
                consumer.accept(Ret.success())
            }
        }
    }
}
