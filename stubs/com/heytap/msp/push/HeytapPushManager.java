// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push): a local push manager that registers this
// install once initialised and answers with a register id; no OPPO server is reached.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static boolean initialized;
    private static String registerId;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String pkg = context.getPackageName();
        if (!initialized) {
            main.post(() -> callback.onError(-2, "push manager not initialized", pkg, null));
            return;
        }
        if (registerId == null) registerId = "OPPO_" + UUID.randomUUID().toString().replace("-", "");
        main.post(() -> callback.onRegister(0, registerId, pkg, null));
    }

    /** The real SDK shows the system's notification permission prompt; there is none to show here. */
    public static void requestNotificationPermission() {
    }
}
