/*
 * Bridges the light-mode query callback to a suspended coroutine; accept logs the time since the
 * request started and the response fields, then resumes the continuation with the full response.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.LightsInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取灯光模式返回数据处理
 */
internal class LightModeResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<LightsInstruction.LightMode>>
) : Consumer<Resp<LightsInstruction.LightMode>> {
    override fun accept(t: Resp<LightsInstruction.LightMode>) {
        Log.d(
            DeviceUtils.TAG,
            "LightsInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        // Resumes with no guard, so one call per instance.
        continuation.resume(t)
    }
}
