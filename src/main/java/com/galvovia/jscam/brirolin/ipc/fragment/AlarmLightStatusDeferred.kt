package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

// Queries the alarm light status (instruction 36890).
suspend fun BrirolinQuickOptFragment.alarmLightStatusDeferred(): Boolean =
    DeviceUtils.getInstructionAsync(devId, 36890)
