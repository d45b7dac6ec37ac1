// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the receiver the app extends; it turns the
// channel's broadcasts (command results, messages arrived or clicked) into its callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String KEY_COMMAND = "key_command";
    static final String KEY_MESSAGE = "key_message";
    static final String KEY_NOTIFIED = "key_notified";

    /**
     * Runs the callbacks straight from onReceive, so on the main thread in this stub, unlike the
     * Xiaomi SDK, which passes the intent to its own service and calls them on a worker thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            if (command != null) {
                onCommandResult(context, command);
                if ("register".equals(command.getCommand())) onReceiveRegisterResult(context, command);
            } else if (message != null) {
                if (intent.getBooleanExtra(KEY_NOTIFIED, false)) onNotificationMessageClicked(context, message);
                else onReceivePassThroughMessage(context, message);
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction()) && message != null) {
            onNotificationMessageArrived(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {}

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {}

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {}

    public void onCommandResult(Context context, MiPushCommandMessage message) {}

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {}
}
