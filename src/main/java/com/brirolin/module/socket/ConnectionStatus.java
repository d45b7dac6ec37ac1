package com.brirolin.module.socket;

/**
 * The state of one WebSocket, written through {@link #update} under the holder's own monitor.
 */
public final class ConnectionStatus {
    public final String name;
    public String state = LocalWebSocketConnectionStatus.STATE_UNKNOWN;
    public boolean connected = false;
    public String url = "";
    public String reason = "";
    public long updateTimeMs = 0;

    public ConnectionStatus(String name) {
        this.name = name;
    }

    public static void update(ConnectionStatus status, String state, boolean connected, String url, String reason) {
        synchronized (status) {
            status.state = state;
            status.connected = connected;
            status.url = url;
            status.reason = reason;
            status.updateTimeMs = System.currentTimeMillis();
        }
    }
}
