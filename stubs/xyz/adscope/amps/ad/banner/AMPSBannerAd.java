// Stand-in for the AMPS ad SDK (xyz.adscope.amps): banner ad; loadAd answers "no ad" through onAmpsAdFailed.
package xyz.adscope.amps.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import xyz.adscope.amps.ad.AMPSAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSBannerAd extends AMPSAd {
    private final AMPSBannerLoadEventListener listener;

    public AMPSBannerAd(Activity activity, AMPSRequestParameters parameters, AMPSBannerLoadEventListener listener) {
        super(parameters);
        this.listener = listener;
    }

    /** Shows a loaded ad; no ad is ever loaded here, so there is nothing to put in the container. */
    public void show(ViewGroup container) {
    }

    @Override
    protected void onFailed(AMPSError error) {
        listener.onAmpsAdFailed(error);
    }
}
