// Stand-in for the vendor SDK's binding statistics (com.brirolin.feature.binding.statistics): a failed binding is
// recorded with the SDK's statistics stand-in; nothing is uploaded.
package com.brirolin.feature.binding.statistics

import com.brirolin.iot.core.data.statistics.BindingMessageCode
import com.brirolin.iot.core.data.statistics.StatisticEvents
import com.brirolin.iot.core.data.statistics.Statistics

object DeviceBindingStatistics {

    @JvmStatic
    fun reportBindFailed(target: String, way: String, code: BindingMessageCode) {
        Statistics.create(StatisticEvents.GROUP_BINDING, way).ext(target).param("code", code.code).enqueue()
    }
}
