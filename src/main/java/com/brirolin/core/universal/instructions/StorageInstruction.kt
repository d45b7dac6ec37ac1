/*
 * Sends SD card state queries and format commands to the device through the DeviceFacade
 * instruction builder, and turns the little-endian byte replies into typed results. Each public
 * method first checks deviceFacade.connected() and reports code -1 at once when it is false.
 * Otherwise it builds an instruction, attaches the request payload and sends it, and a companion
 * handler decodes the reply for the consumer.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.tg.app.camera.AVIOCTRLDEFs
import com.tg.appcommon.android.Packet
import com.tg.appcommon.android.TGLog

class StorageInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "StorageInstruction_"

        /**
         * Reads two little-endian ints from the reply, at byte offsets 4 and 8. If the check fails
         * or data is null, the consumer gets the reply's code and message instead, falling back to
         * -1 and a generic message when those are null.
         */
        private fun handleStateResponse(consumer: Consumer<Resp<SdCardState>>, resp: Resp<*>) {
            if (!ResponseChecker.check(consumer, "\$consumer", "[reboot] resp = ", resp, TAG) || resp.data == null) {
                consumer.accept(Resp.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
            } else {
                val dataArr = resp.data as ByteArray
                val resultCode = Packet.byteArrayToInt_Little(dataArr, 4)
                val freeSpace = Packet.byteArrayToInt_Little(dataArr, 8)

                // Zero and the four listed negative codes map to fixed states. Any other value
                // becomes NORMAL with total set to that value. For example, resultCode 32000 with
                // freeSpace 12000 gives SdCardState(NORMAL, free = 12000, total = 32000).
                when (resultCode) {
                    -1 -> consumer.accept(Resp.success(SdCardState(State.ABNORMAL)))
                    -2 -> consumer.accept(Resp.success(SdCardState(State.READ_ONLY)))
                    -3 -> consumer.accept(Resp.success(SdCardState(State.FORMATING)))
                    -4 -> consumer.accept(Resp.success(SdCardState(State.INITIALIZING)))
                    0 -> consumer.accept(Resp.success(SdCardState(State.NOT_EXIST)))
                    else -> {
                        consumer.accept(Resp.success(SdCardState(State.NORMAL, free = freeSpace, total = resultCode)))
                    }
                }
            }
        }

        /**
         * Success needs a passing check, non-null data and more than four bytes. Only a zero
         * result byte is success, and any other byte gives code -2. Every path that does not
         * return early falls through to the generic error at the end.
         */
        private fun handleFormatResponse(consumer: Consumer<Ret>, resp: Resp<*>) {
            if (ResponseChecker.check(consumer, "\$consumer", "[format] resp = ", resp, TAG)) {
                resp.data?.let { data ->
                    // The format result is the byte at offset 4
                    if ((data as ByteArray).size > 4) {
                        // The fallback of 1 means a missing byte is treated as failure, never as
                        // success.
                        val result = (resp.data as ByteArray?)?.get(4)?.toInt() ?: 1
                        TGLog.i(TAG, "[format] result = $result")

                        if (result == 0) {
                            consumer.accept(Ret.success())
                        } else {
                            consumer.accept(Ret.error(code = -2, message = "device format error"))
                        }
                        return
                    }
                }
            }

            consumer.accept(Ret.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
        }
    }

    /**
     * Query the SD card state of the device.
     *
     * @param consumer The callback.
     */
    fun state(consumer: Consumer<Resp<SdCardState>>) {
        // The not-connected branch calls the consumer directly inside this method, while the
        // connected branch answers only through the send callback.
        if (deviceFacade.connected()) {
            val instruction = deviceFacade.instruct
            val builder = instruction.create(32816)

            builder.data(AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent())
            builder.send { handleStateResponse(consumer, it) }

            TGLog.i(TAG, "[reboot] sent")
        } else {
            consumer.accept(Resp.error(code = -1, message = "device not connected"))
            TGLog.i(TAG, "[reboot] device not connected")
        }
    }

    /**
     * Follows the same flow as state, but also sets a timeout on the builder before sending, 60 *
     * 1000 = 60000 by default.
     */
    fun format(timeout: Long = 60 * 1000L, consumer: Consumer<Ret>) {
        if (deviceFacade.connected()) {
            val instruction = deviceFacade.instruct
            val builder = instruction.create(896)

            builder.data(AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0))
            builder.timeout(timeout).send { handleFormatResponse(consumer, it) }

            TGLog.i(TAG, "[format] sent")
        } else {
            consumer.accept(Ret.error(code = -1, message = "device not connected"))
            TGLog.i(TAG, "[format] device not connected")
        }
    }

    enum class State {
        NOT_EXIST,
        ABNORMAL,
        READ_ONLY,
        FORMATING,
        INITIALIZING,
        NORMAL
    }

    /**
     * Only the NORMAL branch fills in free and total, so every other state keeps -1000 for both.
     */
    data class SdCardState(
        val state: State,
        val free: Int = -1000,
        val total: Int = -1000
    )
}
