package com.galvovia.jscam.app.network.bean

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean

/**
 * Same shape as ShareInfoBrirolin, but holding the com.calverex SDK's SharedUserInfoBean.
 */
data class ShareInfoTuya(
    val userAccount:String,
    val shareInfo: SharedUserInfoBean
)
