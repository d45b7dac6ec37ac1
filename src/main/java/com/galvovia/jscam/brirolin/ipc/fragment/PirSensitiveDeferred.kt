/*
 * Suspends while it reads the PIR sensitivity currently set on the device, wrapped in a Resp.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.PIRInstruction
import com.galvovia.jscam.brirolin.utils.DeviceUtils

internal suspend fun BrirolinQuickOptFragment.pirSensitiveDeferred(): Resp<PIRInstruction.Sensitive> {
    // The instruction is bound to this fragment's deviceFacade.
    val pirSensitiveInstruction = PIRInstruction(deviceFacade)
    return with(DeviceUtils) { pirSensitiveInstruction.currentSensitiveAsync() }
}
