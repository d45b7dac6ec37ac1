/*
 * Sends the receive-coupon map and toasts any returned message, on success or failure alike; a
 * null message shows nothing.
 */
package com.torrevan.jscam1688.fragment

import android.util.Log
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.jscam.app.network.NetworkUtils

/**
 * 领取优惠券
 * @param map 领取优惠券请求
 */
suspend fun receiveCouponAction(map: Map<String, Int>, fragment: DevicePageFragment) {
    fragment.let {
        NetworkUtils.receiveCoupon(map) { success, msg ->
            Log.d(it.TAG, "receiveCoupon: success = $success, msg = $msg")
            if (msg != null) {
                APPConfig.toastMsg(msg)
            }
        }
    }
}
