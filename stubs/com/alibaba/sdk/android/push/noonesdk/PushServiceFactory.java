// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): a local push channel that
// hands each install a device id; no push server is reached.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        private String deviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("success"));
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
