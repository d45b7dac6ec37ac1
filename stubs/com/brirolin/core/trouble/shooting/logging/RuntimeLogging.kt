// Stand-in for the vendor SDK's log upload (com.brirolin.core.trouble.shooting.logging.RuntimeLogging): there is no
// log server, so an upload always fails.
package com.brirolin.core.trouble.shooting.logging

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp

object RuntimeLogging {
    fun upload(consumer: Consumer<Resp<String>>) {
        consumer.accept(Resp.error(-1, "log upload not available"))
    }
}
