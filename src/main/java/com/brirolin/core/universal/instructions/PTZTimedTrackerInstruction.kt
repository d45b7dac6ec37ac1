/*
 * Builds little-endian binary payloads for a device's timed PTZ tracking schedule and its on/off
 * switch, sends them through the device facade's instruct builder, and turns replies into Resp or
 * Ret values handed to a Consumer. Each public method first checks the facade connection and
 * reports a -1 error when it is down; otherwise it packs a channel short plus two more header
 * bytes and sends under a fixed command number. Schedule entries are 16-byte records built from
 * nested TimerPtzTrack, TrackTimerRange and TrackTimer, whose toBytes and fromBytes use the same
 * offsets. Replies arrive in the send callback and are routed to one private handler per command
 * kind.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.tg.appcommon.android.Packet
import com.tg.appcommon.android.TGLog

/**
 * Keeps no state beyond the facade, so calls do not depend on each other, and results reach the
 * caller only through the consumer passed to each method.
 */
class PTZTimedTrackerInstruction(
    private val deviceFacade: DeviceFacade,
) {

    /**
     * Decoded query reply; items can be fewer than the count byte the device sent when the reply
     * is too short to hold every entry.
     */
    data class TimedTracker(
        val channel: Int,
        val action: Int,
        val items: List<TimerPtzTrack>,
    )

    data class TimerPtzTrack(
        val timerTrackNo: Int,
        val repeatWeek: Int,
        val trackRange: TrackTimerRange,
        val trackNo: Int,
        val trackInterval: Int,
    ) {
        /**
         * Layout: bytes 0-1 timerTrackNo, 2 repeatWeek, 3 zero, 4-11 range, 12-13 trackNo, 14-15
         * trackInterval. Values wider than their field are cut by toShort or toByte, e.g.
         * repeatWeek 300 is written as 44.
         */
        fun toBytes(): ByteArray {
            val result = ByteArray(ENTRY_SIZE)
            // timerTrackNo (2 bytes, little endian)
            val idBytes = Packet.shortToByteArray_Little(timerTrackNo.toShort())
            System.arraycopy(idBytes, 0, result, 0, 2)
            // repeatWeek (1 byte)
            result[2] = repeatWeek.toByte()
            // Reserved1 (1 byte) - keep empty
            result[3] = 0
            // trackRange (8 bytes)
            val rangeBytes = trackRange.toBytes()
            System.arraycopy(rangeBytes, 0, result, 4, 8)
            // trackNo (2 bytes, little endian)
            val trackNoBytes = Packet.shortToByteArray_Little(trackNo.toShort())
            System.arraycopy(trackNoBytes, 0, result, 12, 2)
            // trackInterval (2 bytes, little endian)
            val intervalBytes = Packet.shortToByteArray_Little(trackInterval.toShort())
            System.arraycopy(intervalBytes, 0, result, 14, 2)
            return result
        }

        companion object {
            /**
             * Masks each field with 0xFF or 0xFFFF so it reads back unsigned, e.g. an id stored as
             * 0xFFFF returns 65535, not -1. There is no bounds check here, so the caller must
             * ensure offset + 16 does not exceed the array size.
             */
            fun fromBytes(bytes: ByteArray, offset: Int = 0): TimerPtzTrack {
                val timerTrackNo = Packet.byteArrayToShort_Little(bytes, offset).toInt() and 0xFFFF
                val repeatWeek = bytes[offset + 2].toInt() and 0xFF
                val trackRange = TrackTimerRange.fromBytes(bytes, offset + 4)
                val trackNo = Packet.byteArrayToShort_Little(bytes, offset + 12).toInt() and 0xFFFF
                val trackInterval = Packet.byteArrayToShort_Little(bytes, offset + 14).toInt() and 0xFFFF
                return TimerPtzTrack(timerTrackNo, repeatWeek, trackRange, trackNo, trackInterval)
            }
        }
    }

    data class TrackTimerRange(
        val start: TrackTimer,
        val end: TrackTimer,
    ) {
        /**
         * Start time fills bytes 0-3 and end time bytes 4-7; each TrackTimer.toBytes yields
         * exactly 4 bytes, so both copies fit.
         */
        fun toBytes(): ByteArray {
            val result = ByteArray(8)
            val startBytes = start.toBytes()
            val endBytes = end.toBytes()
            System.arraycopy(startBytes, 0, result, 0, 4)
            System.arraycopy(endBytes, 0, result, 4, 4)
            return result
        }

        companion object {
            fun fromBytes(bytes: ByteArray, offset: Int = 0): TrackTimerRange {
                val start = TrackTimer.fromBytes(bytes, offset)
                val end = TrackTimer.fromBytes(bytes, offset + 4)
                return TrackTimerRange(start, end)
            }
        }
    }

    /**
     * One byte per field with no range check, so out-of-range times such as hour 25 are written
     * unchanged.
     */
    data class TrackTimer(
        val hour: Int,
        val minute: Int,
        val second: Int,
        val reserved: Int = 0,
    ) {
        fun toBytes(): ByteArray {
            return byteArrayOf(
                hour.toByte(),
                minute.toByte(),
                second.toByte(),
                reserved.toByte(),
            )
        }

        companion object {
            fun fromBytes(bytes: ByteArray, offset: Int = 0): TrackTimer {
                return TrackTimer(
                    hour = bytes[offset].toInt() and 0xFF,
                    minute = bytes[offset + 1].toInt() and 0xFF,
                    second = bytes[offset + 2].toInt() and 0xFF,
                    reserved = bytes[offset + 3].toInt() and 0xFF
                )
            }
        }
    }

    /**
     * The code is written as byte 2 of the schedule command header.
     */
    enum class TimerTrackAction(val code: Int) {
        ADD(1),
        MODIFY(2),
        DEL(3);
    }

    /**
     * Expected reply: channel short, action byte, count byte, then count entries of ENTRY_SIZE
     * bytes each.
     */
    private fun onQueryResult(consumer: Consumer<Resp<TimedTracker>>, result: Resp<*>) {
        if (result.success) {
            val data = result.data as ByteArray?
            if (data == null || data.size < 4) {
                consumer.accept(Resp.error(-1, "device response with illegal size"))
                return
            }

            var offset = 0
            // Channel is not masked, so a value above 32767 comes back negative, unlike the
            // unsigned entry fields.
            val channel = Packet.byteArrayToShort_Little(data, offset).toInt()
            offset += 2

            val action = data[offset].toInt() and 0xFF
            offset += 1

            val count = data[offset].toInt() and 0xFF
            offset += 1

            val items = ArrayList<TimerPtzTrack>(count)
            for (i in 0 until count) {
                // A short reply ends the loop instead of throwing; e.g. 36 bytes with count 3
                // gives 2 items, because the third would need 52 bytes.
                if (offset + ENTRY_SIZE > data.size) break
                val item = TimerPtzTrack.fromBytes(data, offset)
                items.add(item)
                offset += ENTRY_SIZE
            }

            consumer.accept(Resp.success(TimedTracker(channel, action, items)))
        } else {
            // A null code falls back to -1 and a null message to a generic text, so the consumer
            // always receives both.
            consumer.accept(Resp.error(result.code ?: -1, result.message ?: "Unknown Error"))
        }
    }

    private fun onSetResult(consumer: Consumer<Ret>, result: Resp<*>) {
        if (result.success) {
            consumer.accept(Ret.success())
        } else {
            consumer.accept(Ret.error(result.code ?: -1, result.message ?: "Unknown Error"))
        }
    }

    private fun onSwitchQueryResult(
        consumer: Consumer<Resp<Boolean>>,
        result: Resp<*>,
    ) {
        if (result.success) {
            val data = result.data as ByteArray?
            if (data == null || data.size < 4) {
                consumer.accept(Resp.error(-1, "device response with illegal size"))
                return
            }
            // Bytes 0-1 (the channel) are skipped; only a value of exactly 1 in bytes 2-3 counts
            // as enabled, any other value reads as off.
            val ret = Packet.byteArrayToShort_Little(data, 2)
            consumer.accept(Resp.success(ret.toInt() == 1))
        } else {
            consumer.accept(Resp.error(result.code ?: -1, result.message ?: "Unknown Error"))
        }
    }

    private fun onSwitchSetResult(consumer: Consumer<Ret>, result: Resp<*>) {
        if (result.success) {
            consumer.accept(Ret.success())
        } else {
            consumer.accept(Ret.error(result.code ?: -1, result.message ?: "Unknown Error"))
        }
    }

    /**
     * Create, update and delete send the same wire format and differ only in the action code byte.
     */
    fun createTimedTracker(
        channel: Int,
        items: List<TimerPtzTrack>,
        consumer: Consumer<Ret>,
    ) {
        sendTrackerCommand(channel, TimerTrackAction.ADD, items, consumer)
    }

    fun updateTimedTracker(
        channel: Int,
        items: List<TimerPtzTrack>,
        consumer: Consumer<Ret>,
    ) {
        sendTrackerCommand(channel, TimerTrackAction.MODIFY, items, consumer)
    }

    fun deleteTimedTracker(
        channel: Int,
        items: List<TimerPtzTrack>,
        consumer: Consumer<Ret>,
    ) {
        sendTrackerCommand(channel, TimerTrackAction.DEL, items, consumer)
    }

    private fun sendTrackerCommand(
        channel: Int,
        action: TimerTrackAction,
        items: List<TimerPtzTrack>,
        consumer: Consumer<Ret>,
    ) {
        TGLog.i(TAG, "[setTimedCruise] channel=$channel action=${action.code} items=${items.size}")
        // Returns before any bytes are built, so no instruction is sent while disconnected.
        if (!deviceFacade.connected()) {
            consumer.accept(Ret.error(-1, "device not connected"))
            return
        }

        val channelBytes = Packet.shortToByteArray_Little(channel.toShort())
        // The item count is stored in a single byte, so it can express counts from 0 to 255.
        val header = byteArrayOf(channelBytes[0], channelBytes[1], action.code.toByte(), items.size.toByte())
        // Payload length is items times 16, e.g. 3 items give 48 bytes and a 52-byte message with
        // the header.
        val payload = ByteArray(items.size * ENTRY_SIZE)
        var offset = 0
        for (item in items) {
            val data = item.toBytes()
            // Copies exactly ENTRY_SIZE bytes, which matches the array size toBytes creates.
            System.arraycopy(data, 0, payload, offset, ENTRY_SIZE)
            offset += ENTRY_SIZE
        }
        val data = ByteArray(header.size + payload.size)
        System.arraycopy(header, 0, data, 0, header.size)
        System.arraycopy(payload, 0, data, header.size, payload.size)
        // Schedule writes go out as instruction 1168; the reply is reduced to success or error by
        // onSetResult.
        deviceFacade.instruct
            .create(1168)
            .data(data)
            .send { onSetResult(consumer, it) }
    }

    fun queryTimedTracker(channel: Int, timerTrackNo: Int, consumer: Consumer<Resp<TimedTracker>>) {
        TGLog.i(TAG, "[getTimedCruise] channel=$channel timerTrackNo=$timerTrackNo")
        if (!deviceFacade.connected()) {
            consumer.accept(Resp.error(-1, "device not connected"))
            return
        }
        val channelBytes = Packet.shortToByteArray_Little(channel.toShort())
        val idBytes = Packet.shortToByteArray_Little(timerTrackNo.toShort())
        // Query body is the channel then timerTrackNo, both little-endian shorts, four bytes in
        // total.
        val data = byteArrayOf(channelBytes[0], channelBytes[1], idBytes[0], idBytes[1])
        deviceFacade.instruct
            .create(1170)
            .data(data)
            .send { onQueryResult(consumer, it) }
    }

    fun queryTimedTrackerSwitch(channel: Int, consumer: Consumer<Resp<Boolean>>) {
        TGLog.i(TAG, "[getTimedCruiseSwitch] channel=$channel")
        if (!deviceFacade.connected()) {
            consumer.accept(Resp.error(-1, "device not connected"))
            return
        }
        val channelBytes = Packet.shortToByteArray_Little(channel.toShort())
        // The trailing zeros pad the switch query body to four bytes, the same size as the switch
        // set body.
        val data = byteArrayOf(channelBytes[0], channelBytes[1], 0, 0)
        deviceFacade.instruct
            .create(1174)
            .data(data)
            .send { onSwitchQueryResult(consumer, it) }
    }

    fun setTimedTrackerSwitch(
        channel: Int,
        enabled: Boolean,
        consumer: Consumer<Ret>,
    ) {
        TGLog.i(TAG, "[setTimedCruiseSwitch] channel=$channel enabled=$enabled")
        if (!deviceFacade.connected()) {
            consumer.accept(Ret.error(-1, "device not connected"))
            return
        }
        val channelBytes = Packet.shortToByteArray_Little(channel.toShort())
        // Enabled is sent as a little-endian short 1 or 0 at bytes 2-3, the same position
        // onSwitchQueryResult reads back.
        val enabledBytes = Packet.shortToByteArray_Little((if (enabled) 1 else 0).toShort())
        val data = byteArrayOf(channelBytes[0], channelBytes[1], enabledBytes[0], enabledBytes[1])
        deviceFacade.instruct
            .create(1172)
            .data(data)
            .send { onSwitchSetResult(consumer, it) }
    }

    companion object {
        const val TAG = "PTZTimedTrackerInstruction_"
        /**
         * Must match the layout in TimerPtzTrack.toBytes and fromBytes and the stride used when
         * building and parsing entry lists.
         */
        const val ENTRY_SIZE = 16
    }
}
