/*
 * Hands the night-vision mode reply from the callback API back to a suspended coroutine; accept
 * logs elapsed time since start plus success, code and message, then resumes with the response.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.NightVisionInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取夜视模式返回数据处理
 */
internal class NightVisionModeResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<NightVisionInstruction.NightVisionMode>>
) : Consumer<Resp<NightVisionInstruction.NightVisionMode>> {
    override fun accept(t: Resp<NightVisionInstruction.NightVisionMode>) {
        Log.d(
            DeviceUtils.TAG,
            "NightVisionInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        // Resumes unconditionally, so call it once per instance.
        continuation.resume(t)
    }
}
