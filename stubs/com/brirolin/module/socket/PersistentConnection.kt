// Stand-in for the vendor SDK's persistent connection settings (com.brirolin.module.socket.PersistentConnection): the
// address of the camera's local WebSocket server; the stand-in knows no such server, so it is empty and the local
// socket service records why it does not connect.
package com.brirolin.module.socket

object PersistentConnection {

    @JvmStatic
    fun localServerUrl(): String = ""
}
