package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// 获取清晰度状态
internal suspend fun BrirolinQuickOptFragment.sharpnessDeferred(): Int {
    // A failed query reads as 0.
    return DeviceUtils.getInstructionIntAsync(devId, 36910)
}
