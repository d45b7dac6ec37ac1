package com.brirolin.base.toolkit

import android.os.Build

/** Stand-in for the vendor toolkit's KitVersions (not served): the versions a debug page shows. */
object KitVersions {
    @JvmStatic
    fun detail(): String {
        val app = GlobalApplicationContext.application()
        val version = if (app != null) AppUtil.getVersionName(app) else ""
        return "app $version, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    }
}
