// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): native ad callbacks.
package cn.admobiletop.adsuyi.ad.listener;

import java.util.List;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiNativeAdListener {
    void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error);

    void onRenderSuccess(ADSuyiNativeAdInfo adInfo);

    void onAdReceive(List<ADSuyiNativeAdInfo> adInfoList);

    void onAdExpose(ADSuyiNativeAdInfo adInfo);

    void onAdClick(ADSuyiNativeAdInfo adInfo);

    void onAdClose(ADSuyiNativeAdInfo adInfo);

    void onAdFailed(ADSuyiError error);
}
