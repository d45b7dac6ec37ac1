// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): a received interstitial ad (never handed out: loads answer "no ad").
package cn.admobiletop.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiInterstitialAdInfo {
    void showInterstitial(Activity activity);
}
