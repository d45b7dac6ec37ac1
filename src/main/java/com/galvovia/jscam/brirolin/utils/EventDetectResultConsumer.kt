/*
 * Resumes a coroutine waiting for an event-detection status reply, logging elapsed time and the
 * result fields first; mode only labels the log line, e.g. mode 2 logs "EventDetectInstruction 2".
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取事件检测状态返回数据处理
 */
internal class EventDetectResultConsumer(
    private val mode: Int,
    private val time: Long,
    private val continuation: Continuation<Resp<Boolean>>
) : Consumer<Resp<Boolean>> {
    override fun accept(t: Resp<Boolean>) {
        Log.d(
            DeviceUtils.TAG,
            "EventDetectInstruction $mode: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        continuation.resume(t)
    }
}
