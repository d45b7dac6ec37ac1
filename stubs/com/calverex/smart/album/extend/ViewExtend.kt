// Stand-in for the renamed vendor camera SDK (album view extensions): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.album.extend

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
