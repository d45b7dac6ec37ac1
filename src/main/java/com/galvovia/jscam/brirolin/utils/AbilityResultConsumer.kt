/*
 * Turns a callback reply for cruise ability into a coroutine result: accept logs the reply's
 * delay, then resumes the waiting continuation with the response unchanged.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.CruiseInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取设备能力返回数据处理
 */
internal class AbilityResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<CruiseInstruction.Ability>>
) : Consumer<Resp<CruiseInstruction.Ability>> {
    override fun accept(t: Resp<CruiseInstruction.Ability>) {
        Log.d(
            DeviceUtils.TAG,
            "CruiseInstruction ability: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        // Resumes without a guard, so feed each instance one response only.
        continuation.resume(t)
    }
}
