// Stand-in for Huawei's HMS push SDK (com.huawei.hms.aaid): hands this install a push token for an app id;
// no Huawei server is reached.
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static HmsInstanceId instance;

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) instance = new HmsInstanceId();
        return instance;
    }

    /** Blocking in the real SDK; one token per app id and scope. */
    public synchronized String getToken(String appId, String scope) {
        String key = appId + "/" + scope;
        String token = TOKENS.get(key);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(key, token);
        }
        return token;
    }
}
