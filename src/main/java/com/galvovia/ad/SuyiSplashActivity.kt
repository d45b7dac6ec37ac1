/*
 * Shows a full-screen splash ad, then closes itself and reports the outcome over EventBus: code
 * 10002 after the ad closes, or code 10003 when loading fails. The ad is loaded into the fl_ads
 * container on create and displayed only once the SDK reports that it was received.
 * canJumpImmediately ties the ad's close callback to the activity lifecycle. If the ad closes
 * while the activity is paused, for example while a clicked ad's landing page is in front, the
 * jump waits until the next onResume. The single ad instance is released before each load and
 * again on destroy.
 */
package com.galvovia.ad

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.admobiletop.adsuyi.ad.ADSuyiSplashAd
import cn.admobiletop.adsuyi.ad.data.ADSuyiSplashAdInfo
import cn.admobiletop.adsuyi.ad.error.ADSuyiError
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener

import com.blankj.utilcode.util.BarUtils
import com.belrilor.ad.R
import com.belrilor.ad.databinding.ActivityAmpsSplashBinding
import com.galvovia.JSBase.entity.MessageEvent


import org.greenrobot.eventbus.EventBus

class SuyiSplashActivity : AppCompatActivity() {
    /**
     * Maximum gap, in milliseconds, between two back presses that exits the app.
     */
    private val EXIT_INTERVAL = 2000L
    private var lastBackPressTime: Long = 0
    private var adSuyiSplashAd: ADSuyiSplashAd? = null
    /**
     * Stays true while the activity is resumed. onAdClose sets it true while the activity is
     * paused, so that the next onResume performs the deferred jump.
     */
    var canJumpImmediately: Boolean = false

    companion object {
        private const val TAG = "SuyiSplashActivityTAG"
        fun start(context: Context) {
            val intent = Intent(context, SuyiSplashActivity::class.java)
            // Lets the activity be started from a non-activity context, such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val mBind by lazy {
        ActivityAmpsSplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        setContentView(mBind.root)
        // The container is pushed below the status bar only on Android 15 (API 35) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            addStatusBarPadding(mBind.llContainer)
        }
        Log.d(TAG, "onCreate: ")
        loadAMPSAd()
    }

    /**
     * Replaces the view's top padding with the system status bar height and keeps the other three
     * sides.
     */
    private fun addStatusBarPadding(view: View) {
        val statusBarHeightResId = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = view.resources.getDimensionPixelSize(statusBarHeightResId)
        // 动态为view添加paddingTop
        view.setPadding(
            view.paddingLeft, height, view.paddingRight, view.paddingBottom
        )
    }

    private fun loadAMPSAd() {
        val fl_ads = findViewById<FrameLayout>(R.id.fl_ads)
        // Frees any earlier ad, so only one instance ever holds the container.
        releaseAd()
        adSuyiSplashAd = ADSuyiSplashAd(this, fl_ads)
        adSuyiSplashAd?.setImmersive(true)
        adSuyiSplashAd?.setListener(object :
            ADSuyiSplashAdListener<ADSuyiSplashAdInfo?>() {
            override fun onADTick(time: Long) {
                Log.d(TAG, "广告剩余倒计时时长回调：$time")
            }

            override fun onReward(adInfo: ADSuyiSplashAdInfo?) {
                Log.d(TAG, "广点通奖励回调")
            }

            override fun onAdSkip(adInfo: ADSuyiSplashAdInfo?) {
                Log.d(TAG, "广告跳过回调，不一定准确，埋点数据仅供参考... ")
            }

            override fun onAdReceive(adInfo: ADSuyiSplashAdInfo?) {
                Log.d(TAG, "广告获取成功回调... ")
                // Loading and showing are split: loadSplash only fetches the ad, and it is
                // displayed here once it arrives.
                adSuyiSplashAd?.showSplash()
            }

            override fun onAdExpose(adInfo: ADSuyiSplashAdInfo?) {
                Log.d(TAG, "广告展示回调，有展示回调不一定是有效曝光，如网络等情况导致上报失败")
            }

            override fun onAdClick(adInfo: ADSuyiSplashAdInfo?) {
                Log.d(TAG, "广告点击回调，有点击回调不一定是有效点击，如网络等情况导致上报失败")
            }

            override fun onAdClose(adInfo: ADSuyiSplashAdInfo?) {
                Log.d(TAG, "广告关闭回调，需要在此进行页面跳转")
                // Example: the user taps the ad, onPause sets the flag false, and the ad closes
                // while the landing page is in front. jumpWhenCanClick then only sets the flag
                // true, and on return onResume sees true and performs the jump.
                jumpWhenCanClick()
            }

            override fun onAdFailed(error: ADSuyiError?) {
                if (error != null) {
                    Log.d(TAG, "onAdFailed----->" + error.toString())
                }
                // Failure always posts code 10003 and finishes, whatever the lifecycle state.
                jump()
            }
        })
        loadSplash()
    }

    private fun releaseAd() {
        adSuyiSplashAd?.let {
            it.release()
        }
        adSuyiSplashAd = null
    }

    private fun loadSplash() {
        adSuyiSplashAd?.loadOnly("YOUR_SPLASH_AD_POS_ID")
    }

    private fun jumpWhenCanClick() {
        Log.d(TAG, "jumpWhenCanClick canJumpImmediately== $canJumpImmediately")
        // When resumed, it posts 10002 and finishes at once; otherwise it only marks the jump as
        // pending.
        if (canJumpImmediately) {
            EventBus.getDefault().post(MessageEvent(10002, "", 0, ""))
            finish()
        } else {
            canJumpImmediately = true
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume canJumpImmediately== $canJumpImmediately")
        if (canJumpImmediately) {
            jumpWhenCanClick()
        }
        // Set after the check, so a close callback that arrives while the activity is resumed
        // jumps immediately.
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause canJumpImmediately== $canJumpImmediately")
        canJumpImmediately = false
    }

    private fun jump() {
        EventBus.getDefault().post(MessageEvent(10003, "", 0, ""))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG, "SuyiSplashActivityTAG onDestroy")
        // release all resources
        // 释放所有资源
        try {
            // Wrapped so that an exception from the SDK's release is printed instead of
            // propagating out of onDestroy.
            releaseAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed: isTaskRoot = $isTaskRoot")
        val currentTime = System.currentTimeMillis()
        // Example: a first press at time T shows the toast and records T. A second press at T+1500
        // gives 1500, which is not above 2000, so finishAffinity closes the app's activities in
        // this task. A press after T+2000 only shows the toast again.
        if (currentTime - lastBackPressTime > EXIT_INTERVAL) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finishAffinity()
        }
    }
}
