// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): a received self-render native ad (never handed out: loads answer "no ad").
package cn.admobiletop.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

public interface ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {
    String getTitle();

    String getDesc();

    int getPlatformIcon();

    String getImageUrl();

    boolean hasMediaView();

    View getMediaView(ViewGroup parent);

    void registerCloseView(View closeView);

    void registerViewForInteraction(ViewGroup container, View... clickViews);
}
