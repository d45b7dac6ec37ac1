package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// Queries the contrast value (instruction 36914).
suspend fun BrirolinQuickOptFragment.contrastDeferred(): Int =
    DeviceUtils.getInstructionIntAsync(devId, 36914)
