package com.galvovia.jscam.app.network

import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed bindLogLog request to [block].
 */
internal class BindLogLogFailureHandler(
    private val block: (Boolean, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Same result as a non-2xx reply: false with no message.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        block(false, null)
    }
}
