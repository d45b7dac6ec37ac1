// Stand-in for the renamed vendor camera SDK (home page resources): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.homepage

import android.app.Application
import android.content.res.Resources

fun getAppResource(): Resources =
    (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application).resources
