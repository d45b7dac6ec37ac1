// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): splash ad; loadOnly answers "no ad" through onAdFailed.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.admobiletop.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSuyiSplashAd extends ADSuyiAd {
    private final ViewGroup container;
    private ADSuyiSplashAdListener<ADSuyiSplashAdInfo> listener;
    private boolean immersive;

    public ADSuyiSplashAd(Activity activity, ViewGroup container) {
        this.container = container;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setListener(ADSuyiSplashAdListener<ADSuyiSplashAdInfo> listener) {
        this.listener = listener;
    }

    public void loadOnly(String posId) {
        answerNoAd(posId);
    }

    /** Shows a loaded ad; no ad is ever loaded here, so there is nothing to put in the container. */
    public void showSplash() {
    }

    @Override
    protected void onFailed(ADSuyiError error) {
        if (listener != null) listener.onAdFailed(error);
    }
}
