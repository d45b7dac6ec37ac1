package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// 获取清晰度状态
internal suspend fun BrirolinQuickOptFragment.sharpnessDeferred(): Int? {
    // The Int result is nullable; callers must not assume a value comes back.
    return DeviceUtils.getInstructionIntAsync(devId, 36910)
}
