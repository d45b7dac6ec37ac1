/*
 * Loads native self-render ads through the ADSuyi SDK and fills one of two bound layouts, a full
 * one and a small one, with the first ad returned. Each load call releases the previous ad, sizes
 * the request to the screen width with height 0, registers a listener and asks for one ad.
 * onAdReceive stores that ad in the shared field and calls the matching show method. The show
 * methods check that the stored ad is still live, present and not an express ad, then cast it to a
 * feed ad and bind its title, description, platform icon, media or image, close button and click
 * area. Closing hides and empties the container, releases the ad and saves a flag through
 * ADMMKVUtils. Both load paths share the same two fields, so only the ad from the most recent load
 * is kept.
 */
package com.galvovia.ad

import android.app.Activity
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.admobiletop.adsuyi.ad.ADSuyiNativeAd
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo
import cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams
import cn.admobiletop.adsuyi.ad.error.ADSuyiError
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil

import com.bumptech.glide.Glide
import com.belrilor.ad.databinding.NativeSelfRenderSmallViewBinding
import com.belrilor.ad.databinding.NativeSelfRenderViewBinding

object SuyiNativeUtils {
    val TAG = "SuyiNativeUtils"

    /**
     * The loader and the ad it delivered are shared by the full and small paths, and
     * releaseNativeAd clears both together.
     */
    private var adSuyiNativeAd: ADSuyiNativeAd? = null
    private var adSuyiNativeAdInfo: ADSuyiNativeAdInfo? = null

    fun loadSuyiSelfRender(
        mActivity: Activity,
        layoutNative: NativeSelfRenderViewBinding
    ) {
        val flNative = layoutNative.nativeAdContainer
        // Releasing first makes the shared fields refer only to this request, so loading the small
        // layout after the full one drops the full layout's ad.
        releaseNativeAd()
        // Width comes from the system display metrics, so it is the whole screen and not the
        // container; on a 1080-pixel-wide screen the requested size is 1080 by 0.
        val screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels
        adSuyiNativeAd = ADSuyiNativeAd(mActivity)
        /*
        * 当前是自渲染广告位，可以传入高度为0，宽需要按照广告所在容器的实际宽来
        * */
        adSuyiNativeAd!!.setLocalExtraParams(
            ADSuyiExtraParams.Builder()
                .adSize(ADSuyiAdSize(screenWidth, 0)).build()
        )

        /* 这里可以添加渲染回调和广告事件回调的监听*/
        adSuyiNativeAd!!.setListener(object : ADSuyiNativeAdListener {

            override fun onRenderFailed(adInfo: ADSuyiNativeAdInfo?, error: ADSuyiError?) {
                Log.d(TAG, "onRenderFailed: $error")
            }

            override fun onRenderSuccess(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onRenderSuccess: " + adInfo?.hashCode())
            }

            override fun onAdReceive(adInfoList: List<ADSuyiNativeAdInfo>?) {
                Log.d(TAG, "onAdReceive: " + adInfoList?.size)
                // A null or empty list leaves the container untouched and nothing is rendered.
                if (adInfoList != null && !adInfoList.isEmpty()) {
                    /*
                     * 这里拿列表的第一个
                     */
                    adSuyiNativeAdInfo = adInfoList[0]
                    flNative.visibility = View.VISIBLE
                    showSelfRender(layoutNative)
                }
            }

            override fun onAdExpose(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onAdExpose: " + adInfo?.hashCode())
            }

            override fun onAdClick(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onAdClick: " + adInfo?.hashCode())
            }

            override fun onAdClose(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onAdClose: " + adInfo?.hashCode())

                // The container is hidden first and then emptied by closeAd, which also frees the
                // SDK objects.
                flNative.visibility = View.GONE
                closeAd(flNative)
            }

            // A failure only logs; visibility is not changed here, and the fields keep the loader
            // until the next load or release.
            override fun onAdFailed(error: ADSuyiError?) {
                error?.let {
                    Log.d(TAG, "onAdFailed: $error")
                }
            }
        })
        // Requests a count of 1, but onAdReceive still guards against an empty list.
        adSuyiNativeAd!!.loadAd("YOUR_SUYI_NATIVE_POS_ID", 1)
    }

    /**
     * Same flow as loadSuyiSelfRender but for the small layout. The two differ only in the binding
     * type and the show method they call, so a change to one usually belongs in both.
     */
    fun loadSuyiSelfRenderSmall(
        mActivity: Activity,
        layoutNative: NativeSelfRenderSmallViewBinding
    ) {
        val flNative = layoutNative.nativeAdContainer
        releaseNativeAd()
        val screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels
        adSuyiNativeAd = ADSuyiNativeAd(mActivity)
        /*
        * 当前是自渲染广告位，可以传入高度为0，宽需要按照广告所在容器的实际宽来
        * */
        adSuyiNativeAd!!.setLocalExtraParams(
            ADSuyiExtraParams.Builder()
                .adSize(ADSuyiAdSize(screenWidth, 0)).build()
        )

        /* 这里可以添加渲染回调和广告事件回调的监听*/
        adSuyiNativeAd!!.setListener(object : ADSuyiNativeAdListener {

            override fun onRenderFailed(adInfo: ADSuyiNativeAdInfo?, error: ADSuyiError?) {
                Log.d(TAG, "onRenderFailed: $error")
            }

            override fun onRenderSuccess(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onRenderSuccess: " + adInfo?.hashCode())
            }

            override fun onAdReceive(adInfoList: List<ADSuyiNativeAdInfo>?) {
                Log.d(TAG, "onAdReceive: " + adInfoList?.size)
                if (adInfoList != null && !adInfoList.isEmpty()) {
                    /*
                     * 这里拿列表的第一个
                     */
                    adSuyiNativeAdInfo = adInfoList[0]
                    flNative.visibility = View.VISIBLE
                    showSelfRenderSmall(layoutNative)
                }
            }

            override fun onAdExpose(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onAdExpose: " + adInfo?.hashCode())
            }

            override fun onAdClick(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onAdClick: " + adInfo?.hashCode())
            }

            override fun onAdClose(adInfo: ADSuyiNativeAdInfo?) {
                Log.d(TAG, "onAdClose: " + adInfo?.hashCode())

                flNative.visibility = View.GONE
                closeAd(flNative)
            }

            override fun onAdFailed(error: ADSuyiError?) {
                error?.let {
                    Log.d(TAG, "onAdFailed: $error")
                }
            }
        })
        adSuyiNativeAd!!.loadAd("YOUR_SUYI_NATIVE_POS_ID", 1)
    }

