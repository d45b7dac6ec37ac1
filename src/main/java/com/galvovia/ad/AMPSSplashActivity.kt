/*
 * Full-screen splash screen that loads an AMPS splash ad sized to the whole screen into fl_ads,
 * then closes itself and reports over EventBus how it ended. A load failure posts MessageEvent
 * code 10003 and finishes at once. A dismissal goes through jumpWhenCanClick, which posts code
 * 10002 and finishes only when canJumpImmediately is true. onPause clears that flag and onResume
 * sets it, so a dismissal that arrives while the activity is paused is held until the user
 * returns. Back needs two presses within two seconds to finish the whole task.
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

import com.blankj.utilcode.util.BarUtils
import com.belrilor.ad.R
import com.belrilor.ad.databinding.ActivityAmpsSplashBinding
import com.galvovia.JSBase.entity.MessageEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import xyz.adscope.amps.ad.splash.AMPSSplashAd
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters
import xyz.adscope.amps.tool.util.AMPSScreenUtil

/**
 * 全屏广告的开屏广告
 */
class AMPSSplashActivity : AppCompatActivity() {
    /**
     * Set in loadAMPSAd, and cleared in onDestroy before the ad is destroyed off the main thread.
     */
    private var mSplashAd: AMPSSplashAd? = null
    /**
     * Starts false, so a dismissal before the first onResume only sets it, and that onResume then
     * performs the jump.
     */
    var canJumpImmediately = false

    /**
     * Zero at start, so the first back press is always outside the interval and only shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0
    private val EXIT_INTERVAL: Long = 2000 // 2秒内再次点击退出

    /**
     * Inflated on first access in onCreate. loadAMPSAd finds fl_ads by id in the content view set
     * from this binding.
     */
    private val mBind: ActivityAmpsSplashBinding by lazy {
        ActivityAmpsSplashBinding.inflate(layoutInflater)
    }


    companion object {
        private const val TAG = "AMPSSplashActivity"

        /**
         * FLAG_ACTIVITY_NEW_TASK allows a non-activity context, such as the application context,
         * to start this screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, AMPSSplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.transparentStatusBar(this)

        BarUtils.setStatusBarLightMode(this, true)

        setContentView(mBind.root)

        // llContainer gets top padding equal to the status bar height only on API 35 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            addStatusBarPadding(mBind.llContainer)
        }

        loadAMPSAd()
    }

    /**
     * Looks up the platform status_bar_height dimension by name and replaces only the top padding,
     * keeping the other three sides as they were.
     */
    private fun addStatusBarPadding(view: View) {
        val statusBarHeightResId =
            view.getResources().getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = view.getResources().getDimensionPixelSize(statusBarHeightResId)
        view.setPadding(
            view.getPaddingLeft(),
            statusBarHeight, view.getPaddingRight(), view.getPaddingBottom()
        )
    }


    private fun loadAMPSAd() {
        val flAds = findViewById<FrameLayout>(R.id.fl_ads)

        mSplashAd = AMPSSplashAd(
            this,
            AMPSRequestParameters.Builder()
                .setSpaceId(AdConfig.AMPS_SPLASH_ID)
                //设置多少毫秒的广告请求超时时间（当前容忍时间，可根据你们自家的广告位的不同要求进行调整）
                .setTimeOut(5000)
                //实际调用时，请使用实际的屏幕截屏传入，height 可以根据需求进行适当减值，防止广告下方有按钮时将按钮遮住
                .setWidth(AMPSScreenUtil.getScreenWidth(this))
                .setHeight(AMPSScreenUtil.getScreenHeight(this))
                .build(),
            object : AMPSSplashLoadEventListener {
                override fun onAmpsAdLoaded() {
                    Log.e("amps_log_tag", "AMPSSplashActivity onAdLoad")
                    // Shows the ad only if the field still holds it, since onDestroy may have
                    // cleared it.
                    if (mSplashAd != null) {
                        //展示到指定ViewGroup上
                        mSplashAd!!.show(flAds)
                    }
                }

                override fun onAmpsAdFailed(ampsError: AMPSError) {
                    Log.e(
                        "amps_log_tag",
                        "AMPSSplashActivity onAdError code:" + ampsError.code + "; message:" + ampsError.message
                    )

                    // A failure leaves at once, whether or not the activity is paused.
                    jump()
                }

                override fun onAmpsAdShow() {
                    Log.e("amps_log_tag", "AMPSSplashActivity onAmpsAdShow")
                }

                override fun onAmpsAdClicked() {
                    Log.e("amps_log_tag", "AMPSSplashActivity onAmpsAdClicked")
                }

                override fun onAmpsAdDismiss() {
                    Log.e("amps_log_tag", "AMPSSplashActivity onAmpsAdDismiss")
                    // The jump is deferred here if the activity is paused.
                    jumpWhenCanClick();
                }
            }
        )
        mSplashAd!!.loadAd()
    }

    private fun jumpWhenCanClick() {
        Log.d("amps_log_tag", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately)
        // Example: if the screen is resumed, the flag is true and a dismissal posts 10002 and
        // finishes. If it is paused, the flag is false, so it is set to true and the next onResume
        // finishes instead.
        if (canJumpImmediately) {
            EventBus.getDefault().post(
                MessageEvent(10002, "", 0, "")
            )
            finish()
        } else {
            canJumpImmediately = true
        }
    }

    override fun onResume() {
        super.onResume()

        Log.d("amps_log_tag", "onResume canJumpImmediately== " + canJumpImmediately)
        // Finishing here handles a dismissal that arrived while paused. Setting the flag
        // afterwards lets a later dismissal jump directly.
        if (canJumpImmediately) {
            jumpWhenCanClick()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        Log.d("amps_log_tag", "onPause canJumpImmediately== " + canJumpImmediately)
        // Blocks jumping while the activity is not in the foreground.
        canJumpImmediately = false
    }

    private fun jump() {
        EventBus.getDefault().post(
            MessageEvent(10003, "", 0, "")
        )
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("amps_log_tag", "AMPSSplashActivity onDestroy")
        // The field is cleared on the main thread first, and the captured ad is destroyed on the
        // IO dispatcher. Any exception from destroy is printed rather than thrown.
        val splashAd = mSplashAd
        mSplashAd = null
        CoroutineScope(Dispatchers.IO).launch {
            try {
                splashAd?.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed: isTaskRoot = $isTaskRoot")
        val currentTime = System.currentTimeMillis()
        // Example: presses at 10000 ms and 11500 ms are 1500 apart, within 2000, so the second
        // calls finishAffinity. Presses 2500 ms apart only show the toast again and restart the
        // window.
        if (currentTime - lastBackPressTime > EXIT_INTERVAL) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // 退出应用
            finishAffinity() //这个链路内所有activity都finish了
        }
    }
}
