/*
 * Holds the app and placement identifiers for the AMPS and Suyi ad code, and initializes the Suyi
 * SDK.
 */
package com.galvovia.ad

import android.content.Context
import android.util.Log

import cn.admobiletop.adsuyi.ADSuyiSdk
import cn.admobiletop.adsuyi.config.ADSuyiInitConfig

object AdConfig {

    /**
     * Used as the log tag in initAd.
     */
    val TAG = "ADUtils"
    //AMPS
    const val AMPS_APPID="YOUR_AMPS_APP_ID"

    const val AMPS_SPLASH_ID="111190"

    const val AMPS_REWARD_ID="111208"

    const val AMPS_BANNER_ID="111206"

    const val AMPS_NATIVE_ID="111189"

    //速意
    const val SUYI_APPID = "YOUR_SUYI_APP_ID"
    const val SUYI_SPLASH_ID = "5a0a7496b23a3d6a08"
    const val SUYI_INTERSTITIAL_ID = "7e494e9ed922dbc803"
    const val SUYI_SELF_RENDER_ID = "4186eeaf15ea6fc432"
    const val SUYI_REWARD_ID = "eb40e219ac47589db0"

    //天幕 悬浮球
    const val TIANMU_SUSPEND_ID = "f169a874c230"

    const val TIANMU_AVATAR_ID = "7e13259ba8f6"

    /**
     * Initializes the Suyi SDK with SUYI_APPID and debug off. The AMPS IDs are read by the splash
     * and reward code, not by this method.
     */
    fun initAd(context: Context) {
        Log.d(TAG, "initAd: ")
        //sdk初始化-重要:initConfig的appId请更改为实际的appId
        ADSuyiSdk.getInstance().init(
            context,
            ADSuyiInitConfig.Builder()
                .appId(SUYI_APPID)
                .debug(false)
                .build()
        )

    }

}
