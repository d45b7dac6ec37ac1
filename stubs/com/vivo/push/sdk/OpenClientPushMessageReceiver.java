// Stand-in for the vivo push SDK (com.vivo.push): the receiver the app extends; it turns the channel's
// broadcasts (reg id, pass-through message, notification clicked) into its callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) return;
        String type = intent.getStringExtra("type");
        if ("regId".equals(type)) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if ("message".equals(type)) {
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra("message")));
        } else if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("skipContent")));
        }
    }

    public void onReceiveRegId(Context context, String regId) {}

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {}

    /**
     * No broadcast type in onReceive leads here, so the stub never calls this. The vivo SDK calls
     * it when a notification arrives while the app is in the foreground.
     */
    public void onForegroundMessageArrived(UPSNotificationMessage msg) {}

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {}
}
