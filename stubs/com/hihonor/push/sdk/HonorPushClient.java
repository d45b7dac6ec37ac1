// Stand-in for the Honor push SDK (com.hihonor.push.sdk): a local push client that hands this install a
// token once initialised; no Honor server is reached.
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private boolean initialized;
    private String token;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitEnabled) {
        initialized = true;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!initialized) {
            main.post(() -> callback.onFailure(8001000, "push client not initialized"));
            return;
        }
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        main.post(() -> callback.onSuccess(token));
    }
}
