/*
 * Shows the coupon dialog only when the fragment is attached, has a view and is at least RESUMED;
 * otherwise it only logs, so a coupon arriving after the user left is dropped.
 */
package com.torrevan.jscam1688.fragment

import android.util.Log
import androidx.lifecycle.Lifecycle

/**
 * 如果页面可见，则显示优惠券对话框
 * @param couponTemplateId 优惠券模板ID
 * @param couponActivityImgUrl 优惠券活动图片链接
 * @param fragment DevicePageFragment
 */
suspend fun showCouponIfVisible(fragment: DevicePageFragment, couponTemplateId: Int, couponActivityImgUrl: String) {
    fragment.let {
        if (it.isAdded 
            && it.view != null 
            && it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            it.showCouponDialog(couponTemplateId, couponActivityImgUrl)
        } else {
            Log.d(it.TAG, "queryCoupon: DevicePageFragment不在前台，不弹出优惠券")
        }
    }
}
