/*
 * Records when the observed lifecycle stops and, on the next start more than two minutes later,
 * opens a splash ad through SplashUtils if both MMKVUtils ad checks pass.
 */
package com.aliyun.iot.ilop.demo

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.galvovia.jscam.SplashUtils
import com.galvovia.jscam.app.utils.MMKVUtils

class MyAppLifecycleObserver : LifecycleObserver {

    val TAG = "MyAppLifecycleObserver"

    /**
     * Starts at construction time, so a start within two minutes of creation shows no ad.
     */
    private var onPauseTime :Long = System.currentTimeMillis()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // 应用进入后台时的逻辑
        Log.d(TAG, "onAppBackgrounded: APP进入后台")
        onPauseTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // 应用回到前台时的逻辑
        Log.d(TAG, "onAppForegrounded: APP回到前台")
        // The check is strictly greater, so a gap of exactly 120000 ms shows nothing and 120001 ms
        // does.
        if (System.currentTimeMillis() - onPauseTime > 120000L){
            Log.d(TAG, "onAppForegrounded: 距离上次超过2分钟，弹开屏广告")
            if (MMKVUtils.isShowAd() && MMKVUtils.isShowSplashAd()){
                SplashUtils.openAMPSSplash(DemoApplication.application)
            }
        }
    }

}
