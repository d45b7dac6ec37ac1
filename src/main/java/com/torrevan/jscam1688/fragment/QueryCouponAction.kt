/*
 * Queries coupon availability and, when the server allows receiving one, launches
 * showCouponIfVisible on the main dispatcher, which shows the dialog only if the fragment is in
 * the foreground; failures are just logged.
 */
package com.torrevan.jscam1688.fragment

import android.util.Log
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.QueryCouponRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 查询优惠券
 * @param request 查询优惠券请求
 */
suspend fun queryCouponAction(request: QueryCouponRequest, fragment: DevicePageFragment) {
    fragment.let {
        NetworkUtils.queryCoupon(request) { success, msg, data ->
            Log.d(it.TAG, "queryCoupon: success = $success, msg = $msg, data = $data")
            if (success) {
                val canReceive = data?.get("canReceive") == true
                // Missing or non-numeric ids fall back to 1; a Number like 3.0 becomes 3.
                val couponTemplateId = (data?.get("couponTemplateId") as? Number)?.toInt() ?: 1
                val couponActivityImgUrl = data?.get("couponActivityImgUrl").toString()
                Log.d(it.TAG, "queryCoupon: canReceive = $canReceive, couponTemplateId = $couponTemplateId, couponActivityImgUrl = $couponActivityImgUrl")
                if (canReceive) {
                    // This new scope is not bound to the fragment, hence the visibility check when
                    // it runs.
                    CoroutineScope(Dispatchers.Main).launch {
                        showCouponIfVisible(it, couponTemplateId, couponActivityImgUrl)
                    }
                }
            } else {
                Log.d(it.TAG, "queryCoupon: failed msg = $msg")
            }
        }
    }
}
