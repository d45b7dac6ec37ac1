/*
 * Decides which screen follows the launch screen and starts it, and can also open the splash ad on
 * its own. startSomeNextActivity first clears stored ad-closing state. It then routes by terms
 * agreement, then by a saved non-empty login token, then by the two ad switches. Push-message
 * arguments matter only when a token exists. The calling activity is finished on every route
 * except those that open SuyiSplashActivity.
 */
package com.galvovia.jscam

import android.app.Activity
import android.content.Context
import android.util.Log
import com.torrevan.jscam1688.activity.account.UserAgreeActivity
import com.tencent.mmkv.MMKV
import com.galvovia.ad.AdConfig
import com.galvovia.ad.SuyiSplashActivity
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.utils.MMKVUtils

object SplashUtils {
    fun initAd(context: Context) {
        AdConfig.initAd(context)
    }

    fun startSomeNextActivity(activity: Activity, isOppoMessage: Boolean, isMessageBrirolin: Boolean, devId: String?, devIdBrirolin: String?, timestamp: String?, startTimeBrirolin: Long?, picUrlBrirolin: String?, titleBrirolin: String?, tagBrirolin: String?) {
        // Clears the ad-dismissal flags, the saved-rules flag and the bottom-ad close time on
        // every call, so ads closed earlier can show again.
        MMKVUtils.saveCloseHomeAd(false)
        MMKVUtils.saveCloseInterstitialAd(false)
        MMKVUtils.setIsSavedAdRules(false)
        MMKVUtils.saveCloseHomeBottomAdTime(0L)

        val mKvCommon = MMKV.defaultMMKV()
        // MMKV's decodeBool returns false for a missing key, so a first launch goes to the
        // agreement screen.
        val isUserAgree = mKvCommon.decodeBool("isUserAgree")
        if (!isUserAgree) {
            UserAgreeActivity.start(activity)
            activity.finish()
        } else {
            val loginData: Data? = MMKVUtils.loadLoginData()
            val validToken = loginData?.js_accessToken
            // A missing login record and an empty token both count as logged out.
            if (!validToken.isNullOrEmpty()) {
                // The OPPO push flag is checked before the Brirolin one, so it wins when both are
                // true.
                if (isOppoMessage) {
                    MainActivity.start(activity, devId, timestamp)
                    activity.finish()
                } else if (isMessageBrirolin) {
                    MainActivity.start(activity, devIdBrirolin, startTimeBrirolin, picUrlBrirolin, titleBrirolin, tagBrirolin)
                    activity.finish()
                } else {
                    if (MMKVUtils.isShowAd() && MMKVUtils.isShowSplashAd()) {
                        //非oppo协议跳转
                        SuyiSplashActivity.start(activity)
                    } else {
                        MainActivity.start(activity)
                        activity.finish()
                    }
                }
            } else {
                // Without a token the push arguments are ignored, and the ad splash or the login
                // screen opens instead.
                if (MMKVUtils.isShowAd() && MMKVUtils.isShowSplashAd()) {
                    SuyiSplashActivity.start(activity)
                } else {
                    JsLoginActivity.start(activity)
                    activity.finish()
                }
            }
        }
    }

    fun openAMPSSplash(context: Context) {
        if (MMKVUtils.isShowAd() && MMKVUtils.isShowSplashAd()) {
            Log.d("MyAppLifecycleObserver", "MyAppLifecycleObserver SuyiSplashActivity广告")
            SuyiSplashActivity.start(context)
        }
    }
}
