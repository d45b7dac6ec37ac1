package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

internal suspend fun BrirolinQuickOptFragment.soundDetectionDeferred(): Pair<Boolean, Int> {
    // The result pairs a Boolean with an Int.
    return DeviceUtils.getInstructionReservedAsync(devId, 36894)
}
