/*
 * Persists ad-related flags and timestamps in the process-wide default MMKV store, pairing each
 * save with a getter under the same key. Each getter returns a fixed default, 0L, false or an
 * empty string, when its key was never written.
 */
package com.galvovia.ad

import com.tencent.mmkv.MMKV

object ADMMKVUtils {

    //关闭底部横幅广告的时间，毫秒时间戳
    fun saveCloseHomeBottomAdTime(time: Long) {
        MMKV.defaultMMKV().encode("closeHomeBottomAdTime", time)
    }

    fun getCloseHomeBottomAdTime(): Long {
        return MMKV.defaultMMKV().decodeLong("closeHomeBottomAdTime", 0L)
    }


    fun saveCloseHomeAd(isClosed: Boolean) {
        MMKV.defaultMMKV().encode("is_close_home_ad", isClosed)
    }

    fun getCloseHomeAd(): Boolean {
        return MMKV.defaultMMKV().decodeBool("is_close_home_ad", false)
    }


    //关闭插屏广告，用户主动关闭插屏广告
    fun saveCloseInterstitialAd(isClosed: Boolean) {
        MMKV.defaultMMKV().encode("is_close_interstitial_ad", isClosed)
    }

    fun getCloseInterstitialAd(): Boolean {
        return MMKV.defaultMMKV().decodeBool("is_close_interstitial_ad", false)
    }



    //关闭插屏广告的时间，毫秒时间戳
    fun saveCloseInterstitialAdTime(time: Long) {
        MMKV.defaultMMKV().encode("closeInterstitialAdTime", time)
    }

    fun getCloseInterstitialAdTime(): Long {
        return MMKV.defaultMMKV().decodeLong("closeInterstitialAdTime", 0L)
    }


    fun getJsAccessToken(): String {
        // decodeString returns a nullable value in Kotlin, so the elvis operator turns a null into
        // an empty string and keeps the return type non-null.
        return MMKV.defaultMMKV().decodeString("js_accessToken", "") ?: ""
    }


}
