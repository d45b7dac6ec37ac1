/*
 * Hands a cruise-track reply back to a suspended coroutine: accept logs elapsed time plus success,
 * code and message, then resumes the continuation with it.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.CruiseInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取巡航轨迹返回数据处理
 */
internal class AllResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<CruiseInstruction.CruiseTrackResp>>
) : Consumer<Resp<CruiseInstruction.CruiseTrackResp>> {
    override fun accept(t: Resp<CruiseInstruction.CruiseTrackResp>) {
        // Elapsed time is the current time minus the stored start; a start of 5000 and a reply at
        // 5320 logs 320 ms.
        Log.d(
            DeviceUtils.TAG,
            "CruiseInstruction all: 连接耗时 ${System.currentTimeMillis() - time} ms, success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        continuation.resume(t)
    }
}
