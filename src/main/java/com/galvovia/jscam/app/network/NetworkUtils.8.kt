package com.galvovia.jscam.app.network

import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.aliyun.iot.ilop.demo.DemoApplication
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.galvovia.jscam.app.R
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.network.bean.QueryCouponRequest
import com.galvovia.jscam.app.network.bean.OssResponse
import com.galvovia.jscam.app.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Each request builds a fresh JSON service and makes the call, then switches to the main thread to
 * hand the outcome to block.
 */
object NetworkUtils {
    private const val TAG = "NetworkUtils"

    /**
     *  查询优惠券
     */
    suspend fun queryCoupon(parameters: QueryCouponRequest, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response: Response<Map<String, Any>?>
        // Any exception from building the service or making the call, not only I/O errors, ends in
        // the generic network_error message.
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.queryCoupon(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "queryCoupon: exception = ${e.localizedMessage}")
            // Failure and result callbacks are both delivered on the main thread.
            withContext(Dispatchers.Main) {
                queryCouponFailure(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            queryCouponResult(response, block)
        }
    }

    private fun queryCouponResult(
        response: Response<Map<String, Any>?>,
        block: (
            Boolean,
            String?,
            Map<String, Any>?) -> Unit
    ) {
        Log.d(TAG, "queryCouponResult: response = $response")

        if (!response.isSuccessful) {
            // The raw error body text, or an empty string when there is none, is passed to
            // processStatusCode along with the HTTP status.
            val errorCode = response.errorBody()?.string() ?: ""
            val result = processStatusCode(response.code(), errorCode)
            block(false, result, null)
            return
        }
        val body: Map<String, Any>? = response.body()
        // Only a code that arrives as a Double is read, and toInt truncates it, so 200.0 becomes
        // 200. A missing code, or one of any other type, leaves this null.
        val code = (body?.get("code") as? Double)?.toInt()
        // A null code counts as success. This includes a null body, in which case the message and
        // map passed on are null.
        if (code == null || code == 0) {
            block(true, body?.get("message") as? String, body)
            return
        }
        // code is non-null here, so this branch always runs and reports a failure.
        code?.let {
            val result = processStatusCode(it, body)
            block(false, result, null)
        }
    }

    private fun queryCouponFailure(block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        block(false, DemoApplication.application.getString(R.string.network_error), null)
    }

    /**
     * 领取优惠券
     */
    suspend fun receiveCoupon(parameters: Map<String, Int>, block: (Boolean, String?) -> Unit) {
        val response: Response<Map<String, Any>?>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.receiveCoupon(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "receiveCoupon: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                receiveCouponFailure(block)
            }
            return
        }
        // Same flow as queryCoupon, but the callback does not receive the body map.
        withContext(Dispatchers.Main) {
            receiveCouponResult(response, block)
        }
    }

    private fun receiveCouponResult(
        response: Response<Map<String, Any>?>,
        block: (
            Boolean,
            String?) -> Unit
    ) {
        Log.d(TAG, "receiveCouponResult: response = $response")

        if (!response.isSuccessful) {
            val errorCode = response.errorBody()?.string() ?: ""
            val result = processStatusCode(response.code(), errorCode)
            block(false, result)
            return
        }
        val body: Map<String, Any>? = response.body()
        val code = (body?.get("code") as? Double)?.toInt()
        if (code == null || code == 0) {
            block(true, body?.get("message") as? String)
            return
        }
        code?.let {
            val result = processStatusCode(it, body)
            block(false, result)
        }
    }

    private fun receiveCouponFailure(block: (Boolean, String?) -> Unit) {
        block(false, DemoApplication.application.getString(R.string.network_error))
    }

