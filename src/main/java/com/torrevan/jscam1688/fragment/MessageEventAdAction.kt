/*
 * Unless both MMKVUtils ad flags are set, hides the bottom banner and zeroes the fragment's bottom
 * padding; otherwise nothing changes.
 */
package com.torrevan.jscam1688.fragment

import com.galvovia.jscam.app.utils.MMKVUtils

/**
 * 处理MessageEvent中的事件 - 广告消息
 */
suspend fun messageEventAdAction(fragment: DevicePageFragment) {
    if (MMKVUtils.isShowAd() && MMKVUtils.isShowHomeBottomAd()) {
        // ad
    } else {
        // no ad
        fragment.let {
            it.mBind.layAmpsBanner.visibility = android.view.View.GONE
            it.setBottomPadding(0)
        }
    }
}
