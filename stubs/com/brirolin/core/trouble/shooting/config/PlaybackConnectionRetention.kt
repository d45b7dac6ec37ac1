// Stand-in for the vendor SDK's debug switch that keeps a playback connection open
// (com.brirolin.core.trouble.shooting.config).
package com.brirolin.core.trouble.shooting.config

object PlaybackConnectionRetention {
    @Volatile
    var enabled: Boolean = false
}
