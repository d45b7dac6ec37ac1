package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// Queries the anti-flicker setting (instruction 36918).
suspend fun BrirolinQuickOptFragment.antiFlickerDeferred(): Int =
    DeviceUtils.getInstructionIntAsync(devId, 36918)
