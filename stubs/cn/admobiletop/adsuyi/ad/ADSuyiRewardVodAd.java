// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): rewarded video ad; loadAd answers "no ad" through onAdFailed.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;

import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

public class ADSuyiRewardVodAd extends ADSuyiAd {
    private ADSuyiRewardVodAdListener listener;

    public ADSuyiRewardVodAd(Activity activity) {
    }

    public void setListener(ADSuyiRewardVodAdListener listener) {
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
