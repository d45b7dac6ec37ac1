// Stand-in for the AMPS ad SDK (xyz.adscope.amps): native ad; loadAd answers "no ad" through onAmpsAdFailed.
package xyz.adscope.amps.ad.nativead;

import android.content.Context;

import xyz.adscope.amps.ad.AMPSAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSNativeAd extends AMPSAd {
    private final AMPSNativeLoadEventListener listener;

    public AMPSNativeAd(Context context, AMPSRequestParameters parameters, AMPSNativeLoadEventListener listener) {
        super(parameters);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AMPSError error) {
        listener.onAmpsAdFailed(error);
    }
}
