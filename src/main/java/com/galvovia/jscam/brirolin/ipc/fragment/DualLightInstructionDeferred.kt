/*
 * Queries the current light mode and returns it as a Resp of LightsInstruction.LightMode.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.LightsInstruction
import com.galvovia.jscam.brirolin.utils.DeviceUtils

/**
 * Builds a new LightsInstruction on each call.
 */
suspend fun BrirolinQuickOptFragment.dualLightInstructionDeferred(): Resp<LightsInstruction.LightMode> =
    with(DeviceUtils) { LightsInstruction(deviceFacade).currentModeAsync() }
