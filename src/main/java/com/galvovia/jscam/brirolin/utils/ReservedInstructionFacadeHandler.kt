/*
 * When the device facade is connected, sends the instruction with this id through a
 * ReservedInstructionConsumer. When it is not, onResult gets (false, 0) directly.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import com.brirolin.core.device.facade.DeviceFacade

internal class ReservedInstructionFacadeHandler(
    private val id: Int,
    private val devId: String,
    private val onResult: (Pair<Boolean, Int>) -> Unit
) : (DeviceFacade) -> Unit {

    override fun invoke(tgResult: DeviceFacade) {
        if (tgResult.connected()) {
            tgResult.instruct.create(id).send(ReservedInstructionConsumer(id, onResult))
        } else {
            Log.e(DeviceUtils.TAG, "getInstructionReservedAsync: devId = $devId not connected")
            // No resumed flag is checked here, so any guard against a second call is up to
            // onResult.
            onResult(false to 0)
        }
    }
}
