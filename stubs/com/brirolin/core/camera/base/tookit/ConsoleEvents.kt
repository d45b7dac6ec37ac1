// Stand-in for the vendor SDK's debugging-console event feed (com.brirolin.core.camera.base.tookit.ConsoleEvents):
// an event is logged and kept as a statistics record, which the debugging console lists.
package com.brirolin.core.camera.base.tookit

import com.brirolin.iot.core.data.statistics.Statistics
import com.tg.appcommon.android.TGLog

object ConsoleEvents {
    enum class Level { DEBUG, INFO, NOTICE }

    /** An event for the console's log. */
    @JvmStatic
    fun enqueue(level: Level, deviceId: String?, event: String, content: String) {
        TGLog.i("ConsoleEvents", "[$level][$deviceId][$event] $content")
        Statistics.create(event, level.name).deviceId(deviceId).ext(content).enqueue()
    }

    /** An event the console also shows at once; kept the same way. */
    @JvmStatic
    fun broadcast(level: Level, deviceId: String?, event: String, content: String) = enqueue(level, deviceId, event, content)
}
