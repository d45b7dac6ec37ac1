package com.brirolin.module.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Messages from the RTC side: its reply messenger becomes the one events go back to, and the data it carries is sent
 * to the remote end of the socket.
 */
public class MessengerHandler extends Handler {
    private final SocketConnection connection;

    public MessengerHandler(SocketConnection connection, Looper looper) {
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.replyTo != null) {
            connection.clientMessenger = msg.replyTo;
        }
        Bundle data = msg.getData();
        String message = data == null ? null : data.getString("RtcIProcess_bundle_data");
        if (!TextUtils.isEmpty(message)) {
            SocketConnection.sendMessageToRemote(connection, message);
        }
    }
}
