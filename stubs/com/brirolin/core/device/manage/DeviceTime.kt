// Stand-in for the vendor SDK's device clock setting (com.brirolin.core.device.manage.DeviceTime): keeps the zone in
// the stand-in cloud.
package com.brirolin.core.device.manage

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret

object DeviceTime {
    fun modifyTimeZone(deviceId: String, time: String, zone: String, consumer: Consumer<Ret>) {
        val device = DeviceCloud.device(deviceId)
        if (device == null) {
            consumer.accept(Ret.error(404, "device not found"))
        } else {
            device.timezone = zone
            consumer.accept(Ret.success())
        }
    }
}
