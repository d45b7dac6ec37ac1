// Stand-in for the renamed vendor camera SDK (thread helpers): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.common.ktx

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val worker = Executors.newCachedThreadPool()

fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

fun runOnWorkerThread(block: () -> Unit) {
    worker.execute(block)
}
