/*
 * Receives vivo push SDK callbacks for the reg ID, pass-through messages, foreground arrivals and
 * notification clicks, and only logs them; nothing is forwarded, stored or opened.
 */
package com.galvovia.jscam.tuya.push;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverVivoImpl extends OpenClientPushMessageReceiver {
    private static final String TAG = "PushMessageReceiverVivo";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.d(TAG," onReceiveRegId= " + regId);

    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        Log.d(TAG," onTransmissionMessage= " + message.getMessage());

    }

    /**
     * Only logs the message.
     */
    @Override
            public void onForegroundMessageArrived(UPSNotificationMessage msg) {

         Log.d(TAG," 收到前台不展示消息 onForegroundMessageArrived= " + msg);

    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked:" + msg.toString());
        // The skip content is logged only when it is non-empty, and no navigation follows a click.
        String skipContent = msg.getSkipContent();
        if (skipContent != null && !skipContent.isEmpty()) {
            Log.d(TAG, "vivo skipContent: " + skipContent);
        }

    }
}
