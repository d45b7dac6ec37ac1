// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; its bridge to the host
// app: the signed-in user and devices come from the camera cloud stand-in, events go to the log.
package com.zenlanex.smart.gzlminiapp.smart_api

import android.util.Log
import com.calverex.smart.home.sdk.ThingHomeSdk

object GZLWrapper {
    fun getUid(): String? = ThingHomeSdk.getUserInstance().user?.uid

    fun event(eventType: String?, params: Map<String, Any?>?) {
        Log.d("GZLWrapper", "event $eventType $params")
    }

    /** The product id of the device (or of the group's first device) the panel mini app belongs to. */
    fun getPanelProductId(devId: String?, groupId: String?): String? =
        devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it)?.productId }
}
