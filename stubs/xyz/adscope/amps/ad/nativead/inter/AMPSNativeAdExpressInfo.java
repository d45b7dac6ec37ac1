// Stand-in for the AMPS ad SDK (xyz.adscope.amps): a loaded native express ad (never handed out: loads answer "no ad").
package xyz.adscope.amps.ad.nativead.inter;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

public interface AMPSNativeAdExpressInfo {
    void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener);

    void render();
}
