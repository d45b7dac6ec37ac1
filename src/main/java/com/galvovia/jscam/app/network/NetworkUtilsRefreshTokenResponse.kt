/*
 * Always reports the token refresh as failed, with no message and no token.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.RefreshToken

/*Token请求回调*/
suspend fun NetworkUtils.refreshTokenResponse(
    block: (Boolean, String?, RefreshToken?) -> Unit
) {
    block(false, null, null)
}
