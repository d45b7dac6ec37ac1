/*
 * Queries the speaker's current volume and returns it wrapped in a Resp.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.SpeakerInstruction
import com.galvovia.jscam.brirolin.utils.DeviceUtils

/**
 * DeviceUtils is the implicit receiver for names inside the block.
 */
suspend fun BrirolinQuickOptFragment.deviceVolumeInstructionDeferred(): Resp<Int> =
    with(DeviceUtils) { SpeakerInstruction(deviceFacade).currentVolumeAsync() }
