// Stand-in for the vendor SDK's unbinding (com.brirolin.core.device.manage.DeviceUnbind): the owner's device leaves
// the stand-in cloud, with its shares.
package com.brirolin.core.device.manage

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret

object DeviceUnbind {
    fun require(deviceId: String, consumer: Consumer<Ret>) {
        val device = DeviceCloud.device(deviceId)
        when {
            DeviceCloud.token == null -> consumer.accept(Ret.error(401, "not signed in"))
            device == null -> consumer.accept(Ret.error(404, "device not found"))
            !DeviceCloud.owns(device) -> consumer.accept(Ret.error(403, "not the owner"))
            else -> {
                DeviceCloud.unbind(deviceId)
                consumer.accept(Ret.success())
            }
        }
    }
}
