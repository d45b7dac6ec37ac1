/*
 * Reports a failed canReceiveVipPackage request to block with a null message and null data,
 * whatever the cause.
 */
package com.galvovia.jscam.app.network

import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed canReceiveVipPackage request to [block].
 */
internal class CanReceiveVipPackageFailureHandler(
    private val block: (Boolean, String?, Map<String, Any>?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        block(false, null, null)
    }
}
