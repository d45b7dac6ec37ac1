package com.brirolin.core.universal.instructions

import com.brirolin.core.data.structure.Resp
import com.tg.appcommon.android.TGLog

/**
 * Logs a device reply for the named consumer and tells whether it succeeded.
 */
internal object ResponseChecker {
    fun check(consumer: Any, consumerName: String, prefix: String, resp: Resp<*>, tag: String): Boolean {
        TGLog.i(tag, "$prefix$resp ($consumerName=${consumer.javaClass.simpleName})")
        return resp.success
    }
}
