// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): base of the ad objects: a load answers "no ad" on the main thread, unless released.
package cn.admobiletop.adsuyi.ad;

import android.os.Handler;
import android.os.Looper;

import cn.admobiletop.adsuyi.ADSuyiSdk;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

public abstract class ADSuyiAd {
    private boolean released;
    private ADSuyiExtraParams extraParams;

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    protected void answerNoAd(String posId) {
        String why = ADSuyiSdk.getInstance().isInit() ? "no ad for position " + posId : "sdk not initialized";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) onFailed(new ADSuyiError(ADSuyiError.NO_AD, why));
        });
    }

    protected abstract void onFailed(ADSuyiError error);

    public void release() {
        released = true;
    }
}
