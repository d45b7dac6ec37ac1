/*
 * Loads one AMPS native express ad at a time and puts its rendered view into a FrameLayout, either
 * inside a list item's BaseViewHolder or inside a NativeLayoutViewBinding container. Both load
 * paths share mNativeAd, the result list and isAdLoaded, so starting either path destroys the ad
 * the other path created. Each load builds request parameters, takes the first returned ad,
 * attaches a render and close listener, and then calls render. The listener swaps the rendered
 * view into the container and, on close, removes it and records the closure through ADMMKVUtils.
 * onDestroy releases the ad and resets the shared state.
 */
package com.galvovia.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.belrilor.ad.databinding.NativeLayoutViewBinding
import xyz.adscope.amps.ad.nativead.AMPSNativeAd
import xyz.adscope.amps.ad.nativead.AMPSNativeLoadEventListener
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters
import xyz.adscope.amps.tool.util.AMPSScreenUtil

object ADNativeUtils {
    val TAG = "ADNativeUtils"

    /**
     * The only ad instance this object holds; each load path destroys it before replacing it, and
     * onDestroy releases it.
     */
    private var mNativeAd: AMPSNativeAd? = null
    /**
     * This object sets this to true when a load succeeds and back to false in onDestroy.
     */
    var isAdLoaded = false
    /**
     * Result list from the last successful load; it is kept until a later load succeeds or
     * onDestroy sets it to null.
     */
    private var ampsNativeAdExpressInfoList: List<AMPSNativeAdExpressInfo>? = null


    /**
     * 加载信息流
     */
    fun loadAMPSAd(holder: BaseViewHolder, context:Context){
        Log.d(TAG, "loadAMPSAd: ")
        // The previous ad is destroyed before a new one is built, so only one request and its
        // views are alive at a time.
        if (mNativeAd != null) {
            mNativeAd?.destroy()
            mNativeAd = null
        }
        // 构造请求参数类
        val amPSRequestParameters = AMPSRequestParameters.Builder()
            .setSpaceId(AdConfig.AMPS_NATIVE_ID)
            .setTimeOut(10000)
            .setWidth(AMPSScreenUtil.getScreenWidth(holder.convertView.context))
            .setHeight(0)
            .setAdCount(1)
            .build()

        // The request asks for a single ad as wide as the screen, with height 0 and a timeout
        // value of 10000. The ad is built with the holder's view context, while the id lookup uses
        // the context argument. The instance is stored in mNativeAd before loadAd runs.
        mNativeAd = AMPSNativeAd(holder.convertView.context, amPSRequestParameters,  object : AMPSNativeLoadEventListener() {
            override fun onAmpsAdLoad(resultList: List<AMPSNativeAdExpressInfo>) {
                Log.e("amps_log_tag", TAG + " onAmpsAdLoad")
                ampsNativeAdExpressInfoList = resultList
                // Only index 0 is read, matching setAdCount(1). The listener is bound before
                // render() so that render callbacks reach it.
                val ampsNativeAdExpressInfo = ampsNativeAdExpressInfoList!![0]
                // 绑定信息处理事件
                bindNativeExpressListener(ampsNativeAdExpressInfo,holder,context)
                // 渲染广告物料
                ampsNativeAdExpressInfo.render()
                isAdLoaded = true

            }

            // Failure is only logged; the container is not touched and isAdLoaded keeps its
            // previous value.
            override fun onAmpsAdFailed(ampsError: AMPSError) {
                Log.e("amps_log_tag", TAG + " onAdError code:" + ampsError.code + "; message:" + ampsError.message)

            }
        })
        // 加载广告
        mNativeAd?.loadAd()
    }

    /**
     * 绑定所需的回调事件
     */
    fun bindNativeExpressListener(ampsNativeAdExpressInfo: AMPSNativeAdExpressInfo, holder: BaseViewHolder, context: Context) {
        // The container id is resolved by name at runtime; getIdentifier returns 0 when this
        // package has no id named fl_amps_native.
        val flAmpsNativeId = context.resources.getIdentifier("fl_amps_native", "id", context.packageName)
        Log.d(TAG, "bindNativeExpressListener: flAmpsNativeId = $flAmpsNativeId")
        // With id 0 the function returns before attaching any listener, so this ad's render and
        // close events get no handler here.
        if (flAmpsNativeId == 0) {
            Log.e("BindError", "fl_amps_native ID not found")
            return // Exit the function if the ID is invalid
        }

        ampsNativeAdExpressInfo.setAMPSNativeAdExpressListener(object : AMPSNativeAdExpressListener() {
            override fun onAdClosed(view: View?) {
                Log.e("amps_log_tag", TAG + " onAdClosed")
                if (view == null) {
                    Log.e(TAG, "onAdClosed: view == null")
                    return
                }
                // The FrameLayout is fetched from the holder when the close arrives, not when the
                // listener is bound.
                val flAmpsNative = holder.getView<FrameLayout>(flAmpsNativeId)
                flAmpsNative.removeView(view)
                // Persists through ADMMKVUtils that the user closed the home ad.
                ADMMKVUtils.saveCloseHomeAd(true)
            }

            override fun onAdClicked() {
                Log.e("amps_log_tag", TAG + " onAdClicked")
            }

            override fun onAdShow() {
                Log.e("amps_log_tag", TAG + " onAdShow")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Log.e("amps_log_tag", TAG + " onRenderSuccess")
                if (view == null) {
                    Log.e(TAG, "onRenderSuccess: view == null")
                    return
                }
                val flAmpsNative = holder.getView<FrameLayout>(flAmpsNativeId)
                // Clearing first keeps exactly one ad view in the container, even if render
                // succeeds more than once.
                flAmpsNative.removeAllViews()
                flAmpsNative.addView(view)
            }

            // Render failure is only logged, and the container keeps whatever it already held.
            override fun onRenderFail(view: View?, msg: String, code: Int) {
                Log.e("amps_log_tag", TAG + " onRenderFail")
            }
        })
    }

