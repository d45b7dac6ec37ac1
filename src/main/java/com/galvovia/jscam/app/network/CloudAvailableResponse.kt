package com.galvovia.jscam.app.network

class CloudAvailableResponse(
    private val block: (result: Boolean, msg: String?, isCloudAvailable: Boolean, isPopupAdAlert: Boolean) -> Unit
) {

    /**
     * Always reports failure, with no message, not available and no popup ad alert.
     */
    fun run() {
        block.invoke(false, null, false, false)
    }
}
