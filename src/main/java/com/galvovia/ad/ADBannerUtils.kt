/*
 * Loads one banner ad at a time through the AMPS SDK, sized to the full screen width, and shows it
 * in a caller-supplied container once loading succeeds. The single ampsBannerAd field is shared by
 * the load listener and dismissADBanner. When the user closes the banner, the container is hidden
 * and the close time is saved through ADMMKVUtils.
 */
package com.galvovia.ad

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup

import xyz.adscope.amps.ad.banner.AMPSBannerAd
import xyz.adscope.amps.ad.banner.AMPSBannerLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters
import xyz.adscope.amps.tool.util.AMPSScreenUtil

object ADBannerUtils {

    /**
     * Read by the listener only when a callback fires, so if dismissADBanner clears it before
     * loading finishes, the show call is skipped.
     */
    private var ampsBannerAd: AMPSBannerAd? = null

    //加载AMPS横幅广告
    fun loadAMPSBanner(mActivity: Activity, flAmpsBanner: ViewGroup) {
        Log.e("amps_log_tag", "loadAMPSBanner")
        // The timeout passed is 5 * 1000, that is 5000.
        var builder = AMPSRequestParameters.Builder()
            .setSpaceId("YOUR_BANNER_SPACE_ID")
            .setTimeOut(5 * 1000);
        val bannerParameter: AMPSRequestParameters = builder
            .setWidth(
                AMPSScreenUtil.getScreenWidth(
                    mActivity
                )
            )
            .setHeight((AMPSScreenUtil.getScreenWidth(mActivity) / 6.4).toInt())
            .build();
        ampsBannerAd = AMPSBannerAd(
            mActivity,
            bannerParameter,
            object : AMPSBannerLoadEventListener {
                //广告加载成功
                override fun onAmpsAdLoaded() {
                    Log.e("amps_log_tag", "banner onAmpsAdLoaded")
                    // The container is made visible before show, so the ad is placed into a
                    // displayed view.
                    flAmpsBanner.visibility = View.VISIBLE
                    ampsBannerAd?.show(flAmpsBanner)
                }

                //广告加载失败
                override fun onAmpsAdFailed(ampsError: AMPSError) {
                    Log.e(
                        "amps_log_tag",
                        "banner onAmpsAdFailed code:" + ampsError.code + "; message:" + ampsError.message
                    )
                }

                //广告展示
                override fun onAmpsAdShow() {
                    Log.e("amps_log_tag", "banner onAmpsAdShow")
                }

                //广告点击
                override fun onAmpsAdClicked() {
                    Log.e("amps_log_tag", "banner onAmpsAdClicked")
                }

                //关闭广告
                override fun onAmpsAdDismiss() {
                    Log.e("amps_log_tag", "banner onAmpsAdDismiss")
                    flAmpsBanner.visibility = View.GONE
                    // Stored under closeHomeBottomAdTime; getCloseHomeBottomAdTime reads it back
                    // and returns 0 if it was never saved.
                    ADMMKVUtils.saveCloseHomeBottomAdTime(System.currentTimeMillis())
                }
            })
        // The !! is needed because ampsBannerAd is a mutable property, so Kotlin cannot smart-cast
        // it after the assignment above.
        ampsBannerAd!!.loadAd()
    }
    //销毁AMPS横幅广告
    fun dismissADBanner(){
        ampsBannerAd?.destroy()
        // Nulling the field makes a still-pending onAmpsAdLoaded skip show.
        ampsBannerAd=null
    }
}
