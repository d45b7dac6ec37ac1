package com.galvovia.jscam.app.utils

import android.content.Context
import com.galvovia.jscam.app.WebViewActivity
import com.torrevan.jscam1688.utils.APPConfig

/**
 * The agreement pages the start, login, register and about screens open. Kept beside CommonUtils (not in it)
 * because they open WebViewActivity: CommonUtils itself stays free of the screens.
 */

// 用户协议（H5 页面，与 APPConfig.USER_PRIVATE_URL 同一主机）
fun CommonUtils.goToUserAgreement(context: Context) {
    WebViewActivity.start(context, MMKVUtils.getH5Host() + if (APPConfig.isChina()) "/agreement" else "/agreement/en")
}

// 隐私政策（EDP 下发的 app_privacy_link）
fun CommonUtils.goToPrivate(context: Context) {
    WebViewActivity.start(context, APPConfig.USER_PRIVATE_URL_WITH_LANGUAGE)
}
