/*
 * Keeps two shared status records, one for the local WebSocket and one for the push WebSocket.
 * Callers move each record between connecting, connected and disconnected. Each mark method passes
 * a fixed state string and a connected flag that is true only for CONNECTED. A reason is passed
 * only on disconnect; the other calls pass an empty one. snapshot and remoteSnapshot copy a
 * record's fields into an immutable Snapshot while holding that record's monitor, so readers get
 * values they can keep and display.
 */
package com.brirolin.module.socket;

public final class LocalWebSocketConnectionStatus {

    public static final String STATE_UNKNOWN = "UNKNOWN";
    public static final String STATE_CONNECTING = "CONNECTING";
    public static final String STATE_CONNECTED = "CONNECTED";
    public static final String STATE_DISCONNECTED = "DISCONNECTED";

    /**
     * The constructor labels name each record; the snapshot methods repeat the same labels as
     * literals instead of reading them back from the record.
     */
    public static final ConnectionStatus localStatus = new ConnectionStatus("本地 WebSocket");
    public static final ConnectionStatus remoteStatus = new ConnectionStatus("推送 WebSocket");

    public static void markConnecting(String url) {
        ConnectionStatus.update(localStatus, STATE_CONNECTING, false, url, "");
    }

    public static void markConnected(String url) {
        ConnectionStatus.update(localStatus, STATE_CONNECTED, true, url, "");
    }

    /**
     * The only local transition that carries a reason. The url may be empty, as when the service
     * finds no local server URL and passes "".
     */
    public static void markDisconnected(String url, String reason) {
        ConnectionStatus.update(localStatus, STATE_DISCONNECTED, false, url, reason);
    }

    public static void markRemoteConnecting(String url) {
        ConnectionStatus.update(remoteStatus, STATE_CONNECTING, false, url, "");
    }

    public static void markRemoteConnected(String url) {
        ConnectionStatus.update(remoteStatus, STATE_CONNECTED, true, url, "");
    }

    public static void markRemoteDisconnected(String url, String reason) {
        ConnectionStatus.update(remoteStatus, STATE_DISCONNECTED, false, url, reason);
    }

    public static Snapshot remoteSnapshot() {
        ConnectionStatus status = remoteStatus;
        Snapshot snapshot;
        // All six fields are copied inside one synchronized block on the record, so a single
        // snapshot never mixes values read before and after a lock-holding update.
        synchronized (status) {
            snapshot = new Snapshot("推送 WebSocket", status.state, status.connected, status.url, status.reason,
                    status.updateTimeMs);
        }
        return snapshot;
    }

    public static Snapshot snapshot() {
        ConnectionStatus status = localStatus;
        Snapshot snapshot;
        synchronized (status) {
            snapshot = new Snapshot("本地 WebSocket", status.state, status.connected, status.url, status.reason,
                    status.updateTimeMs);
        }
        return snapshot;
    }

    /**
     * Holds only final fields, so a snapshot stays fixed after the record changes. The fields are
     * public and also exposed through matching getters.
     */
    public static final class Snapshot {
        public final String connectionName;
        public final String state;
        public final boolean connected;
        public final String url;
        public final String reason;
        public final long updateTimeMs;

        public Snapshot(String connectionName, String state, boolean connected, String url, String reason,
                        long updateTimeMs) {
            this.connectionName = connectionName;
            this.state = state;
            this.connected = connected;
            this.url = url;
            this.reason = reason;
            this.updateTimeMs = updateTimeMs;
        }

        public String getConnectionName() {
            return connectionName;
        }

        public String getState() {
            return state;
        }

        public boolean isConnected() {
            return connected;
        }

        public String getUrl() {
            return url;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Copied from the record's update time at snapshot time; it is not refreshed afterwards.
         */
        public long getUpdateTimeMs() {
            return updateTimeMs;
        }
    }
}
