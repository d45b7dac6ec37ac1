// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the developer-IDE
// debug link. No IDE connects to this app, so no mini app is ever being debugged from one.
package com.zenlanex.smart.gzlminiapp.core.debug

object GZLDebugUtil {
    fun isIDEDebug(appId: String?): Boolean = false
}
