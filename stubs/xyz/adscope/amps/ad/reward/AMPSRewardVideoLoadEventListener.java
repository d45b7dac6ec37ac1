// Stand-in for the AMPS ad SDK (xyz.adscope.amps): rewarded video ad callbacks.
package xyz.adscope.amps.ad.reward;

import java.util.Map;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSRewardVideoLoadEventListener {
    void onAmpsAdLoad();

    void onAmpsAdCached();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdShow();

    void onAmpsAdDismiss();

    void onAmpsAdVideoClick();

    void onAmpsAdVideoComplete();

    void onAmpsAdVideoError();

    void onAmpsAdRewardArrived(boolean isRewardValid, int rewardType, Map<String, Object> extraInfo);
}
