// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): the push channel of this install.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Registers this install with the push channel; the callback runs on the main thread. */
    void register(Context context, CommonCallback callback);

    /** The device id the channel gave at registration, null before. */
    String getDeviceId();
}
