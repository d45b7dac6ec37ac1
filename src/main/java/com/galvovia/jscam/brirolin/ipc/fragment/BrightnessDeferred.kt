package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// Queries the brightness value (instruction 36906).
suspend fun BrirolinQuickOptFragment.brightnessDeferred(): Int =
    DeviceUtils.getInstructionIntAsync(devId, 36906)
