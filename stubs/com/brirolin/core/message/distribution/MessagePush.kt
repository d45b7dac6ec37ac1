// Stand-in for the vendor SDK's push registration (com.brirolin.core.message.distribution.MessagePush): the stand-in
// cloud records the phone's push token per channel; nothing is ever pushed.
package com.brirolin.core.message.distribution

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.manage.DeviceCloud
import java.util.concurrent.ConcurrentHashMap

object MessagePush {
    enum class PushChannel { OPPO, VIVO, HUAWEI, HONOR, ALI, XIAOMI, FCM }

    private val bindings = ConcurrentHashMap<PushChannel, String>()

    @JvmStatic
    fun requireBinding(token: String?, channel: PushChannel, consumer: Consumer<Ret>) {
        when {
            token.isNullOrEmpty() -> consumer.accept(Ret.error(400, "empty push token"))
            DeviceCloud.token == null -> consumer.accept(Ret.error(401, "not signed in"))
            else -> {
                bindings[channel] = token
                consumer.accept(Ret.success())
            }
        }
    }
}
