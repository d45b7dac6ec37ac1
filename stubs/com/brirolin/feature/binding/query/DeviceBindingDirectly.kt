// Stand-in for the vendor SDK's direct binding by device id (com.brirolin.feature.binding.query): the stand-in cloud
// binds the camera to the signed-in account; refused when no one is signed in or another account owns it.
package com.brirolin.feature.binding.query

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import com.brirolin.feature.binding.BindingCloud

object DeviceBindingDirectly {

    @JvmStatic
    fun require(deviceId: String, name: String?, consumer: Consumer<Ret>) {
        BindingCloud.main.post {
            if (BindingCloud.bindDirectly(deviceId, name)) consumer.accept(Ret.success())
            else consumer.accept(Ret.error(403, "device cannot be bound"))
        }
    }
}
