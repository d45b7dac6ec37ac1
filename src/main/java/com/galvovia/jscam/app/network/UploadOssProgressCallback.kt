/*
 * Receives OSS upload progress for put-object requests and ignores each update, so no progress is
 * reported.
 */
package com.galvovia.jscam.app.network

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

internal class UploadOssProgressCallback  : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {}

}
