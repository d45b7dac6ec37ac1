/*
 * Handles the outcome of an OSS put-object upload and reports it through a callback taking a
 * success flag and a URL. On success it asks the OSS client for a public URL of the uploaded
 * object; on failure it logs what it can and passes false with no URL.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

class UploadOssTaskCallback(
    private val oss: OSSClient,
    private val bucketName: String,
    private val objectName: String,
    private val block: (success: Boolean, url: String?) -> Unit
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        Log.d("NetworkUtils","UploadSuccess")
        // The URL is built from the bucket and object name given at construction, not from the
        // request or result, so these must name the uploaded object.
        val signUrl = oss.presignPublicObjectURL(bucketName,objectName)
        block.invoke(true, signUrl.toString())
        Log.d("NetworkUtils","getOssToken: 获取上传后的URL = $signUrl")
    }

    override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
        // 请求异常
        clientExcepion?.printStackTrace()
        if (serviceException != null) {
            // 服务异常
            Log.e("NetworkUtils", serviceException.errorCode)
            Log.e("NetworkUtils", serviceException.rawMessage)
        }
        // Runs for client errors, service errors or both, so each failure reaches the caller with
        // a null URL.
        block.invoke(false, null)
    }
}
