// Stand-in for the vendor SDK's binding status query (com.brirolin.feature.binding.query): the camera near the phone
// has the configuration once the app waits for it (BindingCloud.deliver); the query asks the stand-in cloud every
// second which camera joined with the configuration's bind token, and ends with an error when the duration passes.
package com.brirolin.feature.binding.query

import android.os.SystemClock
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.feature.binding.BindingCloud
import com.brirolin.feature.binding.prepare.DeviceBindingConfigurationParser

class DeviceBindingQuery {

    private var duration = 105_000L
    private var poll: Runnable? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun start(configuration: String, consumer: Consumer<Resp<String>>) {
        stop()
        val token = DeviceBindingConfigurationParser.bindToken(configuration)
        val begin = SystemClock.uptimeMillis()
        BindingCloud.deliver(configuration)
        val next = object : Runnable {
            override fun run() {
                val deviceId = BindingCloud.joinedDevice(token)
                when {
                    deviceId != null -> { poll = null; consumer.accept(Resp.success(deviceId)) }
                    SystemClock.uptimeMillis() - begin >= duration -> { poll = null; consumer.accept(Resp.error(820001, "binding timeout")) }
                    else -> BindingCloud.main.postDelayed(this, 1_000L)
                }
            }
        }
        poll = next
        BindingCloud.main.postDelayed(next, 1_000L)
    }

    fun stop() {
        poll?.let { BindingCloud.main.removeCallbacks(it) }
        poll = null
    }
}
