// Stand-in for the AMPS ad SDK (xyz.adscope.amps): splash ad; loadAd answers "no ad" through onAmpsAdFailed.
package xyz.adscope.amps.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import xyz.adscope.amps.ad.AMPSAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSSplashAd extends AMPSAd {
    private final AMPSSplashLoadEventListener listener;

    public AMPSSplashAd(Activity activity, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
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
