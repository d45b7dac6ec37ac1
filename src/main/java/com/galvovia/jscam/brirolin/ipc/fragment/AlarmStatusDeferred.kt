package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// Queries the alarm status (instruction 36866).
suspend fun BrirolinQuickOptFragment.alarmStatusDeferred(): Boolean =
    DeviceUtils.getInstructionAsync(devId, 36866)
