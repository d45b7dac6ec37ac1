package com.brirolin.base.toolkit

import android.app.Application

/** Stand-in for the vendor toolkit's GlobalApplicationContext (not served): the running application. */
object GlobalApplicationContext {
    @JvmStatic
    fun application(): Application? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    } catch (e: Exception) {
        null
    }
}
