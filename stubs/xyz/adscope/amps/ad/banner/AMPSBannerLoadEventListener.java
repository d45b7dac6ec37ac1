// Stand-in for the AMPS ad SDK (xyz.adscope.amps): banner ad callbacks.
package xyz.adscope.amps.ad.banner;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSBannerLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();
}
