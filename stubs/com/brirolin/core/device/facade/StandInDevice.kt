// Stand-in for the camera behind the vendor SDK's P2P channel: one per device id, it keeps the settings the app
// writes and answers each command by its id from them. A command with a payload stores it; its query twin (id + 2)
// answers with what was stored, or with the device's default. Ids from 0x9000 up use the device's switch layout
// (set: 12 bytes, value at 4 and 8; ack: 8 bytes, 1 = done; query: 12 bytes, value at 8 and 9).
package com.brirolin.core.device.facade

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceCloud
import org.json.JSONObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

class StandInDevice private constructor(val deviceId: String) {

    /** Every command this device received, oldest first, as (id, payload). */
    val received: MutableList<Pair<Int, ByteArray>> = java.util.Collections.synchronizedList(ArrayList())

    private val state = ConcurrentHashMap<Int, ByteArray>()

    /** SD card size and free space in MB; total 0 means no card. */
    var cardTotal = 30_436
    var cardFree = 28_900

    var rebootCount = 0
        private set

    fun handle(command: Int, payload: ByteArray): Resp<ByteArray> {
        received.add(command to payload.copyOf())
        return when (command) {
            DEVICE_INFO -> Resp.success(deviceInfo())
            STORAGE_STATE -> Resp.success(ints(0, if (cardTotal > 0) cardTotal else 0, cardFree))
            FORMAT_STORAGE -> {
                if (cardTotal <= 0) Resp.success(byteArrayOf(0, 0, 0, 0, 1))
                else {
                    cardFree = cardTotal
                    Resp.success(ByteArray(8))
                }
            }
            PROPERTIES -> Resp.success(JSONObject(DeviceCloud.abilitiesOf(deviceId) as Map<*, *>).toString().toByteArray())
            REBOOT -> {
                rebootCount++
                Resp.success(ByteArray(4))
            }
            else -> if (command >= SWITCH_BASE) switchCommand(command, payload) else settingCommand(command, payload)
        }
    }

    private fun settingCommand(command: Int, payload: ByteArray): Resp<ByteArray> {
        val setter = command - 2
        if (state.containsKey(setter) || DEFAULTS.containsKey(setter)) {
            return Resp.success((state[setter] ?: DEFAULTS[setter]!!.invoke(this)).copyOf())
        }
        if (payload.isNotEmpty()) {
            state[command] = payload.copyOf()
            return Resp.success(ByteArray(4))
        }
        return Resp.success(state[command]?.copyOf() ?: ByteArray(16))
    }

    private fun switchCommand(command: Int, payload: ByteArray): Resp<ByteArray> {
        if (payload.isNotEmpty()) {
            state[command] = payload.copyOf()
            return Resp.success(ints(1, 0))
        }
        val stored = state[command - 2] ?: state[command]
        val reply = ByteArray(12)
        if (stored != null && stored.size > 8) {
            reply[8] = stored[4]
            reply[9] = stored[8]
        }
        return Resp.success(reply)
    }

    /** The value last written with a 0x9000-family switch command, or null. */
    fun switchValue(setCommand: Int): Int? = state[setCommand]?.let { bytes(it).getInt(4) }

    /** In privacy mode (switched on with PRIVACY) the camera sleeps and streams no video. */
    val asleep: Boolean get() = switchValue(PRIVACY) == 1

    /** The payload last written with a setting command, or null. */
    fun stored(setCommand: Int): ByteArray? = state[setCommand]?.copyOf()

    private fun deviceInfo(): ByteArray {
        val b = bytes(ByteArray(48))
        b.put("IPC".toByteArray())
        b.position(32)
        b.putInt(1).putInt(1).putInt(if (cardTotal > 0) cardTotal else 0).putInt(cardFree)
        return b.array()
    }

    companion object {
        const val DEVICE_INFO = 0x330
        const val FORMAT_STORAGE = 0x380
        const val STORAGE_STATE = 0x8030
        const val PROPERTIES = 0x0542
        const val REBOOT = 0x0548
        const val SWITCH_BASE = 0x9000
        const val PRIVACY = 0x9008

        private val devices = ConcurrentHashMap<String, StandInDevice>()

        /** Device defaults by setting command, in the layout of that command's payload. */
        private val DEFAULTS: Map<Int, (StandInDevice) -> ByteArray> = mapOf(
            0x0408 to { _ -> floats(-1f, -1f, 0f) },           // PTZ position (pan, tilt, zoom)
            0x0324 to { _ -> ints(0, 1, 2) },                  // motion detection: channel, on, sensitivity
            0x0310 to { _ -> ints(0, 1, 0) },                  // recording: channel, mode, quality
            0x0370 to { _ -> ints(0, 0) },                     // picture: channel, normal
            0x0504 to { _ -> ints(0, 0) },                     // night vision: channel, auto
            0x0508 to { _ -> ints(0, 0) },                     // lights: channel, auto
            0x050C to { _ -> ints(0, 2) },                     // PIR: channel, middle
            0x0510 to { _ -> ints(0, 0) },                     // motion tracking: channel, off
            0x0514 to { _ -> ints(0, 1, 0, 0, 0) },            // detection area: on, no zone, full, no rects
            0x0518 to { _ -> ints(0, 60) },                    // speaker volume
            0x051C to { _ -> ints(0, 0) },                     // buzzer off
            0x0520 to { _ -> ints(0, 1) },                     // status LED on
            0x0524 to { _ -> ints(0, 0) },                     // event detection
            0x052C to { _ -> ints(0, 300) },                   // awake time 300 s
            0x0530 to { _ -> ints(0, 1, 10, 0) },              // battery: performance first, 10 s, no plans
            0x0534 to { _ -> ints(-1, -1) },                   // battery level: mains powered
            0x0538 to { _ -> ints(1, 4) },                     // network: Wi-Fi, level 4
            0x053C to { d -> wifi(DeviceCloud.ssidOf(d.deviceId), 80) },
            0x0550 to { _ -> ints(1, 8) },                     // cruise: supported, 8 presets
            0x0554 to { _ -> ints(0, 0) },                     // cruise tracks: off, none
            0x0558 to { _ -> ints(1, 0) },                     // alarm audio: one format, tone 0
        )

        @JvmStatic
        fun of(deviceId: String): StandInDevice = devices.getOrPut(deviceId) { StandInDevice(deviceId) }

        /** Forgets every device's state (tests start from the defaults). */
        @JvmStatic
        fun reset() = devices.clear()

        private fun bytes(b: ByteArray): ByteBuffer = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)

        private fun ints(vararg values: Int): ByteArray {
            val b = bytes(ByteArray(values.size * 4))
            values.forEach { b.putInt(it) }
            return b.array()
        }

        private fun floats(vararg values: Float): ByteArray {
            val b = bytes(ByteArray(values.size * 4))
            values.forEach { b.putFloat(it) }
            return b.array()
        }

        private fun wifi(ssid: String, signal: Int): ByteArray {
            val b = bytes(ByteArray(36))
            val name = ssid.toByteArray()
            b.put(name, 0, minOf(name.size, 32))
            b.position(32)
            b.putInt(signal)
            return b.array()
        }
    }
}
