// Stand-in for the vendor SDK's share record (com.brirolin.core.sharing.ShareInfo).
package com.brirolin.core.sharing

data class ShareInfo(
    val shareId: String?,
    val userId: Int?,
    val shareType: Int?,
)
