// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): interstitial ad; loadAd answers "no ad" through onAdFailed.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;

import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

public class ADSuyiInterstitialAd extends ADSuyiAd {
    private ADSuyiInterstitialAdListener listener;

    public ADSuyiInterstitialAd(Activity activity) {
    }

    public void setListener(ADSuyiInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        answerNoAd(posId);
    }

    @Override
    protected void onFailed(ADSuyiError error) {
        if (listener != null) listener.onAdFailed(error);
    }
}
