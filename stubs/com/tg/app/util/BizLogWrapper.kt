// Stand-in for the vendor SDK's business event log (com.tg.app.util.BizLogWrapper): events are recorded with the SDK's
// statistics stand-in; nothing is uploaded.
package com.tg.app.util

import com.brirolin.iot.core.data.statistics.Statistics

object BizLogWrapper {

    @JvmStatic
    fun uploadEventStart(eventName: String) {
        Statistics.create(eventName, "start").enqueue()
    }

    @JvmStatic
    fun uploadEventEnd(eventName: String, params: Map<String, String>) {
        val builder = Statistics.create(eventName, "end")
        params.forEach { (k, v) -> builder.param(k, v) }
        builder.enqueue()
    }
}
