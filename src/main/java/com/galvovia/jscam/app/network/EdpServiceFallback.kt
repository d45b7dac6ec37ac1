/*
 * Delivers a failed result with no message and no EDP data.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.EDPData

internal fun edpServiceFallback(
    block: (Boolean, String?, EDPData?) -> Unit
) {
    block(false, null, null)
}
