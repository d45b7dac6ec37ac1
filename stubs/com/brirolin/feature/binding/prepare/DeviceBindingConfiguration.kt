// Stand-in for the vendor SDK's binding configuration (com.brirolin.feature.binding.prepare): asks the stand-in cloud
// (BindingCloud) for a bind token of the signed-in account and writes it with the Wi-Fi the camera is to join, one
// field a line (DeviceBindingConfigurationParser reads it back). Refused when no one is signed in.
package com.brirolin.feature.binding.prepare

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceCloud
import com.brirolin.feature.binding.BindingCloud

object DeviceBindingConfiguration {

    @JvmStatic
    fun create(ssid: String?, password: String?, consumer: Consumer<Resp<String>>) {
        BindingCloud.main.post {
            val owner = DeviceCloud.token
            val token = BindingCloud.issueToken()
            if (owner == null || token == null) {
                consumer.accept(Resp.error(401, "not signed in"))
            } else {
                val userId = DeviceCloud.userIdOf(owner)
                consumer.accept(Resp.success(listOf(token, ssid.toString(), password.toString(), userId.toString()).joinToString("\n")))
            }
        }
    }
}
