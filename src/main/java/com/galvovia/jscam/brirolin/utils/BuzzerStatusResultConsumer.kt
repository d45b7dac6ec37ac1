/*
 * Delivers the alarm buzzer status reply to a waiting coroutine by logging its timing and result
 * fields, then resuming the continuation with the whole Resp, failures included.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取设备警号状态返回数据处理
 */
internal class BuzzerStatusResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<Boolean>>
) : Consumer<Resp<Boolean>> {
    override fun accept(t: Resp<Boolean>) {
        Log.d(
            DeviceUtils.TAG,
            "AlarmInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        // Failed responses are resumed as they are, not thrown.
        continuation.resume(t)
    }
}
