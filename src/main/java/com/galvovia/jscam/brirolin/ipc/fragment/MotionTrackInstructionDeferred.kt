/*
 * Suspends while it reads the device's current motion tracking status through a
 * MotionTrackInstruction built on deviceFacade.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.galvovia.jscam.brirolin.utils.DeviceUtils

internal suspend fun BrirolinQuickOptFragment.motionTrackInstructionDeferred(): Resp<MotionTrackInstruction.Status> {
    val motionTrackInstruction = MotionTrackInstruction(deviceFacade)
    // The Resp comes back unchecked, so the caller handles failure.
    return with(DeviceUtils) { motionTrackInstruction.currentModeAsync() }
}
