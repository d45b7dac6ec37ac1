package com.galvovia.jscam.app.network.bean

import com.brirolin.core.sharing.ShareInfo

/**
 * Pairs a user account with a ShareInfo record from the com.brirolin.core SDK.
 */
data class ShareInfoBrirolin(
    val userAccount:String,
    val shareInfo: ShareInfo
)
