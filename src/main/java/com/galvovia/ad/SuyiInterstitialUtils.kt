/*
 * Loads one interstitial ad through the ADSuyi SDK and shows it as soon as it arrives, keeping at
 * most one ad object in this singleton's field. initSuyiInterstitial releases any earlier ad,
 * builds a new one with muted video, attaches a listener and starts loading, and from then on the
 * listener drives the flow. Closing and failing both release the ad and post the same MessageEvent
 * on the default EventBus, so subscribers get one signal either way. Only closing also records a
 * flag and the current time through ADMMKVUtils.
 */
package com.galvovia.ad

import android.app.Activity
import android.util.Log

import cn.admobiletop.adsuyi.ad.ADSuyiInterstitialAd
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams
import cn.admobiletop.adsuyi.ad.data.ADSuyiInterstitialAdInfo
import cn.admobiletop.adsuyi.ad.error.ADSuyiError
import cn.admobiletop.adsuyi.ad.listener.ADSuyiInterstitialAdListener

import com.galvovia.JSBase.entity.MessageEvent

import org.greenrobot.eventbus.EventBus

object SuyiInterstitialUtils {
    val TAG = "SuyiInterstitialUtils"

    /**
     * Kept so releaseInterstitial can free it; it is null whenever no ad is loading or showing.
     */
    private var interstitialAd: ADSuyiInterstitialAd? = null

    fun initSuyiInterstitial(mActivity: Activity) {
        Log.d(TAG, "initSuyiInterstitial: ")
        // Releasing first means a second call before the first ad closes drops the earlier ad
        // rather than leaving it attached.
        releaseInterstitial()
        interstitialAd = ADSuyiInterstitialAd(mActivity)
        /*
        * 这里添加局部设置，主要用来设置是否静音，或者其他多媒体的设置参数
        * */
        interstitialAd?.setLocalExtraParams(
            ADSuyiExtraParams.Builder().setVideoWithMute(true).build()
        )
        //添加广告回调监听
        interstitialAd?.setListener(object : ADSuyiInterstitialAdListener {
            override fun onAdReceive(info: ADSuyiInterstitialAdInfo) {
                Log.d(TAG, "onAdReceive...")
                // 显示插屏
                info.showInterstitial(mActivity)
            }

            override fun onAdReady(info: ADSuyiInterstitialAdInfo) {
                Log.d(TAG, "onAdReady...")
            }

            override fun onAdExpose(info: ADSuyiInterstitialAdInfo) {
                Log.d(TAG, "onAdExpose...")
            }

            override fun onAdClick(info: ADSuyiInterstitialAdInfo) {
                Log.d(TAG, "onAdClick...")
            }

            override fun onAdClose(info: ADSuyiInterstitialAdInfo) {
                Log.d(TAG, "onAdClose...")
                // The ad is released before the event is posted, so a subscriber that calls
                // initSuyiInterstitial again starts from a null field.
                releaseInterstitial()
                ADMMKVUtils.saveCloseInterstitialAd(true)
                ADMMKVUtils.saveCloseInterstitialAdTime(System.currentTimeMillis())
                EventBus.getDefault().post(MessageEvent(10006, "", 0, ""))
            }

            override fun onAdFailed(adSuyiError: ADSuyiError?) {
                adSuyiError?.let {
                    Log.d(TAG, "onAdFailed..."+adSuyiError.toString())
                }
                releaseInterstitial()
                EventBus.getDefault().post(MessageEvent(10006, "", 0, ""))
            }

        })
        interstitialAd?.loadAd("YOUR_SUYI_INTERSTITIAL_POS_ID")
    }

    fun releaseInterstitial() {
        interstitialAd?.release()
        interstitialAd = null
    }
}
