// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): a local push client; registering hands this
// install a reg id, answers the token callback and sends the "register" command result to the app's
// PushMessageReceiver, as the SDK does. No Xiaomi server is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    private static String regId;
    private static UPSRegisterCallBack tokenCallback;

    public interface UPSRegisterCallBack {
        void onResult(TokenResult tokenResult);
    }

    public static class TokenResult {
        private final String token;
        private final long resultCode;

        TokenResult(String token, long resultCode) {
            this.token = token;
            this.resultCode = resultCode;
        }

        @Override
        public String toString() {
            return "TokenResult{token=" + token + ", resultCode=" + resultCode + "}";
        }
    }

    public static void registerToken(Context context, String appId, String appKey, String region,
                                     UPSRegisterCallBack callback) {
        tokenCallback = callback;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) regId = UUID.randomUUID().toString().replace("-", "");
        String id = regId;
        UPSRegisterCallBack callback = tokenCallback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onResult(new TokenResult(id, 0));
            Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
            intent.putExtra(PushMessageReceiver.KEY_COMMAND,
                    new MiPushCommandMessage("register", 0, Collections.singletonList(id)));
            context.sendBroadcast(intent);
        });
    }

    public static String getRegId(Context context) {
        return regId;
    }

    /** Push is on from registration here; there is no switched-off state to leave. */
    public static void enablePush(Context context) {
    }
}
