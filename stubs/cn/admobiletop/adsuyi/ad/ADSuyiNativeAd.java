// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): native ad; loadAd answers "no ad" through onAdFailed.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;

import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAd extends ADSuyiAd {
    private ADSuyiNativeAdListener listener;

    public ADSuyiNativeAd(Activity activity) {
    }

    public void setListener(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId, int count) {
        answerNoAd(posId);
    }

    @Override
    protected void onFailed(ADSuyiError error) {
        if (listener != null) listener.onAdFailed(error);
    }
}
