// Stand-in for the AMPS ad SDK (xyz.adscope.amps): base of the ad objects: loadAd answers "no ad" on the main thread unless destroyed; no ad server is reached.
package xyz.adscope.amps.ad;

import android.os.Handler;
import android.os.Looper;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public abstract class AMPSAd {
    private final AMPSRequestParameters parameters;
    private boolean destroyed;

    protected AMPSAd(AMPSRequestParameters parameters) {
        this.parameters = parameters;
    }

    public void loadAd() {
        AMPSError error = new AMPSError(AMPSError.NO_AD, "no ad for space " + parameters.getSpaceId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) onFailed(error);
        });
    }

    protected abstract void onFailed(AMPSError error);

    public void destroy() {
        destroyed = true;
    }
}
