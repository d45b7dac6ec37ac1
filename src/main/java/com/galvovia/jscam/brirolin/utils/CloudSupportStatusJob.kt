/*
 * Starts the cloud-availability query with a CloudSupportStatusCallback, so the caller's
 * continuation gets one Boolean result from that callback.
 */
package com.galvovia.jscam.brirolin.utils

import com.galvovia.jscam.app.network.NetworkUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal suspend fun runCloudSupportStatusJob(
    parameters: Map<String, String>,
    isResumed: Ref.BooleanRef,
    cont: CancellableContinuation<Boolean>
) {
    NetworkUtils.queryCloudAvailable(parameters, CloudSupportStatusCallback(isResumed, cont))
}
