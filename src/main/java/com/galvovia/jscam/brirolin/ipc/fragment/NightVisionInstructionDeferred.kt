package com.galvovia.jscam.brirolin.ipc.fragment

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.galvovia.jscam.brirolin.utils.DeviceUtils

/**
 * Must run inside a coroutine; the Resp must be checked before use.
 */
internal suspend fun BrirolinQuickOptFragment.nightVisionInstructionDeferred(): Resp<NightVisionInstruction.NightVisionMode> {
    val nightVisionInstruction = NightVisionInstruction(deviceFacade)
    return with(DeviceUtils) { nightVisionInstruction.currentModeAsync() }
}
