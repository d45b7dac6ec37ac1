package com.brirolin.module.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The socket destroy broadcast: stops the local socket service.
 */
public class SocketDestroyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, LocalSocketIoConnectionService.class));
    }
}
