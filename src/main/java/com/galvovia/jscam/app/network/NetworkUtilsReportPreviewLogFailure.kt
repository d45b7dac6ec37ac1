/*
 * Always reports a preview log upload as failed, with no message.
 */
package com.galvovia.jscam.app.network

suspend fun NetworkUtils.reportPreviewLogFailure(block: (isSuccess: Boolean, String?) -> Unit) {
    block(false, null)
}
