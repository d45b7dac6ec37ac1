/*
 * Returns the PIRInstruction sensitivity reply to a suspended coroutine: accept logs elapsed time
 * since start and the response's success, code and message, then resumes the continuation with it.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.PIRInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取sensitive设置返回数据处理
 */
internal class SensitiveResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<PIRInstruction.Sensitive>>
) : Consumer<Resp<PIRInstruction.Sensitive>> {
    override fun accept(t: Resp<PIRInstruction.Sensitive>) {
        Log.d(
            DeviceUtils.TAG,
            "PIRInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        // Failures are resumed as they are rather than thrown.
        continuation.resume(t)
    }
}
