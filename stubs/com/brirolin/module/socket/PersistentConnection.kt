// Stand-in for the vendor SDK's persistent connection settings (com.brirolin.module.socket.PersistentConnection): the
// address of the camera's local WebSocket server, set by whoever knows it; empty (no local server) by default.
package com.brirolin.module.socket

object PersistentConnection {

    @Volatile
    private var localServerUrl: String = ""

    @JvmStatic
    fun localServerUrl(): String = localServerUrl

    @JvmStatic
    fun setLocalServerUrl(url: String) {
        localServerUrl = url
    }
}
