package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.ints
import com.tg.app.camera.AVIOCTRLDEFs
import com.tg.appcommon.android.TGLog

class PtzInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "PtzInstruction_"

        /** The PTZ command; its control byte says the direction (0 stops). */
        const val COMMAND_MOVE = 4097

        /** An absolute position (pan, tilt, zoom, channel, flags). */
        const val COMMAND_POSITION = 1032

        /** Calibration: the head turns to its limits and back, written as (channel, timeout ms). */
        const val COMMAND_RESET = 0x0500

        private fun handleResponse(action: String, consumer: Consumer<Ret>, resp: com.brirolin.core.data.structure.Resp<*>) {
            TGLog.i(TAG, "[$action][response] resp=$resp")
            if (resp.success) {
                consumer.accept(Ret.success())
            } else {
                consumer.accept(Ret.error(code = resp.code ?: -1, message = resp.message ?: "unknown error"))
            }
        }
    }

    enum class Direction(val control: Int) {
        STOP(0),
        UP(1),
        DOWN(2),
        LEFT(3),
        RIGHT(6)
    }

    /** Starts turning the head of camera [channel] in [direction] until a STOP. */
    fun move(direction: Direction, channel: Int, consumer: Consumer<Ret>) {
        if (!deviceFacade.connected()) {
            consumer.accept(Ret.error(code = -1, message = "device not connected"))
            return
        }
        val builder = deviceFacade.instruct.create(COMMAND_MOVE)
        builder.ignoreResponse()
        builder.data(
            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
                direction.control.toByte(), 0, 0, 0, 0, channel.toByte()
            )
        ).send { handleResponse("move", consumer, it) }
        TGLog.i(TAG, "[move][sent] direction=$direction, channel=$channel")
    }

    /** Turns the head to [position]. */
    fun turnTo(position: Coordinate, consumer: Consumer<Ret>) {
        if (!deviceFacade.connected()) {
            consumer.accept(Ret.error(code = -1, message = "device not connected"))
            return
        }
        deviceFacade.instruct.create(COMMAND_POSITION)
            .data(AVIOCTRLDEFs.Tcis_SetPtzPosReq.parseContent(position.x, position.y, position.z, 0, 1))
            .send { handleResponse("turnTo", consumer, it) }
    }

    /** Calibrates the head of camera [channel]; the answer may take up to [timeout] ms. */
    fun reset(channel: Int, timeout: Long, consumer: Consumer<Ret>) {
        if (!deviceFacade.connected()) {
            consumer.accept(Ret.error(code = -1, message = "device not connected"))
            return
        }
        deviceFacade.instruct.create(COMMAND_RESET)
            .data(ints(channel, timeout.toInt()))
            .timeout(timeout)
            .send { handleResponse("reset", consumer, it) }
    }
}
