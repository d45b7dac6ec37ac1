// Stand-in for the vivo push SDK (com.vivo.push): a local push client (initialise, turn on, reg id,
// alias); no vivo server is reached. Results arrive on the main thread as in the SDK.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean turnedOn;
    private String regId;
    private String alias;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null || !config.agreePrivacyStatement) {
            throw new VivoPushException("the privacy statement must be agreed before initialize");
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (initialized) {
            turnedOn = true;
            // The reg id is a random 32-digit hex string kept only in this object, so each process
            // gets a new one. The vivo SDK gets its reg id from vivo's server.
            if (regId == null) regId = UUID.randomUUID().toString().replace("-", "");
        }
        int state = initialized ? 0 : 101;
        main.post(() -> listener.onStateChanged(state));
    }

    public void getRegId(IPushQueryActionListener listener) {
        String id = turnedOn ? regId : null;
        main.post(() -> {
            if (id != null) listener.onSuccess(id);
            else listener.onFail(1002);
        });
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (turnedOn) this.alias = alias;
        int state = turnedOn ? 0 : 101;
        main.post(() -> listener.onStateChanged(state));
    }
}
