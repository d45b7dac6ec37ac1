// Stand-in for the vendor SDK's LAN search for wired cameras (com.brirolin.feature.binding.search): looks every two
// seconds at the cameras on the phone's LAN (BindingCloud.lanCameras) and reports their ids once some are there.
package com.brirolin.feature.binding.search

import android.content.Context
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.feature.binding.BindingCloud

class DeviceBindingSearchLan(private val context: Context, private val consumer: Consumer<Resp<List<String>>>) {

    private val look = object : Runnable {
        override fun run() {
            val found = ArrayList(BindingCloud.lanCameras)
            if (found.isEmpty()) BindingCloud.main.postDelayed(this, 2_000L)
            else consumer.accept(Resp.success(found))
        }
    }

    fun start() {
        stop()
        BindingCloud.main.postDelayed(look, 2_000L)
    }

    fun stop() {
        BindingCloud.main.removeCallbacks(look)
    }
}
