// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): the receiver the app extends;
// it turns the channel's broadcasts (notification shown, opened, removed, message) into its callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        String messageId = intent.getStringExtra("messageId");
        // A missing extraMap picks the no-action callback here, while the Aliyun SDK picks it by
        // the notification's open type.
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            if (extraMap == null) onNotificationClickedWithNoAction(context, title, summary, null);
            else onNotificationOpened(context, title, summary, extraMap);
        } else if (ACTION_NOTIFICATION_REMOVED.equals(intent.getAction())) {
            onNotificationRemoved(context, messageId);
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(context, new CPushMessage(messageId, title, intent.getStringExtra("content"), null));
        }
    }

    /**
     * onReceive never calls this, unlike the Aliyun SDK, which calls it when a notification
     * arrives.
     */
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {}

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {}

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {}

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {}

    protected void onNotificationRemoved(Context context, String messageId) {}

    protected void onMessage(Context context, CPushMessage message) {}
}
