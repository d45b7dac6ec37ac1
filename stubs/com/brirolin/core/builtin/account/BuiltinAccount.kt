// Stand-in for the vendor SDK's built-in account session (com.brirolin.core.builtin.account.BuiltinAccount): logging
// out ends the stand-in cloud session; it fails when no one is signed in.
package com.brirolin.core.builtin.account

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.manage.DeviceCloud

object BuiltinAccount {

    class Session internal constructor() {
        fun logout(consumer: Consumer<Ret>) {
            if (DeviceCloud.token == null) {
                consumer.accept(Ret.error(401, "not signed in"))
            } else {
                DeviceCloud.token = null
                consumer.accept(Ret.success())
            }
        }
    }

    fun login(): Session = Session()
}
