// Stand-in for the vendor SDK's sign-in (com.brirolin.core.access.token.Authentication): the access token the app's
// backend issued opens the stand-in cloud (DeviceCloud) for that account; an empty token is refused.
package com.brirolin.core.access.token

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceCloud

object Authentication {

    data class Token(val accessToken: String, val issueAt: Long)

    fun configure(accessToken: String, consumer: Consumer<Resp<Token>>) {
        if (accessToken.isBlank()) {
            consumer.accept(Resp.error(401, "empty access token"))
            return
        }
        DeviceCloud.token = accessToken
        consumer.accept(Resp.success(Token(accessToken, System.currentTimeMillis() / 1000)))
    }

    fun clear() {
        DeviceCloud.token = null
    }
}
