package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

internal suspend fun BrirolinQuickOptFragment.privacyStatusDeferred(): Boolean? {
    // Queries by devId with a fixed code; the Boolean result may be null.
    return DeviceUtils.getInstructionAsync(devId, 36874)
}
