/*
 * Completes a suspended motion-tracking status query: accept logs elapsed milliseconds and the
 * response fields, then resumes the continuation with the response, even when success is false.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取移动追踪状态返回数据处理
 */
internal class MotionTrackStatusResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<MotionTrackInstruction.Status>>
) : Consumer<Resp<MotionTrackInstruction.Status>> {
    override fun accept(t: Resp<MotionTrackInstruction.Status>) {
        // A start of 2000 and a reply at 2150 logs 150 ms.
        Log.d(
            DeviceUtils.TAG,
            "MotionTrackInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        continuation.resume(t)
    }
}
