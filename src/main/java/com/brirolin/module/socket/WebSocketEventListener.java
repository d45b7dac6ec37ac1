package com.brirolin.module.socket;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Events of the connection's current socket, handed to the main thread; those of a replaced socket are ignored.
 */
public class WebSocketEventListener extends WebSocketListener {
    private final SocketConnection connection;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WebSocketEventListener(SocketConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        main.post(() -> {
            if (SocketConnection.isCurrentSocket(connection, webSocket)) {
                connection.reportConnectEnd("socket_connect", "success");
            }
        });
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        main.post(() -> {
            if (SocketConnection.isCurrentSocket(connection, webSocket)) {
                SocketConnection.dispatchSocketMessage(connection, text);
            }
        });
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        main.post(() -> lost(webSocket, "closed: " + code + " " + reason));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        main.post(() -> {
            if (lost(webSocket, "failure: " + t.getMessage())) {
                connection.reportConnectEnd("socket_connect", "fail");
                connection.diagnoseDnsOnFailure(t);
            }
        });
    }

    private boolean lost(WebSocket webSocket, String reason) {
        if (!SocketConnection.isCurrentSocket(connection, webSocket)) return false;
        connection.connecting = false;
        connection.connected = false;
        SocketConnection.markDisconnected(connection, reason);
        return true;
    }
}
