package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// Queries the cry detection status (instruction 36898).
suspend fun BrirolinQuickOptFragment.cryDetectionDeferred(): Boolean =
    DeviceUtils.getInstructionAsync(devId, 36898)
