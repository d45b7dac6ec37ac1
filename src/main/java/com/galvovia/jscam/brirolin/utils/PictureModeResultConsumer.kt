/*
 * Completes a suspended picture-mode query: accept logs how long the reply took and its result
 * fields, then resumes the continuation with that response unchanged.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.PictureInstruction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取画面模式返回数据处理
 */
internal class PictureModeResultConsumer(
    private val time: Long,
    private val continuation: Continuation<Resp<PictureInstruction.PictureMode>>
) : Consumer<Resp<PictureInstruction.PictureMode>> {
    override fun accept(t: Resp<PictureInstruction.PictureMode>) {
        // Elapsed time is the current time minus the start, e.g. a start of 8000 and a reply at
        // 8400 logs 400 ms.
        Log.d(
            DeviceUtils.TAG,
            "PictureInstruction: 连接耗时 ${System.currentTimeMillis() - time} ms, , success = ${t.success}, code = ${t.code}, message = ${t.message}"
        )
        continuation.resume(t)
    }
}