    private fun showSelfRender(layoutNative: NativeSelfRenderViewBinding) {
        // The checks run in order: released ad, then missing ad, then express ad. Only a live,
        // non-express ad reaches the cast to ADSuyiNativeFeedAdInfo below.
        if (ADSuyiAdUtil.adInfoIsRelease(adSuyiNativeAdInfo)) {
            Log.d(TAG, "广告已被释放")
            return
        }
        if (adSuyiNativeAdInfo == null) {
            Log.d(TAG, "未获取到广告，请先请求广告")
            return
        }
        if (adSuyiNativeAdInfo!!.isNativeExpress) {
            Log.d(TAG, "当前请求到广告非信息流自渲染广告，请使用信息流自渲染广告位")
            return
        }
        val nativeFeedAdInfo: ADSuyiNativeFeedAdInfo = adSuyiNativeAdInfo as ADSuyiNativeFeedAdInfo

        layoutNative.tvTitle.text = nativeFeedAdInfo.title
        layoutNative.tvDesc.text = nativeFeedAdInfo.desc
        layoutNative.ivAdTarget.setImageResource(nativeFeedAdInfo.platformIcon)

        nativeFeedAdInfo.registerCloseView(layoutNative.ivClose)
        // Clearing earlier content keeps repeated shows into the same binding from stacking views.
        layoutNative.flContent.removeAllViews()
        layoutNative.nativeAdContainer.visibility = View.VISIBLE
        // When the ad has a media view, the SDK's own view is used. Otherwise the image URL is
        // loaded with Glide into a new ImageView. Either way the child fills flContent.
        if (nativeFeedAdInfo.hasMediaView()) {
            val view: View = nativeFeedAdInfo.getMediaView(layoutNative.flContent)
            layoutNative.flContent.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        } else {
            val imageView = ImageView(layoutNative.flContent.context)
            Glide.with(imageView).load(nativeFeedAdInfo.imageUrl).into(imageView)
            layoutNative.flContent.addView(imageView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        // Registered last, once every content view has been added, and the close view was
        // registered above.
        nativeFeedAdInfo.registerViewForInteraction(layoutNative.nativeAdContainer, layoutNative.rlAdContainer)
    }

    /**
     * Mirrors showSelfRender step for step against the small binding.
     */
    private fun showSelfRenderSmall(layoutNative: NativeSelfRenderSmallViewBinding) {
        if (ADSuyiAdUtil.adInfoIsRelease(adSuyiNativeAdInfo)) {
            Log.d(TAG, "广告已被释放")
            return
        }
        if (adSuyiNativeAdInfo == null) {
            Log.d(TAG, "未获取到广告，请先请求广告")
            return
        }
        if (adSuyiNativeAdInfo!!.isNativeExpress) {
            Log.d(TAG, "当前请求到广告非信息流自渲染广告，请使用信息流自渲染广告位")
            return
        }
        val nativeFeedAdInfo: ADSuyiNativeFeedAdInfo = adSuyiNativeAdInfo as ADSuyiNativeFeedAdInfo

        layoutNative.tvTitle.text = nativeFeedAdInfo.title
        layoutNative.tvDesc.text = nativeFeedAdInfo.desc
        layoutNative.ivAdTarget.setImageResource(nativeFeedAdInfo.platformIcon)

        nativeFeedAdInfo.registerCloseView(layoutNative.ivClose)
        layoutNative.flContent.removeAllViews()
        layoutNative.nativeAdContainer.visibility = View.VISIBLE
        if (nativeFeedAdInfo.hasMediaView()) {
            val view: View = nativeFeedAdInfo.getMediaView(layoutNative.flContent)
            layoutNative.flContent.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        } else {
            val imageView = ImageView(layoutNative.flContent.context)
            Glide.with(imageView).load(nativeFeedAdInfo.imageUrl).into(imageView)
            layoutNative.flContent.addView(imageView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        nativeFeedAdInfo.registerViewForInteraction(layoutNative.nativeAdContainer,  layoutNative.rlAdContainer)
    }

    /**
     * Reached only from the listeners' onAdClose; afterwards the shared fields stay null until the
     * next load call.
     */
    private fun closeAd(flNative: FrameLayout) {
        flNative.removeAllViews()
        releaseNativeAd()
        ADMMKVUtils.saveCloseHomeAd(true)
    }

    /**
     * Public so callers can free the ad themselves. Calling it when both fields are already null
     * only reassigns null.
     */
    fun releaseNativeAd() {
        adSuyiNativeAd?.release()
        adSuyiNativeAd = null
        adSuyiNativeAdInfo = null
    }

}
