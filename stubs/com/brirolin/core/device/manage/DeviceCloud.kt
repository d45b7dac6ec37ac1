// Stand-in for the vendor cloud behind the SDK's device management (com.brirolin.core.device.manage): it keeps, in
// memory, the cameras bound through the app's add flow (owner, name, online state, time zone, abilities with a MAC made
// from the camera's id, firmware), the shares of each, and the signed-in token set by Authentication. Cameras are owned
// and shared by the user id the token names, so a new login of the same account still owns them; an account sees its
// own cameras and those shared to its user id. Cloud storage is never subscribed. No newer firmware is offered unless
// a test sets one (Device.availableFirmware).
package com.brirolin.core.device.manage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object DeviceCloud {

    class Device(
        val deviceId: String,
        var name: String,
        /** The user id of the account that bound it (null: bound signed out). */
        val owner: Int?,
        var online: Boolean = true,
        var offlineAt: Long? = null,
        var timezone: String = "Asia/Shanghai",
        var ssid: String = "",
        var deviceAttributes: String = "{\"network\":\"wifi\"}",
        var abilities: Map<String, String> = DEFAULT_ABILITIES + ("mac" to macOf(deviceId)),
        val bindTime: Date = Date(),
        var firmware: String = "01000040",
        var availableFirmware: String? = null,
        var upgradeStatus: Int = 0,
    )

    class Share(val shareId: String, val deviceId: String, val userId: Int, val shareType: Int)

    val DEFAULT_ABILITIES: Map<String, String> = mapOf(
        "Resolutions" to "HD,SD,Auto",
        "Microphone" to "Yes,AEC",
        "Speaker" to "TuneVol",
        "DayNight" to "Yes",
        "DoubleLight" to "Yes",
        "MD-Capabilities" to "Zone,Sensitivity,Human",
        "AutoTracking" to "Yes",
        "RecordConf" to "Yes",
        "RotateVideo" to "Yes",
        "AlertSound" to "Yes",
        "SupportPTZ" to "Yes,Reset",
        "UDF" to "{\"watermark\":1,\"whitelight\":1,\"alarm\":1,\"alarmtone\":1,\"humanfilter\":1,\"sleep\":1,\"sounddetect\":1,\"babycry\":1,\"brightness\":1,\"sharp\":1,\"contrast\":1}",
        "ExtInstructions" to "status-led,sounddetect,babycry,humanfilter,smartframe",
    )

    private val devices = ConcurrentHashMap<String, Device>()
    private val shares = ConcurrentHashMap<String, Share>()
    private var nextShareId = 1

    /** The access token the app configured, or null when signed out. */
    @Volatile
    var token: String? = null

    /** The add flow's binding: the device joins the list of the signed-in account. */
    @JvmStatic
    @JvmOverloads
    fun bind(deviceId: String, name: String, ssid: String = ""): Device {
        val device = Device(deviceId, name, userId(), ssid = ssid)
        devices[deviceId] = device
        return device
    }

    @JvmStatic
    fun device(deviceId: String): Device? = devices[deviceId]

    /**
     * The user id a token names: the backend's vendor cloud tokens start with it ("<userId>.<...>"); another token
     * stands for a user of its own.
     */
    @JvmStatic
    fun userIdOf(token: String): Int =
        token.substringBefore('.', "").toIntOrNull() ?: (token.hashCode() and 0x7fffffff)

    /** The user id the signed-in token names, or null when signed out. */
    @JvmStatic
    fun userId(): Int? = token?.let { userIdOf(it) }

    /** Whether the signed-in account owns the device. */
    @JvmStatic
    fun owns(device: Device): Boolean = device.owner != null && device.owner == userId()

    /** A MAC of the camera's own, made from its id (locally administered: 02 first). */
    private fun macOf(deviceId: String): String =
        "02" + UUID.nameUUIDFromBytes(deviceId.toByteArray()).toString().replace("-", "").take(10).uppercase()
            .chunked(2).joinToString("") { ":$it" }

    /** Whether the signed-in account owns the device or has it shared to it. */
    private fun seen(device: Device): Boolean {
        val u = userId() ?: return false
        return device.owner == u || shares.values.any { it.deviceId == device.deviceId && it.userId == u }
    }

    internal fun visible(deviceId: String): Device? = devices[deviceId]?.takeIf { seen(it) }

    /** Devices of the signed-in account and those shared to it, newest binding first. */
    internal fun listed(): List<Device> = devices.values.filter { seen(it) }.sortedByDescending { it.bindTime }

    internal fun unbind(deviceId: String) {
        devices.remove(deviceId)
        shares.values.removeAll { it.deviceId == deviceId }
    }

    internal fun share(deviceId: String, userId: Int): Share {
        val share = Share((nextShareId++).toString(), deviceId, userId, 1)
        shares[share.shareId] = share
        return share
    }

    internal fun sharedTo(deviceId: String): List<Share> = shares.values.filter { it.deviceId == deviceId }.sortedBy { it.shareId.toInt() }

    internal fun removeShare(shareId: String): Boolean = shares.remove(shareId) != null

    /** Ends the share of the device to the signed-in account; false when there is none. */
    internal fun leave(deviceId: String): Boolean {
        val u = userId() ?: return false
        return shares.values.removeAll { it.deviceId == deviceId && it.userId == u }
    }

    @JvmStatic
    fun isOnline(deviceId: String): Boolean = devices[deviceId]?.online == true

    @JvmStatic
    fun abilitiesOf(deviceId: String): Map<String, String> = devices[deviceId]?.abilities ?: DEFAULT_ABILITIES

    @JvmStatic
    fun ssidOf(deviceId: String): String = devices[deviceId]?.ssid ?: ""

    internal fun formatBindTime(device: Device): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(device.bindTime)

    /** Forgets every device, share and the token (tests start empty). */
    @JvmStatic
    fun reset() {
        devices.clear()
        shares.clear()
        token = null
        nextShareId = 1
    }
}
