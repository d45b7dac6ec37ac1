// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): ad utilities.
package cn.admobiletop.adsuyi.util;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;

public class ADSuyiAdUtil {
    public static boolean adInfoIsRelease(ADSuyiNativeAdInfo adInfo) {
        return adInfo != null && adInfo.isReleased();
    }
}
