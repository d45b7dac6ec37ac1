/*
 * Passes the indicator light status reply to a waiting coroutine: accept logs elapsed milliseconds
 * since the stored start time plus success, code and message, then resumes with the Resp.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取指示灯状态返回数据处理
 */
internal class LedResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<Boolean>>
) : Consumer<Resp<Boolean>> {
    override fun accept(t: Resp<Boolean>) {
        Log.d(
            DeviceUtils.TAG,
            "LedInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        continuation.resume(t)
    }
}
