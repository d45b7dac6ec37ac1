/*
 * Fetches the device's current motion detection mode by creating a MotionDetectInstruction on the
 * fragment's deviceFacade.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.galvovia.jscam.brirolin.utils.DeviceUtils

/**
 * Suspends until DeviceUtils returns; callers must check the Resp.
 */
internal suspend fun BrirolinQuickOptFragment.motionDetectInstructionDeferred(): Resp<MotionDetectInstruction.MotionDetect> {
    // A fresh instruction object is created on every call.
    val motionDetectInstruction = MotionDetectInstruction(deviceFacade)
    // with(DeviceUtils) makes DeviceUtils members callable on the instruction inside the block.
    return with(DeviceUtils) { motionDetectInstruction.currentModeAsync() }
}
