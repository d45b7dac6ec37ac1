// Stand-in for the AMPS ad SDK (xyz.adscope.amps): rewarded video ad; loadAd answers "no ad" through onAmpsAdFailed, so no reward arrives.
package xyz.adscope.amps.ad.reward;

import android.app.Activity;

import xyz.adscope.amps.ad.AMPSAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSRewardVideoAd extends AMPSAd {
    private final AMPSRewardVideoLoadEventListener listener;

    public AMPSRewardVideoAd(Activity activity, AMPSRequestParameters parameters, AMPSRewardVideoLoadEventListener listener) {
        super(parameters);
        this.listener = listener;
    }

    /** Shows a loaded ad; no ad is ever loaded here. */
    public void show(Activity activity) {
    }

    @Override
    protected void onFailed(AMPSError error) {
        listener.onAmpsAdFailed(error);
    }
}
