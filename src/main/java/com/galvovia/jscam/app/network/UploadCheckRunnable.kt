/*
 * Packs a running OSS upload task together with its client, bucket name, object key, file and
 * callback. This lets NetworkUtils.runUploadCheck be scheduled as a Runnable. isDone and lastTime
 * are mutable Ref holders, so the scheduler and the check can share done and time state.
 */
package com.galvovia.jscam.app.network

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Hands the state of a running OSS upload to [NetworkUtils.runUploadCheck].
 */
class UploadCheckRunnable(
    @JvmField val isDone: Ref.BooleanRef,
    @JvmField val task: OSSAsyncTask<*>,
    @JvmField val timeout: Long,
    @JvmField val lastTime: Ref.LongRef,
    @JvmField val file: File,
    @JvmField val client: OSSClient,
    @JvmField val bucketName: String,
    @JvmField val objectKey: String,
    @JvmField val callback: Function1<*, *>
) : Runnable {

    /**
     * Each run forwards the same references, so changes to isDone or lastTime made elsewhere are
     * seen by the check.
     */
    override fun run() {
        NetworkUtils.runUploadCheck(isDone, task, timeout, lastTime, file, client, bucketName, objectKey, callback)
    }
}
