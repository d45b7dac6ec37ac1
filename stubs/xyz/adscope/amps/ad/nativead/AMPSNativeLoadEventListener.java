// Stand-in for the AMPS ad SDK (xyz.adscope.amps): native ad load callbacks.
package xyz.adscope.amps.ad.nativead;

import java.util.List;

import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.common.AMPSError;

public abstract class AMPSNativeLoadEventListener {
    public abstract void onAmpsAdLoad(List<AMPSNativeAdExpressInfo> resultList);

    public abstract void onAmpsAdFailed(AMPSError error);
}
