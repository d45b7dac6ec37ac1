/*
 * Each instruction class packs its request with ints and hands it to query or update. For a read,
 * its parse lambda turns the reply back into a value with intAt. Both paths answer the consumer
 * with code -1 at once when the device is offline, and otherwise from the send callback.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.tg.appcommon.android.Packet

/**
 * The little-endian int layouts the setting commands use, and the send-and-parse steps the
 * instructions share. A setting is written with its command and read back with command + 2.
 */
internal object InstructionPayload {

    /**
     * Lays each value out as four bytes at offset index * 4; for example ints(0, 1) gives eight
     * bytes, the first four holding 0 and the next four holding 1.
     */
    fun ints(vararg values: Int): ByteArray {
        val out = ByteArray(values.size * 4)
        values.forEachIndexed { i, v -> System.arraycopy(Packet.intToByteArray_Little(v), 0, out, i * 4, 4) }
        return out
    }

    /** The int at [index] (counted in ints), or null when the reply is too short. */
    fun intAt(data: ByteArray?, index: Int): Int? =
        if (data == null || data.size < (index + 1) * 4) null else Packet.byteArrayToInt_Little(data, index * 4)

    fun <T> query(
        facade: DeviceFacade,
        command: Int,
        request: ByteArray,
        tag: String,
        consumer: Consumer<Resp<T>>,
        parse: (ByteArray) -> T?
    ) {
        // Nothing is sent to an offline device, and the error reaches the consumer before query
        // returns.
        if (!facade.connected()) {
            consumer.accept(Resp.error(code = -1, message = "device not connected"))
            return
        }
        facade.instruct.create(command).data(request).send { resp ->
            if (!ResponseChecker.check(consumer, "\$consumer", "[query $command] resp = ", resp, tag) || resp.data == null) {
                // A failed reply, or one with no data, keeps the device's code and message, with
                // -1 and a fixed text when they are missing.
                consumer.accept(Resp.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
            } else {
                val value = parse(resp.data as ByteArray)
                // The instruction's parse returns null for a reply it cannot read, such as one too
                // short for the ints it needs; that is reported as -2.
                if (value == null) consumer.accept(Resp.error(code = -2, message = "response size illegal"))
                else consumer.accept(Resp.success(value))
            }
        }
    }

    /**
     * Unlike query, success here rests only on the reply's status, so a reply without data still
     * counts as success.
     */
    fun update(facade: DeviceFacade, command: Int, payload: ByteArray, tag: String, consumer: Consumer<Ret>) {
        if (!facade.connected()) {
            consumer.accept(Ret.error(code = -1, message = "device not connected"))
            return
        }
        facade.instruct.create(command).data(payload).send { resp ->
            if (ResponseChecker.check(consumer, "\$consumer", "[update $command] resp = ", resp, tag)) {
                consumer.accept(Ret.success())
            } else {
                consumer.accept(Ret.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
            }
        }
    }
}
