/*
 * Asks for an H5 link with the given request and, when the answer is a success with a non-null
 * URL, opens that URL in BrirolinWebViewActivity with the given type. The link comes back through
 * a callback, so the caller's coroutine scope is checked inside it.
 */
package com.galvovia.jscam.app.network

import android.content.Context
import android.util.Log
import com.galvovia.jscam.app.BrirolinWebViewActivity
import com.galvovia.jscam.app.network.bean.GetH5Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class JumpToLinkCoroutine(
    private val parameters: GetH5Request,
    private val context: Context,
    private val type: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        NetworkUtils.getH5Link(parameters) { success, msg, url ->
            Log.d("NetworkUtils", "getH5Link: success = $success, msg = $msg, url = $url")
            // If the scope was cancelled before this callback ran, no activity is started.
            if (!scope.isActive) return@getH5Link
            if (success && url != null) {
                BrirolinWebViewActivity.start(context, url, type)
            }
        }
    }
}
