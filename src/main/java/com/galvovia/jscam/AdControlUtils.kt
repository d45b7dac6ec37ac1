/*
 * Checks flags read from MMKVUtils before most ad loads and forwards the allowed ones to the
 * per-network helpers. The bottom banner also waits thirty minutes after the user closed it. The
 * avatar and suspension lifecycle calls only delegate to TianmuSuspendUtils. receiveCloudPackage
 * posts a request on an IO coroutine and records success in SuyiRewardUtils.
 */
package com.galvovia.jscam

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.belrilor.ad.databinding.NativeLayoutViewBinding
import com.belrilor.ad.databinding.NativeSelfRenderSmallViewBinding
import com.belrilor.ad.databinding.NativeSelfRenderViewBinding
import com.belrilor.ad.databinding.SuspendLayoutViewBinding
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.utils.ADUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.ad.ADBannerUtils
import com.galvovia.ad.ADNativeUtils
import com.galvovia.ad.ADVideoUtils
import com.galvovia.ad.SuyiInterstitialUtils
import com.galvovia.ad.SuyiNativeUtils
import com.galvovia.ad.SuyiRewardUtils
import com.galvovia.ad.TianmuSuspendUtils
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.ReceiveCloudRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdControlUtils {

    val TAG: String = "AdControlUtils"

    fun loadBottomBannerAD(
        mActivity: Activity,
        flAmpsBanner: ViewGroup,
    ) {
        Log.d(TAG, "loadBottomBannerAD: isShowAd() = ${MMKVUtils.isShowAd()}, isShowHomeBottomAd = ${MMKVUtils.isShowHomeBottomAd()}")
        if (!(MMKVUtils.isShowAd() && MMKVUtils.isShowHomeBottomAd())) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        val closeHomeBottomAdTime = MMKVUtils.getCloseHomeBottomAdTime()
        Log.d(TAG, "onCreate: currentTime = $currentTimeMillis, closeTime = $closeHomeBottomAdTime")

        // Skips loading for 30 minutes (1,800,000 ms) after the banner was closed. With a close
        // time of 10,000,000 and a current time of 11,000,000, the gap of 1,000,000 is within the
        // limit, so the method returns; at 11,800,001 the gap exceeds it and the banner loads.
        val needLoadAd = !(currentTimeMillis - closeHomeBottomAdTime <= 30 * 60 * 1000L) // 30分钟
        if (!needLoadAd) {
            return
        }
        ADBannerUtils.loadAMPSBanner(mActivity, flAmpsBanner)
    }

    /**
     * Unlike the other loaders, this one checks no flags.
     */
    fun loadADVideo(mActivity: Activity, devId: String, type: Int) {
        SuyiRewardUtils.initSuyiReward(mActivity, devId, type)
    }

    /**
     * Does not release the Tianmu floating ads; those have their own release methods below.
     */
    fun destroyAd() {
        ADBannerUtils.dismissADBanner()
        ADVideoUtils.destroyVideoAd()
        SuyiRewardUtils.releaseReward()
    }

    fun isLoadNativeAd(
        baseViewHolder: BaseViewHolder,
        context: Context
    ) {
        // ADNativeUtils.isAdLoaded prevents a second load, and the close flag keeps a dismissed
        // home ad away; the global show-ad flag is not checked here.
        if (!ADNativeUtils.isAdLoaded && !MMKVUtils.getCloseHomeAd()) {
            ADNativeUtils.loadAMPSAd(baseViewHolder, context)
        }
    }

    fun isLoadNativeAdBottom(
        mActivity: Activity,
        flAmpsBanner: NativeLayoutViewBinding
    ) {

    }
    fun isLoadNativeAdBottom(
        mActivity: Activity,
        flSelfRender: NativeSelfRenderViewBinding,
        flSelfRenderSmall: NativeSelfRenderSmallViewBinding
    ) {
        // Requires the show-ad and home-bottom flags, a home ad that was not closed, and a device
        // count above zero.
        if (!(MMKVUtils.isShowAd() && MMKVUtils.isShowHomeBottomAd() && !MMKVUtils.getCloseHomeAd()) || MMKVUtils.getTotalDeviceCount() <=0) {
            return
        }

        // Exactly one device uses the full self-render layout, while two or more use the small
        // one; the return if yields Unit either way.
        return if (MMKVUtils.getTotalDeviceCount() == 1) {
                SuyiNativeUtils.loadSuyiSelfRender(mActivity, flSelfRender)
        } else {
                SuyiNativeUtils.loadSuyiSelfRenderSmall(mActivity, flSelfRenderSmall)
        }
    }

    fun isLoadSuspendAd(context: Context, suspendLayout: SuspendLayoutViewBinding) {
        if (MMKVUtils.isShowAd() && MMKVUtils.isShowNonStandardAd()) {
            TianmuSuspendUtils.initSuspendAd(context, suspendLayout)
        }
    }
    fun isLoadAvatarAd(context: Context, avatarLayout: SuspendLayoutViewBinding) {
        if (MMKVUtils.isShowAd() && MMKVUtils.isShowNonStandardAd()) {
            TianmuSuspendUtils.initAvatarAd(context, avatarLayout)
        }
    }

    fun isLoadInterstitialAd(mActivity: Activity) {
        if (MMKVUtils.isShowAd() && MMKVUtils.isShowInterstitialAd() && !MMKVUtils.getCloseInterstitialAd()) {
            SuyiInterstitialUtils.initSuyiInterstitial(mActivity)
        }
    }

    fun receiveCloudPackage(devId: String, type: Int) {
        // A stored country with a non-null domainAbbreviation is required; otherwise the !! below
        // throws before any request is made.
        val country = MMKVUtils.loadCountry()

        val receiveCloudRequest = ReceiveCloudRequest(
            deviceId = devId,
            countryCode = country?.domainAbbreviation!!,
            language = CommonUtils.getSystemLanguage(),
            type = type
        )

        // The request runs in a new IO coroutine, so this method returns before the result
        // arrives.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.receiveCloudPackage(receiveCloudRequest) { success, msg ->
                Log.d(ADUtils.TAG, "receiveCloudPackage: type = $type, success = $success, msg = $msg")
                if (success) {
                    // Success only sets this flag; on failure, a message from the server is shown
                    // as a toast when one is given.
                    SuyiRewardUtils.haveReceiveCloudPackage = true
                } else {
                    msg?.let { APPConfig.toastMsg(it) }
                }
            }
        }
    }

    /**
     * These six methods forward unchanged, so resume and pause do nothing until the matching ad
     * has been created.
     */
    fun onAvatarResume() {
        TianmuSuspendUtils.onAvatarResume()
    }

    fun onAvatarPause() {
        TianmuSuspendUtils.onAvatarPause()
    }

    fun releaseAvatarAd() {
        TianmuSuspendUtils.releaseAvatarAd()
    }

    fun onSuspensionResume() {
        TianmuSuspendUtils.onSuspensionResume()
    }

    fun onSuspensionPause() {
        TianmuSuspendUtils.onSuspensionPause()
    }

    fun releaseSuspensionAd() {
        TianmuSuspendUtils.releaseSuspensionAd()
    }

}
