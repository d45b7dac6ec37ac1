// Stand-in for the vendor SDK's device queries (com.brirolin.core.device.manage.DeviceInfoQuery): answers from the
// stand-in cloud (DeviceCloud) for the signed-in account; an unknown device or no sign-in is an error.
package com.brirolin.core.device.manage

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import java.util.TimeZone

object DeviceInfoQuery {

    data class DeviceInfoPage(val total: Int, val list: List<DeviceInfoBasic>)

    data class OnlineStatus(val isOnline: Boolean?, val offlineAt: Long?)

    data class DeviceTimezone(val timezone: String?) {
        fun format(): TimeZone? = timezone?.let { TimeZone.getTimeZone(it) }
    }

    data class BatteryInfo(val qoe: Int?, val charging: Boolean? = false)

    data class Thumbnail(val url: String?)

    private const val NOT_SIGNED_IN = 401
    private const val NOT_FOUND = 404

    private fun basic(device: DeviceCloud.Device): DeviceInfoBasic {
        val abilities = device.abilities.entries.joinToString(";") { "${it.key}:${it.value}" }
        return DeviceInfoBasic(
            device.deviceId,
            device.name,
            DeviceCloud.owns(device),
            device.deviceAttributes,
            abilities,
            null,
            "{\"bind_time\":\"${DeviceCloud.formatBindTime(device)}\"}",
        )
    }

    private fun <T> withDevice(deviceId: String, consumer: Consumer<Resp<T>>, block: (DeviceCloud.Device) -> T) {
        if (DeviceCloud.token == null) {
            consumer.accept(Resp.error(NOT_SIGNED_IN, "not signed in"))
            return
        }
        val device = DeviceCloud.visible(deviceId)
        if (device == null) consumer.accept(Resp.error(NOT_FOUND, "device not found"))
        else consumer.accept(Resp.success(block(device)))
    }

    private fun <T> withDevices(ids: List<String>, consumer: Consumer<Resp<Map<String, T>>>, block: (DeviceCloud.Device) -> T) {
        if (DeviceCloud.token == null) {
            consumer.accept(Resp.error(NOT_SIGNED_IN, "not signed in"))
            return
        }
        val map = LinkedHashMap<String, T>()
        ids.forEach { id -> DeviceCloud.visible(id)?.let { map[id] = block(it) } }
        consumer.accept(Resp.success(map))
    }

    fun requireBasic(offset: Int, limit: Int, consumer: Consumer<Resp<DeviceInfoPage>>) {
        if (DeviceCloud.token == null) {
            consumer.accept(Resp.error(NOT_SIGNED_IN, "not signed in"))
            return
        }
        val all = DeviceCloud.listed()
        consumer.accept(Resp.success(DeviceInfoPage(all.size, all.drop(offset).take(limit).map { basic(it) })))
    }

    fun requireBasic(deviceId: String, consumer: Consumer<Resp<DeviceInfoBasic>>) =
        withDevice(deviceId, consumer) { basic(it) }

    fun requireOnlineStatus(deviceId: String, consumer: Consumer<Resp<OnlineStatus>>) =
        withDevice(deviceId, consumer) { OnlineStatus(it.online, it.offlineAt) }

    fun requireOnlineStatus(deviceIds: List<String>, consumer: Consumer<Resp<Map<String, OnlineStatus>>>) =
        withDevices(deviceIds, consumer) { OnlineStatus(it.online, it.offlineAt) }

    fun requireTimezone(deviceId: String, consumer: Consumer<Resp<DeviceTimezone>>) =
        withDevice(deviceId, consumer) { DeviceTimezone(it.timezone) }

    fun requireTimezone(deviceIds: List<String>, consumer: Consumer<Resp<Map<String, DeviceTimezone>>>) =
        withDevices(deviceIds, consumer) { DeviceTimezone(it.timezone) }

    /** qoe is -1 for a mains-powered camera. */
    fun requireBattery(deviceId: String, consumer: Consumer<Resp<BatteryInfo>>) =
        withDevice(deviceId, consumer) { BatteryInfo(-1) }

    /** The stand-in cloud keeps no snapshots. */
    fun requireThumbnail(deviceId: String, consumer: Consumer<Resp<Thumbnail>>) =
        withDevice(deviceId, consumer) { Thumbnail(null) }
}
