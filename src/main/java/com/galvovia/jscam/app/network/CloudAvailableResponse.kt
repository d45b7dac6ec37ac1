package com.galvovia.jscam.app.network

class CloudAvailableResponse(
    private val block: (result: Boolean, msg: String?, isFake: Boolean, preSetting: Boolean) -> Unit
) {

    /**
     * Always reports failure, with no message, not fake and no preset.
     */
    fun run() {
        block.invoke(false, null, false, false)
    }
}
