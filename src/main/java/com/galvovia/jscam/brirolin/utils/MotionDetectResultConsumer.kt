/*
 * Returns motion-detection settings from a callback to a suspended coroutine: accept logs how long
 * the reply took plus success, code and message, then resumes the continuation with the response.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取移动侦测数据返回处理
 */
internal class MotionDetectResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<MotionDetectInstruction.MotionDetect>>
) : Consumer<Resp<MotionDetectInstruction.MotionDetect>> {
    override fun accept(t: Resp<MotionDetectInstruction.MotionDetect>) {
        Log.d(
            DeviceUtils.TAG,
            "MotionDetectInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        // There is no once-only guard here, unlike CardStateListener, so one reply per instance.
        continuation.resume(t)
    }
}
