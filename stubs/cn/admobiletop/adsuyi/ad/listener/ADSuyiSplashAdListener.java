// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): splash ad callbacks.
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

public abstract class ADSuyiSplashAdListener<T> {
    public abstract void onADTick(long time);

    public abstract void onReward(T adInfo);

    public abstract void onAdSkip(T adInfo);

    public abstract void onAdReceive(T adInfo);

    public abstract void onAdExpose(T adInfo);

    public abstract void onAdClick(T adInfo);

    public abstract void onAdClose(T adInfo);

    public abstract void onAdFailed(ADSuyiError error);
}
