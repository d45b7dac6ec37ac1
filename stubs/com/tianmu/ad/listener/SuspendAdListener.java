// Stand-in for the Tianmu ad SDK (com.tianmu): floating ad callbacks.
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.SuspendAdInfo;
import com.tianmu.ad.error.TianmuError;

public interface SuspendAdListener {
    void onAdReceive(SuspendAdInfo adInfo);

    void onAdExpose(SuspendAdInfo adInfo);

    void onAdClick(SuspendAdInfo adInfo);

    void onAdClose(SuspendAdInfo adInfo);

    void onAdFailed(TianmuError error);
}
