/*
 * Shows two floating ads, each in its own SuspendLayoutViewBinding container and each held in its
 * own field, built from a Context and loaded with an AdConfig slot id. Each init method makes the
 * container visible, configures a SuspendAd, attaches a listener and loads the ad. The listener's
 * close callback hides the container and releases that ad. Resume, pause and release go through
 * null-safe calls, so they do nothing before the matching init has run or after a release.
 */
package com.galvovia.ad

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import com.belrilor.ad.databinding.SuspendLayoutViewBinding
import com.tianmu.ad.SuspendAd
import com.tianmu.ad.bean.SuspendAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.SuspendAdListener

/**
 * The suppression goes with this object keeping SuspendAd instances built from a Context in static
 * fields; the release methods null those fields so the object stops holding them.
 */
@SuppressLint("StaticFieldLeak")
object TianmuSuspendUtils {

    val TAG = "TianmuSuspendUtils"

    /**
     * Set by initSuspendAd and cleared by releaseSuspensionAd; null means no suspension ad is
     * held.
     */
    private var suspensionAd: SuspendAd? = null
    /**
     * Has the same lifecycle as suspensionAd, but is owned by initAvatarAd and releaseAvatarAd.
     */
    private var avatarAd: SuspendAd? = null

    fun initSuspendAd(context: Context, suspendLayout: SuspendLayoutViewBinding) {
        val flSuspend = suspendLayout.flSuspend
        flSuspend.visibility = View.VISIBLE
        suspensionAd = SuspendAd(context, flSuspend)
        suspensionAd!!.setStyle(1)
        suspensionAd!!.setListener(object : SuspendAdListener {
            // 加载成功回调
            override fun onAdReceive(adInfo: SuspendAdInfo?) {
                Log.d(TAG, "Suspend onAdReceive: ")
            }

            // 展示回调
            override fun onAdExpose(adInfo: SuspendAdInfo?) {
                Log.d(TAG, "Suspend onAdExpose: ")
            }

            // 点击回调
            override fun onAdClick(adInfo: SuspendAdInfo?) {
                Log.d(TAG, "Suspend onAdClick: ")
            }

            // 关闭回调
            override fun onAdClose(adInfo: SuspendAdInfo?) {
                // Closing hides the container and then releases the ad, so the field becomes null
                // and any later resume or pause call does nothing.
                flSuspend.visibility = View.GONE
                releaseSuspensionAd()
                Log.d(TAG, "Suspend onAdClose: ")
            }

            // 加载失败回调
            override fun onAdFailed(error: TianmuError?) {
                Log.d(TAG, "Suspend onAdFailed: ")
            }
        })
        // 加载广告
        suspensionAd!!.loadAd(AdConfig.TIANMU_SUSPEND_ID)
    }

    fun initAvatarAd(context: Context, avatarLayout: SuspendLayoutViewBinding) {
        val flSuspend = avatarLayout.flSuspend
        flSuspend.visibility = View.VISIBLE
        avatarAd = SuspendAd(context, flSuspend)
        avatarAd!!.setStyle(4)

        avatarAd!!.setListener(object : SuspendAdListener {
            // 加载成功回调
            override fun onAdReceive(adInfo: SuspendAdInfo?) {
                Log.d(TAG, "Avatar onAdReceive: ")
            }

            // 展示回调
            override fun onAdExpose(adInfo: SuspendAdInfo?) {
                Log.d(TAG, "Avatar onAdExpose: ")
            }

            // 点击回调
            override fun onAdClick(adInfo: SuspendAdInfo?) {
                Log.d(TAG, "Avatar onAdClick: ")
            }

            // 关闭回调
            override fun onAdClose(adInfo: SuspendAdInfo?) {
                // Mirrors the suspension close path, but clears avatarAd instead.
                flSuspend.visibility = View.GONE
                releaseAvatarAd()
                Log.d(TAG, "Avatar onAdClose: ")
            }

            // 加载失败回调
            override fun onAdFailed(error: TianmuError?) {
                Log.d(TAG, "Avatar onAdFailed: ")
            }
        })
        // 设置图标与屏幕边距
        // 参数：左，上、右、下
        avatarAd!!.setContainerPadding(0, 0, 0, 0)
        // 隐藏图标背景
        avatarAd!!.setHideBackground(true)
        // 加载广告
        avatarAd!!.loadAd(AdConfig.TIANMU_AVATAR_ID)

    }

    fun onSuspensionResume() {
        suspensionAd?.resume()
    }

    fun onSuspensionPause() {
        suspensionAd?.pause()
    }

    fun onAvatarResume() {
        avatarAd?.resume()
    }

    fun onAvatarPause() {
        avatarAd?.pause()
    }

    /**
     * Releases before nulling; a second call does nothing because both steps go through the
     * null-safe field.
     */
    fun releaseSuspensionAd() {
        suspensionAd?.release()
        suspensionAd = null
    }

    fun releaseAvatarAd() {
        avatarAd?.release()
        avatarAd = null
    }
}
