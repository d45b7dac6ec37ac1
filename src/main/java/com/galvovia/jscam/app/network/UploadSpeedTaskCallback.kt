/*
 * Receives the result of an OSS PutObject upload speed test and passes the shared timing and
 * byte-count state to testUploadSpeedCalculateAndReport. The OSS client, bucket name and object
 * name go along with that state. The success and failure paths make this call with identical
 * arguments, so the callback itself passes the report step nothing about which outcome happened.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * oss, bucketName and objectName are only stored here and are handed to the report step unchanged.
 */
class UploadSpeedTaskCallback(
    private val isReported: Ref.BooleanRef,
    private val startTime: Long,
    private val bytesSent: Ref.LongRef,
    private val testFile: File,
    private val oss: OSSClient,
    private val bucketName: String,
    private val objectName: String,
    private val callback: (Int) -> Unit
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(
        request: PutObjectRequest,
        result: PutObjectResult
    ) {
        Log.d("NetworkUtils", "文件在 3 秒内提前上传完成")
        testUploadSpeedCalculateAndReport(
            isReported,
            startTime,
            bytesSent,
            testFile,
            oss,
            bucketName,
            objectName,
            callback
        )
    }

    override fun onFailure(
        request: PutObjectRequest,
        clientEx: ClientException?,
        serviceEx: ServiceException?
    ) {
        // This logs only the client exception's message, not serviceEx. Either exception may be
        // null, and a null clientEx logs the text null.
        Log.e("NetworkUtils", "测速过程中出错: ${clientEx?.message}")
        testUploadSpeedCalculateAndReport(
            isReported,
            startTime,
            bytesSent,
            testFile,
            oss,
            bucketName,
            objectName,
            callback
        )
    }
}
