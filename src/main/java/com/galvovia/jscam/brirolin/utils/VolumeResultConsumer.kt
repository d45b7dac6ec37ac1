/*
 * Passes the speaker volume reply to a waiting coroutine, logging elapsed milliseconds and the
 * result fields before resuming the continuation with the Resp<Int> as received.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取设备音量返回数据处理
 */
internal class VolumeResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<Int>>
) : Consumer<Resp<Int>> {
    override fun accept(t: Resp<Int>) {
        Log.d(
            DeviceUtils.TAG,
            "SpeakerInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        // Resumes without a guard, so send one reply per instance.
        continuation.resume(t)
    }
}
