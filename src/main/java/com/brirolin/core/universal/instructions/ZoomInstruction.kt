/*
 * Controls a device camera's zoom through the DeviceFacade instruction builder, with one method to
 * read the zoom position, one to set it and three for continuous movement. Each request is built
 * from a command code and a byte payload, then sent with a callback. A companion handler logs the
 * reply and turns it into a Resp or Ret for the consumer, passing on the reply's code and message
 * on failure, or -1 and a generic message when those are null. The read and set methods check the
 * connection first, and the three continuous methods share the private zoom helper.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.tg.app.camera.AVIOCTRLDEFs
import com.tg.appcommon.android.Packet
import com.tg.appcommon.android.TGLog

class ZoomInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "ZoomDemo"

        /**
         * A successful reply must hold at least three 4-byte ints, 12 bytes in all. Shorter or
         * null data gives code -1 with the expected and actual sizes in the message.
         */
        private fun handleCurrentResponse(cameraIndex: Int, consumer: Consumer<Resp<Float>>, resp: Resp<*>) {
            TGLog.i(TAG, "[zoom-current][response] cameraIndex=$cameraIndex, resp=$resp")
            if (resp.success) {
                val length = 4 * 3
                val data = resp.data as ByteArray?

                if ((data?.size ?: 0) < length) {
                    val message = "response size illegal: expected at least $length bytes, actual ${data?.size ?: 0}"
                    TGLog.i(TAG, "[zoom-current][response] cameraIndex=$cameraIndex, $message")
                    consumer.accept(Resp.error(code = -1, message = message))
                } else {
                    // The little-endian int at offset 8 is reinterpreted as IEEE-754 float bits,
                    // not converted numerically. For example, bytes 00 00 00 3F at offsets 8 to 11
                    // give the bits 0x3F000000, which read as 0.5f.
                    val positionBits = Packet.byteArrayToInt_Little(resp.data as ByteArray, 8)
                    val position = java.lang.Float.intBitsToFloat(positionBits)
                    TGLog.i(TAG, "[zoom-current][response] cameraIndex=$cameraIndex, position=$position")

                    // Positions below 0 or above 1 are reported as 0.0f, not clamped to the
                    // nearest bound, so 1.4f becomes 0.0f. NaN fails both comparisons and passes
                    // through unchanged.
                    val ratio = if (position < 0 || position > 1) 0.0f else position
                    consumer.accept(Resp.success(ratio))
                }
            } else {
                consumer.accept(Resp.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
            }
        }

        /**
         * The position is used only in the log line, and the result depends only on resp.success.
         */
        private fun handleUpdateResponse(
            cameraIndex: Int,
            fixedValue: Float,
            consumer: Consumer<Ret>,
            resp: Resp<*>
        ) {
            TGLog.i(
                TAG,
                "[zoom-update][response] cameraIndex=$cameraIndex, position=$fixedValue, resp=$resp"
            )
            if (resp.success) {
                consumer.accept(Ret.success())
            } else {
                consumer.accept(Ret.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
            }
        }

        private fun handleZoomResponse(cameraIndex: Int, control: Byte, consumer: Consumer<Ret>, resp: Resp<*>) {
            TGLog.i(
                TAG,
                "[zoom-continuous][response] cameraIndex=$cameraIndex, control=${control.toInt()}, resp=$resp"
            )
            if (resp.success) {
                consumer.accept(Ret.success())
            } else {
                consumer.accept(Ret.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
            }
        }
    }

    /**
     * Get current cameraIndex's zoom position.
     *
     * @param cameraIndex The cameraIndex.
     * @param consumer    The callback.
     */
    fun current(cameraIndex: Int = 0, consumer: Consumer<Resp<Float>>) {
        // The payload is the camera index as a 4-byte little-endian int, which is the same layout
        // the reply handler is given the index for.
        if (deviceFacade.connected()) {
            val instruction = deviceFacade.instruct
            val dataCh = ByteArray(4)
            System.arraycopy(Packet.intToByteArray_Little(cameraIndex), 0, dataCh, 0, 4)

            val builder = instruction.create(1034)

            builder.data(Packet.intToByteArray_Little(cameraIndex))
            builder.send { handleCurrentResponse(cameraIndex, consumer, it) }
            TGLog.i(TAG, "[zoom-current][sent] cameraIndex=$cameraIndex")
        } else {
            consumer.accept(Resp.error(code = -1, message = "device not connected"))
            TGLog.i(TAG, "[zoom-current][skipped] cameraIndex=$cameraIndex, reason=device not connected")
        }
    }

    /**
     * Set current cameraIndex's zoom position.
     *
     * The value is clamped to the range 0.0f to 1.0f.
     *
     * @param position  The new zoom level.
     * @param cameraIndex The cameraIndex.
     * @param consumer    The callback.
     */
    fun update(position: Float, cameraIndex: Int = 0, consumer: Consumer<Ret>) {
        // Clamps before logging and sending, so -0.3f becomes 0.0f and 1.7f becomes 1.0f. NaN
        // fails both comparisons and is sent unchanged.
        val fixedPosition = when {
            position < 0.0f -> 0.0f
            position > 1.0f -> 1.0f
            else -> position
        }

        TGLog.i(TAG, "[zoom-update][request] cameraIndex=$cameraIndex, position=$position")
        TGLog.i(TAG, "[zoom-update][normalized] cameraIndex=$cameraIndex, position=$fixedPosition")
        if (deviceFacade.connected()) {
            val instruction = deviceFacade.instruct
            val builder = instruction.create(1032)

            builder.ignoreResponse()
            // The consumer callback sees fixedPosition, not the caller's raw position.
            builder
                .data(
                    AVIOCTRLDEFs.Tcis_SetPtzPosReq.parseContent(
                        -1f,
                        -1f,
                        fixedPosition,
                        cameraIndex,
                        1
                    )
                ).send { handleUpdateResponse(cameraIndex, fixedPosition, consumer, it) }
            TGLog.i(TAG, "[zoom-update][sent] cameraIndex=$cameraIndex, position=$fixedPosition")
        } else {
            consumer.accept(Ret.error(code = -1, message = "device not connected"))
            TGLog.i(
                TAG,
                "[zoom-update][skipped] cameraIndex=$cameraIndex, position=$fixedPosition, reason=device not connected"
            )
        }
    }

    /**
     * Continuously zoom in.
     *
     * @param cameraIndex The cameraIndex.
     * @param consumer    The callback.
     */
    fun zoomInContinuous(cameraIndex: Int = 0, consumer: Consumer<Ret>) {
        // Passes the same cameraIndex and consumer straight through, so the only difference among
        // the three continuous methods is the control value: 23 here, 24 for zoom out and 0 for
        // stop.
        zoom(23, cameraIndex, consumer)
    }

    /**
     * Continuously zoom out.
     *
     * @param cameraIndex The cameraIndex.
     * @param consumer    The callback.
     */
    fun zoomOutContinuous(cameraIndex: Int = 0, consumer: Consumer<Ret>) {
        zoom(24, cameraIndex, consumer)
    }

    /**
     * Stop zoom operation.
     *
     * @param cameraIndex The cameraIndex.
     * @param consumer    The callback.
     */
    fun zoomStop(cameraIndex: Int = 0, consumer: Consumer<Ret>) {
        zoom(0, cameraIndex, consumer)
    }

    /**
     * Do zoom operation, used by:
     *
     *
     * (a) [zoomInContinuous]
     * (b) [zoomOutContinuous]
     * (c) [zoomStop]
     *
     * @param control   The control value.
     * @param cameraIndex The cameraIndex.
     * @param consumer    The callback.
     */
    private fun zoom(control: Int, cameraIndex: Int = 0, consumer: Consumer<Ret>) {
        TGLog.i(TAG, "[zoom-continuous][request] cameraIndex=$cameraIndex, control=$control")
        // Unlike current and update, this helper sends without checking deviceFacade.connected(),
        // so the consumer's outcome depends entirely on the send callback.
        val instruction = deviceFacade.instruct
        // Both control and cameraIndex are narrowed to bytes, keeping only the low 8 bits. A
        // camera index of 300, for example, is sent as 44.
        val controlByte = control.toByte()
        val builder = instruction.create(4097)

        builder.ignoreResponse()
        builder.data(
            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
                controlByte, 0, 0, 0, 0, cameraIndex.toByte()
            )
        ).send { handleZoomResponse(cameraIndex, controlByte, consumer, it) }
        TGLog.i(TAG, "[zoom-continuous][sent] cameraIndex=$cameraIndex, control=$controlByte")
    }
}