    /**
     *  获取OSS的 token，用于文件上传
     */
    suspend fun getOssToken(block: (Boolean, String?) -> Unit) {
        val response: Response<OssResponse?>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.getOssToken()
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "getOssToken: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                getOssTokenFailure(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            getOssTokenResult(response, block)
        }
    }

    private fun getOssTokenResult(
        response: Response<OssResponse?>,
        block: (
            Boolean,
            String?) -> Unit
    ) {
        Log.d(TAG, "getOssTokenResult: response = $response")

        if (!response.isSuccessful) {
            val errorCode = response.errorBody()?.string() ?: ""
            val result = processStatusCode(response.code(), errorCode)
            block(false, result)
            return
        }
        val body: OssResponse? = response.body()
        // Here code is read from the typed OssResponse, and the upload starts only for code 0 with
        // a non-null body.
        val code = body?.code
        if (code == 0 && body != null) {
            // On code 0 the token is used at once for the upload, and block reports the upload
            // rather than the token fetch: true with the object URL, or false with the OSS error
            // message.
            uploadOss(body) { isSuccess, msg ->
                block(isSuccess, msg)
            }
            return
        }
        // Only a non-null code other than 0 is mapped through processStatusCode here.
        code?.let {
            val result = processStatusCode(it, body)
            block(false, result)
        }
    }

    private fun getOssTokenFailure(block: (Boolean, String?) -> Unit) {
        block(false, DemoApplication.application.getString(R.string.network_error))
    }

    /**
     * 上传文件到OSS
     */
    fun uploadOss(ossResponse: OssResponse, block: (Boolean, String?) -> Unit) {
        val userInfo: Data? = MMKVUtils.loadLoginData()
        // When js_account is null, js_uid from the login data is used. If both are null, the
        // string template writes "null" into the object key.
        val userId = userInfo?.js_account ?: MMKVUtils.loadLoginData()?.js_uid

        val endpoint = ossResponse.data?.endPoint
        val accessKeyId = ossResponse.data?.accessKeyId
        val accessKeySecret = ossResponse.data?.accessKeySecret
        val bucketName = ossResponse.data?.bucket
        val region = ossResponse.data?.region
        val securityToken = ossResponse.data?.securityToken
        // 设置上传到oss的文件路径和名字
        val objectKey =
            "net-config-logs/$userId" + "_" + DateTimeUtils.getDayString(System.currentTimeMillis()) + "_device_log.txt"
        // 手机本地文件路径
        val localFilePath = DemoApplication.application.getExternalFilesDir(null)?.path.toString() + "/device_log.txt"

// 使用临时安全认证进行鉴权。
        val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        val oss: OSSClient = OSSClient(DemoApplication.application, endpoint, credentialProvider)
        // The object key depends only on userId and the day string, so a second upload with the
        // same pair overwrites the first. If getExternalFilesDir returns null, the local path gets
        // "null" as its directory.
        val put = PutObjectRequest(bucketName, objectKey, localFilePath)

// 设置自定义元信息。
        val metadata = ObjectMetadata()
        metadata.contentType = "text/plain"
        // attachment tells browsers to download the log instead of showing it inline.
        metadata.contentDisposition = "attachment"
        put.metadata = metadata

        put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                Log.d(TAG, "uploadOss: currentSize = $currentSize, totalSize = $totalSize")
            }
        }

        // waitUntilFinished blocks the calling thread until onSuccess or onFailure has run, so
        // uploadOss returns only after block has been called.
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // presignPublicObjectURL builds an unsigned URL, so it opens only if the bucket or
                // object allows public read.
                val url = oss.presignPublicObjectURL(bucketName, objectKey)
                block(true, url)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                Log.d(TAG, "uploadOss: clientException = ${clientException?.message}, serviceException = ${serviceException?.message}")
                // The client-side message wins when both exist. With neither, the message passed
                // on is null.
                block(false, clientException?.message ?: serviceException?.message)
            }
        }).waitUntilFinished()
    }


    /**
     * 获取每日汇总数据
     */
    suspend fun getDailySummary(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response: Response<Map<String, Any>?>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.getDailySummary(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "getDailySummary: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                getDailySummaryFailure(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            // Same success rule as queryCoupon: a null or 0 code passes the whole body map to
            // block.
            getDailySummaryResult(response, block)
        }
    }

    private fun getDailySummaryResult(
        response: Response<Map<String, Any>?>,
        block: (
            Boolean,
            String?,
            Map<String, Any>?) -> Unit
    ) {
        Log.d(TAG, "getDailySummaryResult: response = $response")

        if (!response.isSuccessful) {
            val errorCode = response.errorBody()?.string() ?: ""
            val result = processStatusCode(response.code(), errorCode)
            block(false, result, null)
            return
        }
        val body: Map<String, Any>? = response.body()
        val code = (body?.get("code") as? Double)?.toInt()
        if (code == null || code == 0) {
            block(true, body?.get("message") as? String, body)
            return
        }
        code?.let {
            val result = processStatusCode(it, body)
            block(false, result, null)
        }
    }

    private fun getDailySummaryFailure(block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        block(false, DemoApplication.application.getString(R.string.network_error), null)
    }

    /**
     * 获取延时视频下载地址
     */
    suspend fun getTimeLapseUrl(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response: Response<Map<String, Any>?>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.getTimeLapseUrl(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "getTimeLapseUrl: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                getTimeLapseUrlFailure(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            getTimeLapseUrlResult(response, block)
        }
    }

    private fun getTimeLapseUrlResult(
        response: Response<Map<String, Any>?>,
        block: (
            Boolean,
            String?,
            Map<String, Any>?) -> Unit
    ) {
        Log.d(TAG, "getTimeLapseUrlResult: response = $response")

        if (!response.isSuccessful) {
            val errorCode = response.errorBody()?.string() ?: ""
            val result = processStatusCode(response.code(), errorCode)
            block(false, result, null)
            return
        }
        val body: Map<String, Any>? = response.body()
        val code = (body?.get("code") as? Double)?.toInt()
        if (code == null || code == 0) {
            block(true, body?.get("message") as? String, body)
            return
        }
        code?.let {
            val result = processStatusCode(it, body)
            block(false, result, null)
        }
    }

    private fun getTimeLapseUrlFailure(block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        block(false, DemoApplication.application.getString(R.string.network_error), null)
    }


}