    /**
     * 加载广告
     */
    fun loadAMPSAdBottom(mActivity: Activity, layoutNative: NativeLayoutViewBinding){
        // This path writes to the binding's container directly instead of looking the id up by
        // name.
        val flAmpsNative = layoutNative.flAmpsNative
        Log.d(TAG, "loadAMPSAdBottom: ")
        if (mNativeAd != null) {
            mNativeAd?.destroy()
            mNativeAd = null
        }
        mNativeAd = AMPSNativeAd(
            mActivity, AMPSRequestParameters.Builder()
                .setSpaceId(AdConfig.AMPS_NATIVE_ID)
                .setTimeOut(10000)
                .setWidth(AMPSScreenUtil.getScreenWidth(mActivity))
                .setHeight(0)
                .setAdCount(1)
                .build(),  object : AMPSNativeLoadEventListener() {
                override fun onAmpsAdLoad(resultList: List<AMPSNativeAdExpressInfo>) {
                    Log.d(TAG, "onAmpsAdLoad:加载成功 ")
                    Log.e("amps_log_tag", TAG + " onAmpsAdLoad")
                    ampsNativeAdExpressInfoList = resultList
                    // The container is shown as soon as data arrives, before render; a later close
                    // hides it again with GONE.
                    flAmpsNative.visibility = View.VISIBLE
                    val ampsNativeAdExpressInfo = ampsNativeAdExpressInfoList!![0]
                    // 绑定信息处理事件
                    bindNativeBottomExpressListener(ampsNativeAdExpressInfo,flAmpsNative)

                    // 渲染广告物料
                    flAmpsNative.post {
                        // Posted to the container's message queue, so render runs after this
                        // callback returns and after the listener above is bound.
                        ampsNativeAdExpressInfo.render()
                    }
                    isAdLoaded = true
                }

                override fun onAmpsAdFailed(ampsError: AMPSError) {
                    Log.e("amps_log_tag", TAG + " onAdError code:" + ampsError.code + "; message:" + ampsError.message)
                }
            }).apply {
            // apply calls loadAd on the new instance before the assignment to mNativeAd completes,
            // whereas loadAMPSAd stores the instance first.
            loadAd()
        }

    }


    /**
     * 绑定所需的回调事件
     */
    fun bindNativeBottomExpressListener(
        ampsNativeAdExpressInfo: AMPSNativeAdExpressInfo,
        flAmpsNative: ViewGroup
    ) {
        ampsNativeAdExpressInfo.setAMPSNativeAdExpressListener(object : AMPSNativeAdExpressListener() {
            override fun onAdClosed(view: View?) {
                Log.e("amps_log_tag", TAG + " onAdClosed")
                if (view == null) {
                    Log.e(TAG, "onAdClosed: view == null")
                    return
                }
                flAmpsNative.removeView(view)
                // Unlike the list-item path, closing also sets the container to GONE, so it stops
                // taking layout space.
                flAmpsNative.visibility = View.GONE
                ADMMKVUtils.saveCloseHomeAd(true)
            }

            override fun onAdClicked() {
                Log.e("amps_log_tag", TAG + " onAdClicked")
            }

            override fun onAdShow() {
                Log.e("amps_log_tag", TAG + " onAdShow")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Log.e("amps_log_tag", TAG + " onRenderSuccess")
                if (view == null) {
                    Log.e(TAG, "onRenderSuccess: view == null")
                    return
                }
                flAmpsNative.removeAllViews()
                flAmpsNative.addView(view)
                // Setting visibility again undoes a GONE left by an earlier close on the same
                // container.
                flAmpsNative.visibility = View.VISIBLE

            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("amps_log_tag", TAG + " onRenderFail")
            }
        })
    }

    /**
     * mNativeAd, the loaded list and isAdLoaded are cleared, so the next load starts from nothing.
     */
    fun onDestroy(){
        Log.d(TAG, "onDestroy: ad" )
        if (mNativeAd != null) {
            // 销毁广告对象，避免内存泄露
            mNativeAd?.destroy()
            mNativeAd = null
        }
        // The list and the flag are reset even when mNativeAd was already null.
        ampsNativeAdExpressInfoList = null
        isAdLoaded = false
    }
}
