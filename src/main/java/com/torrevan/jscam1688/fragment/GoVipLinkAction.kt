/*
 * Requests a VIP link and opens the returned address in WebViewActivity on success. On failure the
 * same callback value is shown as a toast message instead. A null value does nothing in either
 * case.
 */
package com.torrevan.jscam1688.fragment

import android.util.Log
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.GetVIPLinkRequest

/**
 * 获取VIP链接
 * @param request 获取VIP链接请求
 */
suspend fun goVipLinkAction(request: GetVIPLinkRequest, fragment: DevicePageFragment) {
    fragment.let {
        NetworkUtils.getVIPLink(request) { success, url ->
            Log.d(it.TAG, "getVIPLink: success = $success, msg = $url")
            if (success) {
                if (url != null)
                    WebViewActivity.start(it.mActivity, url)
            } else {
                if (url != null)
                    APPConfig.toastMsg(url)
            }
        }

    }
}
