package com.galvovia.jscam.app.network

// Reports a failed speed test token request to the caller.
internal class OssTokenSpeedTestFallback(
    private val block: (Boolean, Int) -> Unit,
) {
    /**
     * Reports false with 0 kbps, like the handler's failure branch.
     */
    operator fun invoke() {
        block(false, 0)
    }
}
