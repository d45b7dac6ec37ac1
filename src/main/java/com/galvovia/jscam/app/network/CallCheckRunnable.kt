/*
 * Packs the arguments of NetworkUtils.runCallCheck so the check can be scheduled as a Runnable.
 * isDone and lastTime are mutable Ref holders shared by reference.
 */
package com.galvovia.jscam.app.network

import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Hands the state of a running OkHttp call to [NetworkUtils.runCallCheck].
 */
class CallCheckRunnable(
    @JvmField val isDone: Ref.BooleanRef,
    @JvmField val call: Call,
    @JvmField val timeout: Long,
    @JvmField val lastTime: Ref.LongRef,
    @JvmField val file: File,
    @JvmField val callback: Function1<*, *>
) : Runnable {

    /**
     * Each run forwards the same references, so updates made through isDone or lastTime stay
     * visible.
     */
    override fun run() {
        NetworkUtils.runCallCheck(isDone, call, timeout, lastTime, file, callback)
    }
}
