// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the host app's UI
// settings for the container (here: whether the capsule buttons are hidden).
package com.zenlanex.smart.gzlminiapp.core.uiconfig

class GZLUIConfigManager private constructor() {
    var hideCapsule = false

    companion object {
        private val INSTANCE = GZLUIConfigManager()

        fun instance(): GZLUIConfigManager = INSTANCE
    }
}
