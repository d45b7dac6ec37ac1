// Stand-in for the vendor SDK's pull of device logs (com.brirolin.core.trouble.shooting.logging.DeviceLogs): no
// device log is reachable, so it fails.
package com.brirolin.core.trouble.shooting.logging

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret

object DeviceLogs {
    fun getLogs(consumer: Consumer<Ret>) {
        consumer.accept(Ret.error(-1, "device logs not available"))
    }
}
