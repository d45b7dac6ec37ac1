package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

internal suspend fun BrirolinQuickOptFragment.privacyStatusDeferred(): Boolean {
    // Queries by devId with a fixed code.
    return DeviceUtils.getInstructionAsync(devId, 36874)
}
