// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; its bridge to the host
// app: the signed-in user and devices come from the camera cloud stand-in, events go to the log.
package com.zenlanex.smart.gzlminiapp.smart_api

import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.util.Log
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk

object GZLWrapper {
    fun getUid(): String? = ThingHomeSdk.getUserInstance().user?.uid

    fun event(eventType: String?, params: Map<String, Any?>?) {
        Log.d("GZLWrapper", "event $eventType $params")
    }

    /** The product id of the device the panel mini app belongs to. */
    fun getPanelProductId(devId: String?, groupId: Long?): String? =
        devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it)?.productId }

    /** The host app is a debuggable build. */
    fun isDebugOpen(): Boolean =
        MicroContext.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun isPad(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
