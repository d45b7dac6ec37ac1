/*
 * Wraps the app's backend requests and a few SDK flows in one singleton, each reporting back
 * through a callback rather than a return value. Most suspend methods follow one shape: build the
 * JSON Retrofit service on the caller's dispatcher and make one call. If anything throws, the
 * method logs it, switches to Dispatchers.Main and runs a fallback. Otherwise it switches to Main
 * and hands the Response to a handler that calls the callback. Shared mutable state is only
 * getLinkJob, which lets each H5 jump cancel the previous lookup, and reportTime, which throttles
 * preview-log reports. The two upload speed tests share a report-once pattern: a lock-guarded flag
 * and byte count, plus a 3-second main-looper timer.
 */
package com.galvovia.jscam.app.network

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.aliyun.iot.ilop.demo.DemoApplication
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.brirolin.core.access.token.Authentication
import com.galvovia.jscam.app.account.JsLoginActivity
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.network.bean.AiVideoClipsListData
import com.galvovia.jscam.app.network.bean.AiVideoClipsListRequest
import com.galvovia.jscam.app.network.bean.AiVideoEventsListData
import com.galvovia.jscam.app.network.bean.AiVideoEventsListRequest
import com.galvovia.jscam.app.network.bean.BindLogRequest
import com.galvovia.jscam.app.network.bean.CheckAppRequest
import com.galvovia.jscam.app.network.bean.CommonResponse
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.network.bean.EDPData
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.network.bean.GetH5Request
import com.galvovia.jscam.app.network.bean.GetVIPLinkRequest
import com.galvovia.jscam.app.network.bean.OssResponse
import com.galvovia.jscam.app.network.bean.ProgressRequestBody
import com.galvovia.jscam.app.network.bean.QueryAdShowRulesRequest
import com.galvovia.jscam.app.network.bean.QueryCouponRequest
import com.galvovia.jscam.app.network.bean.QueryShareUsersRequest
import com.galvovia.jscam.app.network.bean.ReceiveCloudRequest
import com.galvovia.jscam.app.network.bean.ReceiveVipPackageRequest
import com.galvovia.jscam.app.network.bean.RefreshToken
import com.galvovia.jscam.app.network.bean.ReportLogRequest
import com.galvovia.jscam.app.network.bean.SetAiDigestTimeRequest
import com.galvovia.jscam.app.network.bean.ShareUserId
import com.galvovia.jscam.app.network.bean.ShareUserResponse
import com.galvovia.jscam.app.network.bean.RefreshTokenResponse
import com.galvovia.jscam.app.network.bean.UserInfoResponse
import com.galvovia.jscam.app.network.bean.UserInfoData
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.activity.account.UserInfoActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response

/**
 * Network request helpers and the H5 purchase and order history page URLs.
 */
object NetworkUtils {
    /**
     * Log tag for most methods; several methods pass the same text as a literal instead.
     */
    private const val TAG = "NetworkUtils"
    /**
     * Timeout in milliseconds (30 s) used by sendVerifyCode and register. A timeout surfaces as a
     * null response, not as an exception.
     */
    private const val TIMEOUT = 30000L
    /**
     * Purchase type codes that goRechargeBrirolin maps to H5 page types. Any other value falls
     * through its when and does nothing.
     */
    const val TYPE_BUY_4G = 2
    const val TYPE_BUY_AI = 4
    const val TYPE_BUY_CLOUD = 1
    const val TYPE_BUY_VIP = 3
    /**
     * Job of the latest H5 link lookup started by jumpToLink. Each new jump cancels it before
     * launching a replacement, so a quick second tap replaces the first lookup instead of running
     * beside it.
     */
    private var getLinkJob: Job? = null
    // 上次上报预览日志的时间，用于拦截 5 秒内的重复上报
    var reportTime: Long = 0L

    /**
     * Every getter reads the H5 host from MMKV on each access, so a changed host applies on the
     * next read. The path is appended directly, so the stored host is expected to have no trailing
     * slash.
     */
    val BUY_CLOUD_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/storage/buy"

    val BUY_4G_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/mobile-data/buy"

    val BUY_VIP_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/vip-package/buy"

    val BUY_AI_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/ai-srv-package/buy"

    /**
     * The order-history URLs use the same four product paths as the buy URLs, with "/order/list"
     * in place of "/buy".
     */
    val HISTORY_CLOUD_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/storage/order/list"

    val HISTORY_4G_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/mobile-data/order/list"

    val HISTORY_VIP_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/vip-package/order/list"

    val HISTORY_AI_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/ai-srv-package/order/list"

    /**
     * Parses a flat JSON object into a string map. A nested object or array as a value, or
     * malformed text, makes Gson throw.
     */
    fun jsonToMap(jsonString: String): Map<String, String> {
        // The anonymous TypeToken subclass keeps the full Map<String, String> type at runtime,
        // which a plain class literal would erase.
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(jsonString, type)
    }


    /**
     * An empty string means the request failed, the body status was not 200 or the body has no
     * "cardSrvStatus" entry.
     */
    suspend fun fetchCardStatus(parameters: Map<String, String>, block: (String) -> Unit) {
        // The try covers both building the service and the call. Any exception gives the block "",
        // the same as a bad body, so a caller cannot tell a network error from a missing status.
        val response = try {
            RetrofitServiceBuilder.createJsonService().postCardStatus(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "fetchCardStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) { block("") }
            return
        }
        // An HTTP error also lands here, because Retrofit's body() is null for non-2xx codes, and
        // processSuccessfulResponse turns a null body into "".
        withContext(Dispatchers.Main) { processSuccessfulResponse(response.body(), block) }
    }

    /**
     * Decides the card status string from a parsed body. Example: status 200 with data
     * {cardSrvStatus: "ACTIVE"} gives "ACTIVE"; status 500 or a null body gives "". The block is
     * called once on every path.
     */
    internal fun processSuccessfulResponse(responseBody: CommonResponse?, block: (String) -> Unit) {
        responseBody?.let {
            Log.d(TAG, "processSuccessfulResponse: responseBody = $it")
            if (it.status == 200) {
                // The value is looked up by key in the data map, and any non-string value is
                // passed on through toString().
                val cardSrvStatus = it.data?.get("cardSrvStatus")
                block(cardSrvStatus?.toString() ?: "")
            } else {
                block("")
            }
        } ?: block("")
    }

    /**
     * Uses the form-url-encoded service, unlike the JSON service used by the other calls. A thrown
     * exception gives the block "", not null.
     */
    suspend fun postTTS(parameters: Map<String, String>, block: (String?) -> Unit) {
        val response = try {
            RetrofitServiceBuilder.createFormUrlEncodedService().postTTS(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "postTTS: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) { block("") }
            return
        }
        // The fully qualified name selects the package-level postTTS handler rather than this
        // member of the same name, which would call itself.
        withContext(Dispatchers.Main) { com.galvovia.jscam.app.network.postTTS(response, block) }
    }

    /**
     * The block receives true on every path: a thrown exception, a response of any status, or a
     * missing one. The request's result never changes what the caller sees.
     */
    suspend fun syncTuyaOldUser(parameters: Map<String, String>, block: (Boolean) -> Unit) {
        val response = try {
            RetrofitServiceBuilder.createJsonService().syncTuyaOldUser(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "syncTuyaOldUser: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) { block(true) }
            return
        }
        withContext(Dispatchers.Main) {
            // Both branches pass true, so the response content is not read.
            response?.let {
                block(true)
            } ?: block(true)
        }
    }


    /**
     * The callback gets a success flag and two strings, whose values are set by
     * SendVerifyCodeResultHandler or SendVerifyCodeFailureCallback.
     */
    suspend fun sendVerifyCode(parameters: Map<String, String>, block: (Boolean,String?,String?) -> Unit) {
        val response = try {
            // Yields null when the request takes longer than TIMEOUT
            withTimeoutOrNull(TIMEOUT) {
                // SendVerifyCodeRequest is built with the parameters, and the trailing () runs the
                // request through its invoke operator.
                SendVerifyCodeRequest(parameters)()
            }
        } catch (e: Exception) {
            Log.d(TAG, "sendVerifyCode: exception = ${e.localizedMessage}")
            // Only a thrown exception takes this path. A timeout instead reaches the result
            // handler below with a null response.
            withContext(Dispatchers.Main) { SendVerifyCodeFailureCallback(block).invoke() }
            return
        }

        // A timed-out request arrives here as null and is reported with the timeout text.
        withContext(Dispatchers.Main) {
            SendVerifyCodeResultHandler(response, block).invoke()
        }
    }


    /**
     * Outcomes: (true, msg, data) on body status 200. (false, msg, data) on any other status, so
     * data may be non-null on failure. "Bad Server Response" for a null body or a timeout.
     * "Network error" when the call throws.
     */
    suspend fun register(
        parameters: Map<String, String>,
        block: (
            success: Boolean,
            errMsg: String,
            loginInfo: Data?
        ) -> Unit
    ) {
        val response = try {
            // Yields null when the request takes longer than TIMEOUT
            withTimeoutOrNull(TIMEOUT) {
                // withTimeoutOrNull cancels the suspended Retrofit call when 30 s pass, so the
                // coroutine does not wait past the limit.
                RetrofitServiceBuilder.createJsonService().register(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "register: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) { block(false, "Network error", null) }
            return
        }

        withContext(Dispatchers.Main) {
            response?.let {
                val res = response.body()
                // body() is also null for non-2xx HTTP codes, so a server error is reported the
                // same way as an empty body.
                if (res == null) {
                    block(
                        false,
                        "Bad Server Response",
                        null,
                    )
                    // Leaves only the withContext lambda. The method has nothing after it, so this
                    // ends the call.
                    return@withContext
                }

                // A null msg becomes "" because the callback's errMsg parameter is non-null.
                block(res.status == 200, res.msg ?: "", res.data)
            } ?: block(false, "Bad Server Response", null)
        }
    }

    /**
     * Configures the Authentication library with the saved access token, or "" when no login data
     * is stored. No thread switch is done here, so the callback runs wherever Authentication
     * invokes it.
     */
    fun configureAuthentication(callback: (Boolean) -> Unit) {
        val tgAccessToken = MMKVUtils.loadLoginData()?.tgLoginInfo?.accessToken ?: ""

        Authentication.configure(tgAccessToken) { resp ->
            if (resp.success) {
                Log.d(TAG, "configureAuthentication: issueAt = ${resp.data?.issueAt}")
                // On success the server's issue time is stored as the token generation time. The
                // string template turns a null data into the text "null".
                MMKVUtils.saveTokenGenerateTime("${resp.data?.issueAt}")
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * Logs in or registers the uid in the home SDK. The callback only gets true or false, and the
     * SDK's error code and message are dropped.
     */
    fun registerAndLoginTuya(countryCode: String?, uid: String?, pwd: String?, isCreateHome: Boolean, callback: (Boolean) -> Unit) {
        ThingHomeSdk.getUserInstance()
            .loginOrRegisterWithUid(countryCode, uid, pwd, isCreateHome, object : IUidLoginCallback {
                override fun onSuccess(user: User?, homeId: Long) {
                    callback(true)
                }

                override fun onError(code: String?, error: String?) {
                    callback(false)
                }
            }
            )
    }

    /**
     * Milliseconds, so 30 s. On timeout the response is null rather than an exception, and it is
     * reported with the timeout text.
     */
    private const val LOGIN_TIMEOUT = 30000L
    
    /**
     * Reports true only when the body is present and its status is 200. The block runs exactly
     * once, on the main dispatcher.
     */
    suspend fun updateRegisterStatus(
        parameters: Map<String, String>,
        block: (Boolean) -> Unit
    ) {
        // The catch covers building the service as well as the call. There is no timeout here,
        // unlike login.
        val response = try {
            val service = RetrofitServiceBuilder.createJsonService()
            service.updateRegisterStatus(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "updateRegisterStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                UpdateRegisterStatusFallback(block).execute()
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            UpdateRegisterStatusHandler(response, block).execute()
        }
    }
    
    /**
     * The error is null on success, the server's msg on rejection, or the request-failure or
     * timeout text when there is no reply.
     */
    suspend fun login(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?, data: Data?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            // A timeout returns null from withTimeoutOrNull instead of throwing, so only other
            // failures reach the catch below.
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                fetchLoginResponse(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "login: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                reportLoginError(block)
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            handleLoginResult(response, block)
        }
    }
    
    /**
     * Same shape as login, with the request built by LoginWechatRequest and sent by send().
     */
    suspend fun loginWechat(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?, data: Data?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                LoginWechatRequest(parameters).send()
            }
        } catch (e: Exception) {
            Log.d(TAG, "loginWechat: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                LoginWechatRequestFailed(block).report()
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            handleWechatLoginResult(response, block)
        }
    }
    
    /**
     * Same shape as login, for a Google sign-in. The response comes from fetchGoogleLoginResponse
     * and is read by handleGoogleLoginResult.
     */
    suspend fun loginGoogle(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?, data: Data?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                fetchGoogleLoginResponse(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "loginGoogle: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                reportGoogleLoginError(block)
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            handleGoogleLoginResult(response, block)
        }
    }
    
    /**
     * Only reports the outcome. Clearing local tokens and SDK state is left to the caller, as
     * requestLogout does.
     */
    suspend fun logout(
        parameters: Map<String, String>,
        onResult: (success: Boolean, error: String?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                LogoutRequest(parameters).send()
            }
        } catch (e: Exception) {
            Log.d(TAG, "logout: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                LogoutRequestFailed(onResult).report()
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            LogoutResultHandler(response, onResult).handle()
        }
    }
    
    /**
     * No timeout wraps this call, unlike logout, so it waits as long as the HTTP client's own
     * timeouts allow.
     */
    suspend fun deleteAccount(
        parameters: Map<String, String>,
        onResult: (success: Boolean, error: String?) -> Unit
    ) {
        val response = try {
            val service = RetrofitServiceBuilder.createJsonService()
            service.deleteAccount(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "deleteAccount: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                deleteAccountFailure(onResult)
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            deleteAccountResult(response, onResult)
        }
    }

    /**
     * Calls the callback exactly once, on the main thread: (true, null) when the body's status
     * is 200, otherwise (false, the server's msg or the request-failure text).
     */
    suspend fun cancelPreDeleteAccount(parameters: Map<String, String>,
                         onResult: (Boolean, String?)->Unit) {
        // Declared without a value so the try can assign it once. The catch always returns, so
        // after the try the compiler knows response is set.
        val response: Response<CommonResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.cancelPreDeleteAccount(parameters)
        } catch (e: Exception) {
            // Any exception from building the service or making the call is reported as a
            // request failure, whatever its real cause.
            Log.d(TAG, "cancelPreDeleteAccount: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                cancelPreDeleteAccountResponse(onResult)
            }
            return
        }
        withContext(Dispatchers.Main) {
            // The handler is invoked as a function, with the Main-dispatcher CoroutineScope passed
            // as its argument.
            CancelPreDeleteAccountResultHandler(response, onResult)(this)
        }
    }

    /**
     * Same shape as cancelPreDeleteAccount. requestLogoutAllDevices is the caller that acts on
     * success.
     */
    suspend fun logoutAllDevices(parameters: Map<String, String>,
                                 onResult: (Boolean, String?)->Unit) {
        val response: Response<CommonResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.logoutAllDevices(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "logoutAllDevices: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                LogoutAllDevicesRequestFailed(onResult).report()
            }
            return
        }
        withContext(Dispatchers.Main) {
            LogoutAllDevicesResultHandler(response, onResult).handle()
        }
    }

    /**
     * Same shape. The failure and result handlers are function objects run through invoke().
     */
    suspend fun resetPassword(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        val response: Response<CommonResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.resetPassword(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "resetPassword: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                ResetPasswordFailureCallback(block).invoke()
            }
            return
        }
        withContext(Dispatchers.Main) {
            ResetPasswordResultHandler(response, block).invoke()
        }
    }

    /**
     * Same shape as resetPassword, against a separate service method.
     */
    suspend fun resetTuyaOldUserPassword(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        val response: Response<CommonResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.resetTuyaOldUserPassword(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "resetTuyaOldUserPassword: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                ResetTuyaOldUserPasswordFailureCallback(block).invoke()
            }
            return
        }
        withContext(Dispatchers.Main) {
            ResetTuyaOldUserPasswordResultHandler(response, block).invoke()
        }
    }

    suspend fun getUserInfo(block: (Boolean, String?, UserInfoData?) -> Unit) {
        val response: Response<UserInfoResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            // This lookup sends no parameters of its own: the saved token names the user.
            response = service.getUserInfo(emptyMap())
        } catch (e: Exception) {
            Log.d(TAG, "getUserInfo: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                // UserInfoFallback is constructed with the block and called at once through its
                // invoke operator.
                UserInfoFallback(block)()
            }
            return
        }
        withContext(Dispatchers.Main) {
            UserInfoHandler(response, block)()
        }
    }

    /**
     * On failure the block is run by modifyNickNameResponse. requestModifyNickname is the caller
     * that updates the cached user info after success.
     */
    suspend fun modifyNickName(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        val response: Response<CommonResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.modifyNickName(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "modifyNickName: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                modifyNickNameResponse(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            ModifyNickNameResultHandler(response, block).handle()
        }
    }

    /**
     * Calls block exactly once, on Main: the looked-up user on a body status of 200, otherwise
     * the server's msg or the request-failure text and null.
     */
    suspend fun getShareUserId(parameters: Map<String, String>, block: (Boolean, String?, ShareUserId?) -> Unit) {
        // Uses the literal "NetworkUtils" as its log tag, which is the same text as TAG.
        val response: Response<ShareUserResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.getShareUserId(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getShareUserId: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                ShareUserIdFallback(block)()
            }
            return
        }

        withContext(Dispatchers.Main) {
            ShareUserIdHandler(response, block)()
        }
    }

    /**
     * Calls block exactly once, on Main: the new tokens on a body status of 200, otherwise the
     * server's msg (or null) and null.
     */
    suspend fun refreshToken(parameters: Map<String, String>, block: (Boolean, String?, RefreshToken?) -> Unit) {
        // The refreshed tokens are applied to storage by refreshAllToken, not here.
        val response: Response<RefreshTokenResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.refreshToken(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "refreshToken: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                refreshTokenResponse(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            RefreshTokenCallback(response, block).run()
        }
    }

    /**
     * 更新MMKV中token data数据
     */
    @JvmStatic
    fun refreshAllToken() {
        // Both refresh tokens come from the saved login data, and a missing one is sent as "".
        // loadLoginData is read once per entry.
        val params = mapOf(
            "js_refreshToken" to (MMKVUtils.loadLoginData()?.js_refreshToken ?: ""),
            "tg_refreshToken" to (MMKVUtils.loadLoginData()?.tgLoginInfo?.refreshToken ?: "")
        )

        // Launched in a new scope that is not tied to any lifecycle, and the job is not kept. The
        // refresh therefore runs to completion and cannot be cancelled by the caller.
        CoroutineScope(Dispatchers.IO).launch {
            // refreshToken switches to Main before calling this lambda, so the MMKV writes below
            // run on the main thread.
            refreshToken(params) { isSuccess, _, result ->
                if (isSuccess) {
                    // Updates the stored login data field by field: a token is replaced only when
                    // the response carries a non-null one, while js_expiresIn is copied whenever a
                    // result exists. With no stored login data nothing is saved, but the time
                    // stamp and re-authentication below still run.
                    MMKVUtils.loadLoginData()?.apply {
                        result?.js_accessToken?.let { js_accessToken = it }
                        result?.js_refreshToken?.let { js_refreshToken = it }
                        if (result != null) {
                            js_expiresIn = result.js_expiresIn
                        }
                        result?.tgTokenInfo?.let { tgLoginInfo = it }
                        // Writes the changed object back. Without it the refreshed tokens would
                        // exist only in this in-memory copy.
                        MMKVUtils.saveLoginData(this)
                    }

                    // 更新token刷新时间
                    MMKVUtils.saveTokenGenerateTime(DateTimeUtils.getCurrentTimestamp())

                    // 重新进行认证
                    configureAuthentication { isSuccess -> Log.d("NetworkUtils", "refreshAllToken: configureAuthentication success = $isSuccess") }
                }
            }
        }
    }

    /**
     * Same shape. reportSyncTuyaUserFailure and handleSyncTuyaUserResponse decide the values
     * passed to the block.
     */
    suspend fun syncTuyaUser(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        val response: Response<CommonResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.syncTuyaUser(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "syncTuyaUser: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                reportSyncTuyaUserFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            handleSyncTuyaUserResponse(response, block)
        }
    }

    /**
     * No parameters are sent; the request relies on the token the service attaches.
     */
    suspend fun checkLoginStatus(block: (Boolean, String?) -> Unit) {
        val response: Response<CommonResponse>
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.checkLoginStatus(emptyMap())
        } catch (e: Exception) {
            Log.d("NetworkUtils", "checkLoginStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                checkLoginStatusFallback(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            // The body's status decides the result: 200 means the saved token is still valid.
            handleCheckLoginStatus(response, block)
        }
    }

    /**
     * Unlike most methods here, the Main-thread handler runs inside the try. An exception from
     * ShareUsersQueryHandler or from the block itself is caught too, and then the fallback runs
     * and can call the block a second time.
     */
    suspend fun queryShareUsers(parameters: QueryShareUsersRequest,
                                block: (isSuccess: Boolean, msg: String?, data: Map<String, Any?>?) -> Unit) {
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            val response = service.queryShareUsers(parameters)
            withContext(Dispatchers.Main) {
                ShareUsersQueryHandler(response, block).run()
            }
        } catch (e: Exception) {
            Log.d(TAG, "queryShareUsers: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                ShareUsersQueryFallback(block).run()
            }
        }
    }


    /**
     * Same try-around-handler shape as queryShareUsers. The block receives whether cloud storage
     * is available and whether a popup ad alert should show.
     */
    suspend fun queryCloudAvailable(parameters: Map<String, String>,block: (isSuccess: Boolean, msg: String?,isCloudAvailable:Boolean,isPopupAdAlert:Boolean) -> Unit) {
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            val response = service.queryCloudAvailable(parameters)
            withContext(Dispatchers.Main) {
                handleCloudAvailableResponse(response, block)
            }
        } catch (e: Exception) {
            Log.d(TAG, "queryCloudAvailable: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                CloudAvailableResponse(block).run()
            }
        }
    }


    /**
     * Same try-around-handler shape. On success the block's data is the H5 link string.
     */
    suspend fun getH5Link(parameters: GetH5Request,
                                block: (isSuccess: Boolean, msg: String?, data: String?) -> Unit) {
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            val response = service.getH5Link(parameters)
            withContext(Dispatchers.Main) {
                handleH5Link(response, block)
            }
        } catch (e: Exception) {
            Log.d(TAG, "getH5Link: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                H5LinkFallback(block)()
            }
        }
    }


    /**
     * Maps a purchase type to its H5 page type and starts the link lookup. Any type other than the
     * four constants is only logged.
     */
    fun goRechargeBrirolin(context: Context, deviceId:String, type:Int) {
        Log.d(TAG, "goRechargeBrirolin: devId = $deviceId, type = $type")
        when (type) {
            TYPE_BUY_CLOUD -> {
                jumpToLink(context, deviceId, type, "buy-cloud-storage")
            } // 购买云存
            TYPE_BUY_4G -> {
                jumpToLink(context, deviceId, type, "4g-recharge")
            } // 4g流量充值
            TYPE_BUY_VIP -> {
                jumpToLink(context, deviceId, type, "buy-vip-package")
            } // 购买vip
            TYPE_BUY_AI -> {
                jumpToLink(context, deviceId, type, "buy-ai-package")
            } // 购买ai卡包
        }
    }

    /**
     * Picks a display name for the device: the owned-device list first, then the shared list, and
     * otherwise the device id itself. Example: an id found in neither list is sent with deviceName
     * equal to the id.
     */
    private fun jumpToLink(context: Context, devId:String, type:Int, h5PageType:String) {
        var deviceName = devId
        val ownerDeviceItem = MMKVUtils.myDeviceList.find { it.devId == devId }
        val bean = MMKVUtils.sharedDeviceList.find { it.devId == devId }
        if(ownerDeviceItem != null){
            deviceName = ownerDeviceItem.name
        }else if(bean != null){
            deviceName = bean.name
        }
        val country: Country? = MMKVUtils.loadCountry()
        val domainAbbreviation = country?.domainAbbreviation
        // Language code of the first configured locale, such as "en". Locale.getLanguage() returns
        // "" rather than null, so the !! below does not throw for a missing language.
        val language = context.resources.configuration.locales[0].language
        val mDevice = MMKVUtils.getDeviceByIdNew(devId)
        // 2 when the device reports a 4G signal, otherwise 1
        var signal4G = if (mDevice?.signal4G.isNullOrEmpty()) 1 else 2

        val timezone = MMKVUtils.getDeviceByIdNew(devId)?.timezone
        // Cancels any lookup still running, so only the newest jump opens a page.
        getLinkJob?.cancel()
        // Arguments are positional, so their order must match GetH5Request's constructor.
        val request = GetH5Request(h5PageType, devId, deviceName, signal4G,
            domainAbbreviation ?: "", language!!,  "", timezone ?: "")
        // The new job is stored for the next call to cancel. The scope is not tied to the
        // context's lifecycle, so the context stays referenced until the coroutine ends.
        getLinkJob = CoroutineScope(Dispatchers.IO).launch {
            JumpToLinkCoroutine(request, context, type)(this)
        }
    }


    /**
     * Same try-around-handler shape as queryShareUsers, so a throwing handler also leads to the
     * fallback.
     */
    suspend fun getAdShowRules(parameters: QueryAdShowRulesRequest,
                                     block: (isSuccess: Boolean, msg: String?, data: Map<String, Any?>?) -> Unit) {
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            val response = service.getAdShowRules(parameters)
            withContext(Dispatchers.Main) {
                getAdShowRulesResult(response, block)
            }
        } catch (e: Exception) {
            Log.d(TAG, "getAdShowRules: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                getAdShowRulesFailure(block)
            }
        }
    }


    /**
     * Builds the ad-rules query from the saved country, the device's Android ID and two flags,
     * then refreshes the rules in the background.
     */
    fun refreshAdShowRules(context: Context,isOnlyTuyaDevices: Boolean, isUserBindDevice: Boolean) {
        val country = MMKVUtils.loadCountry()
        // The !! throws NullPointerException when no country or abbreviation is saved, before any
        // request is launched.
        val domainAbbreviation = country?.domainAbbreviation!!

        val androidId = CommonUtils.getAndroidId(context)
        val parameters = QueryAdShowRulesRequest(
            domainAbbreviation,
            isOnlyTuyaDevices,isUserBindDevice,
            androidId
        )

        // Fire-and-forget: the job is not kept, and RefreshAdShowRulesTask handles the result.
        CoroutineScope(Dispatchers.IO).launch {
            RefreshAdShowRulesTask(parameters).run()
        }
    }

    /**
     * Same shape: a thrown exception goes to ReceiveCloudPackageFallback, otherwise the response
     * goes to ReceiveCloudPackageCallback.
     */
    suspend fun receiveCloudPackage(
        parameters: ReceiveCloudRequest,
        block: (success: Boolean, msg: String?) -> Unit,
    ) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().receiveCloudPackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "receiveCloudPackage: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                ReceiveCloudPackageFallback(block).run()
            }
            return
        }
        withContext(Dispatchers.Main) {
            ReceiveCloudPackageCallback(res, block).run()
        }
    }

    /**
     * The data map passed to the block comes from CanReceiveVipPackageResultHandler. Both handlers
     * take the Main scope as their argument.
     */
    suspend fun canReceiveVipPackage(parameters: Map<String, String>,
                                     block: (success: Boolean, msg: String?, data: Map<String, Any>?) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().canReceiveVipPackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "canReceiveVipPackage: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                CanReceiveVipPackageFailureHandler(block)(this)
            }
            return
        }
        withContext(Dispatchers.Main) {
            CanReceiveVipPackageResultHandler(res, block)(this)
        }
    }

    /**
     * Same shape as receiveCloudPackage, with a VIP package request body.
     */
    suspend fun receiveVipPackage(parameters: ReceiveVipPackageRequest,
                                  block: (success: Boolean, msg: String?) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().receiveVipPackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "receiveVipPackage: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                ReceiveVipPackageFallback(block).run()
            }
            return
        }
        withContext(Dispatchers.Main) {
            ReceiveVipPackageCallback(res, block).run()
        }
    }

    /**
     * Same shape. Both handlers are run through their invoke operator.
     */
    suspend fun getMobileDataStatus(parameters: Map<String, String>,
                                    block: (success: Boolean, msg: String?, data: Map<String, Any>?) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().getMobileDataStatus(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getMobileDataStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                MobileDataStatusFallback(block)()
            }
            return
        }
        withContext(Dispatchers.Main) {
            MobileDataStatusHandler(res, block)()
        }
    }

    /**
     * The 30 s limit is written as a literal here, the same value as TIMEOUT.
     */
    suspend fun getEDPService(parameters: EDPRequest,
                              block: (success: Boolean, msg: String?, data: EDPData?) -> Unit) {
        // A timed-out request yields a null response, which is still handed on to the main thread
        val res = try {
            withTimeoutOrNull(30000L) {
                fetchEdpService(parameters)
            }
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getEDPService: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                edpServiceFallback(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            handleEdpService(res, block)
        }
    }

    /**
     * Country code is the saved domain abbreviation, or the default locale's country, such as
     * "US", when none is saved. apply logs it and passes it on unchanged.
     */
    fun saveEDPService() {
        val intlCode = (MMKVUtils.loadCountry()?.domainAbbreviation ?: Locale.getDefault().country)
            .apply { Log.d("NetworkUtils", "saveEDPService: countryCode = $this") }
        // The false flag and the system language are passed positionally to EDPRequest.
        val req = EDPRequest(false, intlCode, CommonUtils.getSystemLanguage())
        // SaveEdpServiceAction performs the request and stores its result on IO. The job is not
        // kept.
        CoroutineScope(Dispatchers.IO).launch {
            SaveEdpServiceAction(req)()
        }
    }

    /**
     * Same shape. The block gets only a success flag and a message from VipLinkHandler or
     * VipLinkFallback.
     */
    suspend fun getVIPLink(parameters: GetVIPLinkRequest,
                           block: (success: Boolean, msg: String?) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().getVIPLink(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getH5Link: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                VipLinkFallback(block)()
            }
            return
        }
        withContext(Dispatchers.Main) {
            VipLinkHandler(res, block)()
        }
    }

    /**
     * 查询4G流量套餐信息
     */
    suspend fun canReceive4gDataPlan(
        parameters: Map<String, String>,
        block: (Boolean, String?, Map<String, Any>?) -> Unit
    ) {
        // Retrofit suspend call. Any exception, not only I/O, goes to
        // CanReceive4gDataPlanFailureHandler.
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.canReceive4gDataPlan(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "canReceive4gDataPlan: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                CanReceive4gDataPlanFailureHandler(block)(this)
            }
            return
        }

        withContext(Dispatchers.Main) {
            // Success needs an HTTP 2xx code and a body status of 200; data is the body's data map.
            CanReceive4gDataPlanResultHandler(response, block)(this)
        }
    }

    /**
     * 领取4G流量套餐
     */
    suspend fun receive4gDataPlan(
        parameters: Map<String, String>,
        block: (Boolean, String?) -> Unit
    ) {
        // Same shape. DataPlanReceiveHandler and DataPlanReceiveFallback run the block with
        // success and a message.
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.receive4gDataPlan(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "receive4gDataPlan: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                DataPlanReceiveFallback(block).run()
            }
            return
        }

        withContext(Dispatchers.Main) {
            DataPlanReceiveHandler(response, block).run()
        }
    }

    /**
     * 检查应用更新
     */
    suspend fun checkAppUpdate(
        parameters: CheckAppRequest,
        onResult: (Boolean, String?, Map<String, Any>?) -> Unit
    ) {
        // Any exception from building the service or making the call goes to
        // checkAppUpdateFallback.
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.checkAppUpdate(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "checkAppUpdate: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                checkAppUpdateFallback(onResult)
            }
            return
        }

        withContext(Dispatchers.Main) {
            // Same rules as the 4G plan query: data is the body's data map on a body status of 200.
            handleCheckAppUpdate(response, onResult)
        }
    }

    /**
     * 上报预览日志
     */
    suspend fun reportPreviewLog(
        parameters: ReportLogRequest,
        block: (Boolean, String?) -> Unit
    ) {
        // Throttle: a call within 5000 ms of the last accepted one is rejected without a request.
        // Example: accepted at t=10000, a call at 13000 gives 3000 < 5000 and is rejected; a call
        // at 15000 is accepted and sets reportTime to 15000.
        val now = System.currentTimeMillis()
        if (reportTime != 0L && now - reportTime < 5000L) {
            // This rejection runs the block on the calling coroutine's dispatcher, not on Main as
            // every other path here does.
            block(false, "重复上报出图 ")
            return
        }
        // The time is recorded before the request, so a failed request still blocks further
        // reports for 5 s.
        reportTime = now

        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.reportPreviewLog(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "reportPreviewLog: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                reportPreviewLogFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            reportPreviewLogHandler(response, block)
        }
    }

    /**
     * 上报绑定日志
     */
    suspend fun bindLogLog(
        parameters: BindLogRequest,
        block: (Boolean, String?) -> Unit
    ) {
        // Same shape. Both handlers are invoked with the Main scope as their argument.
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.bindLogLog(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "bindLogLog: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                BindLogLogFailureHandler(block)(this)
            }
            return
        }

        withContext(Dispatchers.Main) {
            BindLogLogResultHandler(response, block)(this)
        }
    }

    /**
     * 查询AI体验包
     */
    suspend fun queryAiExperiencePackage(
        parameters: Map<String, String>,
        block: (Boolean, String?, Map<String, Any>?) -> Unit
    ) {
        // Any exception from the service or the call leads to queryAiExperiencePackageResponse.
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.queryAiExperiencePackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiExperiencePackage: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                queryAiExperiencePackageResponse(block)
            }
            return
        }

        // The fully qualified name picks the package-level handler, not this member of the same
        // name.
        withContext(Dispatchers.Main) {
            // Same rules as the 4G plan query: data is the body's data map on a body status of 200.
            com.galvovia.jscam.app.network.queryAiExperiencePackage(response, block)
        }
    }


    /**
     *  查询优惠券
     */
    suspend fun queryCoupon(parameters: QueryCouponRequest, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response: Response<CommonResponse>
        // Any exception from building the service or making the call, not only I/O errors, ends in
        // the fallback's failure.
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.queryCoupon(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "queryCoupon: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                CouponQueryFallback(block).run()
            }
            return
        }
        withContext(Dispatchers.Main) {
            CouponQueryHandler(response, block).run()
        }
    }

    /**
     * 领取优惠券
     */
    suspend fun receiveCoupon(parameters: Map<String, Int>, block: (Boolean, String?) -> Unit) {
        // The request map's values are Ints here, unlike the String maps used elsewhere.
        val response: Response<CommonResponse>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.receiveCoupon(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "receiveCoupon: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                ReceiveCouponFallback(block).run()
            }
            return
        }
        withContext(Dispatchers.Main) {
            ReceiveCouponCallback(response, block).run()
        }
    }

    /**
     *  获取OSS的 token，用于文件上传
     */
    suspend fun getOssToken(block: (Boolean, String?) -> Unit) {
        // The token request takes no parameters. The resulting OssResponse is what uploadOss and
        // testUploadSpeed consume.
        val response: Response<OssResponse>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.getOssToken()
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "getOssToken: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                OssTokenFallback(block)()
            }
            return
        }
        withContext(Dispatchers.Main) {
            OssTokenHandler(response, block)()
        }
    }

    /**
     * 上传文件到OSS
     */
    fun uploadOss(ossResponse: OssResponse, block: (Boolean, String?) -> Unit) {
        // The object key uses the account if one is stored, otherwise the uid. Example: account
        // "a1" gives "net-config-logs/a1_<day string>_device_log.txt", so uploads on the same day
        // reuse one key.
        val userInfo: Data? = MMKVUtils.loadLoginData()
        val userId = userInfo?.js_account ?: MMKVUtils.loadLoginData()?.js_uid

        // Every OSS setting comes from the token response, and missing fields are passed to the
        // OSS SDK as null.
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
        // Uploads device_log.txt from the app's external files dir, which this method does not
        // create. A new client is made on each call, bound to the short-lived STS credentials of
        // this response.
        val oss: OSSClient = OSSClient(DemoApplication.application, endpoint, credentialProvider)
        val put = PutObjectRequest(bucketName, objectKey, localFilePath)

// 设置自定义元信息。
        val metadata = ObjectMetadata()
        // Marks the object as plain text to be downloaded as an attachment.
        metadata.contentType = "text/plain"
        metadata.contentDisposition = "attachment"
        put.metadata = metadata

        // Progress is only logged, not reported to the caller.
        put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                Log.d(TAG, "uploadOss: currentSize = $currentSize, totalSize = $totalSize")
            }
        }

        // waitUntilFinished blocks the calling thread until the upload ends, so this method must
        // not be called on the main thread. The block runs on the OSS callback thread.
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // presignPublicObjectURL builds an unsigned URL, which opens only if the bucket or
                // object allows public reads.
                val url = oss.presignPublicObjectURL(bucketName, objectKey)
                block(true, url)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                Log.d(TAG, "uploadOss: clientException = ${clientException?.message}, serviceException = ${serviceException?.message}")
                // The client error's message is preferred, then the service error's. If both are
                // null, the block gets null.
                block(false, clientException?.message ?: serviceException?.message)
            }
        }).waitUntilFinished()
    }


    /**
     * 获取每日汇总数据
     */
    suspend fun getDailySummary(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        // Same shape as queryCoupon, with the result read by handleDailySummary.
        val response: Response<CommonResponse>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.getDailySummary(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "getDailySummary: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                dailySummaryFallback(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            handleDailySummary(response, block)
        }
    }

    /**
     * 获取延时视频下载地址
     */
    suspend fun getTimeLapseUrl(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        // Same shape. TimeLapseUrlHandler supplies the data map.
        val response: Response<CommonResponse>
        try {
            val service: ApiService = RetrofitServiceBuilder.createJsonService()
            response = service.getTimeLapseUrl(parameters)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "getTimeLapseUrl: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                TimeLapseUrlFallback(block)()
            }
            return
        }
        withContext(Dispatchers.Main) {
            TimeLapseUrlHandler(response, block)()
        }
    }


    /**
     * Same shape. deviceBindResult and deviceBindFailure set the success flag and message.
     */
    suspend fun deviceBind(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        // 执行网络请求
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.deviceBind(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "deviceBind: exception = ${e.localizedMessage}")
            // 切换主线程回调失败
            withContext(Dispatchers.Main) {
                deviceBindFailure(block)
            }
            return
        }

        // 切换主线程处理成功响应
        withContext(Dispatchers.Main) {
            deviceBindResult(response, block)
        }
    }

    /**
     * Same shape, for reporting a device type.
     */
    suspend fun reportDeviceType(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        // 执行网络请求
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.reportDeviceType(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "reportDeviceType: exception = ${e.localizedMessage}")
            // 切换主线程回调失败
            withContext(Dispatchers.Main) {
                reportDeviceTypeFailure(block)
            }
            return
        }

        // 切换主线程处理成功响应
        withContext(Dispatchers.Main) {
            reportDeviceTypeHandler(response, block)
        }
    }

    /**
     * The id list is sent under one key. Note the callback order here: success, then the type map,
     * then the message last.
     */
    suspend fun queryDeviceType(deviceIds: List<String>, block: (Boolean, Map<String, String>?, String?) -> Unit) {
        val param = mapOf("deviceIds" to deviceIds)

        // 执行网络请求
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryDeviceType(param)

        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryDeviceType: exception = ${e.localizedMessage}")
            // 切换主线程回调失败
            withContext(Dispatchers.Main) {
                DeviceTypeQueryFallback(block).run()
            }
            return
        }

        // 切换主线程处理成功响应
        withContext(Dispatchers.Main) {
            DeviceTypeQueryHandler(response, block).run()
        }
    }

    /**
     * Uses the same token endpoint as getOssToken, but the callback gets an Int produced by
     * OssTokenSpeedTestHandler.
     */
    suspend fun getOssTokenForSpeedTest(block: (Boolean, Int?) -> Unit) {
        val response = try {
            RetrofitServiceBuilder.createJsonService().getOssToken()
        } catch (e: Exception) {
            Log.e("NetworkUtils", "getOssTokenForSpeedTest 异常: ${e.localizedMessage}")
            // 切换到主线程回调
            withContext(Dispatchers.Main) {
                OssTokenSpeedTestFallback(block)()
            }
            return
        }

        // 在主线程处理响应并回调
        withContext(Dispatchers.Main) {
            OssTokenSpeedTestHandler(response, block)()
        }
    }

    /**
     * Measures OSS upload speed by uploading a 10 MB file for at most 3 s and reporting KB/s once.
     * Either the success callback or the main-looper timer calls calculateAndReport, and the lock
     * with isCompleted lets only the first caller report and clean up.
     */
    fun testUploadSpeed(ossResponse : OssResponse, callback: (Int) -> Unit) {
        // 生成 10MB 的测试文件
        val tempFile = createTempTestFile(DemoApplication.application, 10)
        val bucketName = ossResponse.data?.bucket
        // A key unique per run, from the current time in milliseconds.
        val objectKey = "speed_test/${System.currentTimeMillis()}.txt"

        val credentialProvider = OSSStsTokenCredentialProvider(
            ossResponse.data?.accessKeyId,
            ossResponse.data?.accessKeySecret,
            ossResponse.data?.securityToken
        )
        val endpoint = ossResponse.data?.endPoint

        val oss = OSSClient(DemoApplication.application, endpoint, credentialProvider)
        val request = PutObjectRequest(bucketName, objectKey, tempFile.absolutePath)

        // Written by the OSS progress thread and read by calculateAndReport. reportLock guards
        // both accesses, and isCompleted as well.
        var uploadedBytes: Long = 0
        val startTime = System.currentTimeMillis()
        var isCompleted = false
        val reportLock = Any()

        // Only the latest sent-byte count is kept; the total size is ignored.
        request.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, _ ->
            synchronized(reportLock) { uploadedBytes = currentSize }
        }

        /**
         * 辅助函数：计算速率并执行清理
         */
        fun calculateAndReport() {
            // Check-and-set under the lock: the first caller flips isCompleted and takes the byte
            // count, and later callers return at once. Example: 3,145,728 bytes in 3.0 s gives
            // 3072 KB / 3 = 1024 KB/s.
            val sentBytes = synchronized(reportLock) {
                if (isCompleted) return
                isCompleted = true
                uploadedBytes
            }

            // 计算耗时（秒）
            var durationInSec = (System.currentTimeMillis() - startTime) / 1000.0

            // 防止除以 0：如果是瞬间完成的，至少算作 0.1 秒，避免速率达到无穷大
            if (durationInSec <= 0) durationInSec = 0.1

            // 公式：KB/s = (字节数 / 1024) / 耗时秒数
            val speedKbPerSec = (sentBytes / 1024.0) / durationInSec

            // 打印 Log 提示耗时
            Log.d("NetworkUtils", "测速结束：耗时 ${String.format("%.2f", durationInSec)}s, 速率 ${String.format("%.2f", speedKbPerSec)} KB/s")

            // The result is posted to the main looper whichever thread reports, whether the OSS
            // callback thread or the timer.
            Handler(Looper.getMainLooper()).post {
                // 返回计算后的 KB/s 整数
                callback(speedKbPerSec.toInt())
            }

            // 执行最终清理（删本地文件，删云端文件）
            cleanup(tempFile, oss, bucketName, objectKey)
        }

        // 使用 OSS 的异步上传，这样可以随时调用 task.cancel()
        val task = oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            // A finished upload reports the full byte count with its real duration.
            override fun onSuccess(req: PutObjectRequest, res: PutObjectResult) {
                // 如果正常上传完了，进行正常的速率计算
                calculateAndReport()
            }

            // A failure does not report. If the upload failed on its own, the 3 s timer reports
            // later with the bytes counted so far.
            override fun onFailure(req: PutObjectRequest, clientEx: ClientException?, serviceEx: ServiceException?) {
                // 注意：手动 cancel 任务时，这里也会进入 onFailure
                if (!isCompleted) {
                    Log.e("NetworkUtils", "上传失败: ${clientEx?.message}")
                }
            }
        })

        // --- 核心逻辑：设置 3 秒定时器 ---
        val handler = Handler(Looper.getMainLooper())
        // The timer reads isCompleted without the lock, and calculateAndReport checks it again
        // under the lock.
        handler.postDelayed({
            if (!isCompleted) {
                Log.d("NetworkUtils", "达到 3 秒上限，强行中断并计算速率")
                // Cancels the upload first, then reports with the last byte count seen.
                task.cancel() // 强行杀死任务
                calculateAndReport()
            }
        }, 3000) // 3000ms = 3s
    }

    // ================= 内部功能函数 =================

    // 生成临时测试文件
    private fun createTempTestFile(context: Context, sizeInMB: Int): File {
        // Uses a fixed name in the external cache dir, so each test deletes and recreates the same
        // file.
        val file = File(context.externalCacheDir, "speed_test_temp.txt")
        // Starts from a fresh file. The result of delete is ignored.
        if (file.exists()) file.delete()

        // 使用 RandomAccessFile 快速创建固定大小的稀疏文件
        RandomAccessFile(file, "rw").use { randomAccessFile ->
            randomAccessFile.setLength(sizeInMB * 1024 * 1024L)
        }
        // The file was sized with setLength without writing data, so it is sparse and cheap to
        // create. Example: sizeInMB 10 gives 10 * 1024 * 1024L = 10,485,760 bytes, and the L keeps
        // the product a Long.
        return file
    }

    /**
     * Deletes the local file at once. The OSS object is deleted on a new thread because
     * deleteObject is a blocking call, and its errors, such as a missing object, are ignored.
     */
    private fun cleanup(tempFile: File, oss: OSS, bucket: String?, key: String?) {
        if (tempFile.exists()) tempFile.delete()
        // 在非 UI 线程删除云端文件，避免阻塞
        Thread {
            try {
                // Runs even when the upload was cancelled early, so a partly written or missing
                // object is also attempted.
                oss.deleteObject(DeleteObjectRequest(bucket, key))
            } catch (e: Exception) {
                // 忽略删除错误
            }
        }.start()
    }

    /**
     * The same 3-second measurement over a plain OkHttp POST to the test URL saved in MMKV. The
     * first of onFailure, onResponse or the timer reports.
     */
    fun testPostUploadSpeed(callback: (Int) -> Unit) {
        val context = DemoApplication.application
        val file = createTempTestFile(context, 10)
        val url = MMKVUtils.getNetworkTestPostUrl()

        // Only the connect timeout is set (5 s). The 3 s timer normally ends the test before any
        // other client timeout.
        val client = OkHttpClient.Builder().connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS).build()

        // 精准记录实际发送的字节数和开始时间
        var uploaded = 0L
        val startTime = System.currentTimeMillis()
        // 用于标记是否已完成计算
        var finished = false
        val reportLock = Any()

        // ProgressRequestBody passes the running byte count, which is stored under reportLock.
        val requestBody = ProgressRequestBody(file, "application/octet-stream") { bytes ->
            synchronized(reportLock) { uploaded = bytes }
        }

        // 只统计并回调一次，随后取消请求并删除临时文件
        fun calculateAndReport(call: Call?) {
            // Same report-once check as in testUploadSpeed. Example: 1,048,576 bytes after 2.0 s
            // gives 1024 / 2 = 512 KB/s.
            val sentBytes = synchronized(reportLock) {
                if (finished) return
                finished = true
                uploaded
            }

            // A duration of 0 or less becomes 0.1 s, so a very fast finish gives a large but
            // finite rate.
            var duration = (System.currentTimeMillis() - startTime) / 1000.0
            if (duration <= 0) duration = 0.1
            val speed = (sentBytes / 1024.0) / duration
            Log.d("NetworkUtils", "POST测速结束：耗时 ${String.format("%.2f", duration)}s, 速率 ${speed.toInt()} KB/s")

            // The callback always runs on the main thread.
            Handler(Looper.getMainLooper()).post {
                callback(speed.toInt())
            }

            // 如果是通过超时触发的报告，立刻取消底层请求，释放网络资源
            call?.cancel()
            // The temp file is deleted after reporting, whichever path reported.
            if (file.exists()) file.delete()
        }

        // Request.Builder.url throws IllegalArgumentException for a malformed URL, before anything
        // is enqueued, and the temp file then stays on disk.
        val request = Request.Builder().url(url).post(requestBody).build()

        // 将 call 赋给一个变量，方便超时后取消请求
        val call = client.newCall(request)

        // 发起异步请求
        call.enqueue(object : okhttp3.Callback {
            // A cancel from calculateAndReport also arrives here, but finished is already true, so
            // the call returns at once.
            override fun onFailure(call: Call, e: IOException) {
                calculateAndReport(call)
            }
            // Reports with the bytes sent whatever the HTTP status, since only upload speed is
            // measured.
            override fun onResponse(call: Call, response: okhttp3.Response) {
                // Closes the response so its connection is released before reporting.
                response.close()
                calculateAndReport(call)
            }
        })

        // 设置 3 秒绝对超时定时器
        Handler(Looper.getMainLooper()).postDelayed({
            // Read without the lock; calculateAndReport checks the flag again under it.
            if (!finished) {
                Log.d("NetworkUtils", "POST 达到 3 秒上限，强行中断")
                calculateAndReport(call)
            }
        }, 3000L) // 3000毫秒 = 3秒
    }

    /**
     * Runs the package-level startNetworkSpeedTest on Main. The fully qualified name keeps this
     * member from calling itself.
     */
    suspend fun startNetworkSpeedTest(block: (Boolean, Int) -> Unit) {
        withContext(Dispatchers.Main) {
            com.galvovia.jscam.app.network.startNetworkSpeedTest(block)
        }
    }
    
    /**
     * Same shape. The package-level openAiDigest reads the response, selected by its qualified
     * name.
     */
    suspend fun openAiDigest(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response = try {
            val apiService =
                RetrofitServiceBuilder.createJsonService()
            apiService.openAiDigest(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "openAiDigest: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                openAiDigestResponse(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            com.galvovia.jscam.app.network.openAiDigest(response, block)
        }
    }

    /**
     * Same shape, with handleCloseAiDigest and closeAiDigestFallback.
     */
    suspend fun closeAiDigest(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.closeAiDigest(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "closeAiDigest: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                closeAiDigestFallback(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            handleCloseAiDigest(response, block)
        }
    }

    /**
     * Same shape, with a typed request body for the digest time.
     */
    suspend fun setAiDigestTime(parameters: SetAiDigestTimeRequest, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.setAiDigestTime(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "setAiDigestTime: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                reportAiDigestTimeFailure(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            handleAiDigestTimeResponse(response, block)
        }
    }

    /**
     * Same shape. The status map comes from handleAiDigestStatus.
     */
    suspend fun getAiDigestStatus(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.getAiDigestStatus(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getAiDigestStatus: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                aiDigestStatusFallback(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            handleAiDigestStatus(response, block)
        }
    }

    /**
     * Same shape. The package-level openAiVideoHighlights is chosen by its qualified name.
     */
    suspend fun openAiVideoHighlights(parameters: Map<String, String>, block: (Boolean, String?, Map<String, Any>?) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.openAiVideoHighlights(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "openAiVideoHighlights: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                openAiVideoHighlightsResponse(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            com.galvovia.jscam.app.network.openAiVideoHighlights(response, block)
        }
    }

    /**
     * Same shape. The data map allows null values here, unlike the open call's.
     */
    suspend fun closeAiVideoHighlights(
        parameters: Map<String, String>,
        block: (success: Boolean, message: String?, data: Map<String, Any?>?) -> Unit
    ) {
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.closeAiVideoHighlights(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "closeAiVideoHighlights: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                closeAiVideoHighlightsFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            handleCloseAiVideoHighlights(response, block)
        }
    }

    /**
     * Same shape, with the failure path in notifyAiVideoHighlightsFailure.
     */
    suspend fun queryAiVideoHighlights(
        parameters: Map<String, String>,
        block: (success: Boolean, message: String?, data: Map<String, Any?>?) -> Unit
    ) {
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryAiVideoHighlights(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiVideoHighlights: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                notifyAiVideoHighlightsFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            handleAiVideoHighlightsResponse(response, block)
        }
    }

    /**
     * Same shape, returning a typed events list.
     */
    suspend fun queryAiVideoEventsList(
        parameters: AiVideoEventsListRequest,
        block: (success: Boolean, message: String?, data: AiVideoEventsListData?) -> Unit
    ) {
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryAiVideoEventsList(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiVideoEventsList: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                notifyAiVideoEventsListFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            handleAiVideoEventsListResponse(response, block)
        }
    }

    /**
     * Same shape, returning a typed clips list.
     */
    suspend fun queryAiVideoClipsList(
        parameters: AiVideoClipsListRequest,
        block: (success: Boolean, message: String?, data: AiVideoClipsListData?) -> Unit
    ) {
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryAiVideoClipsList(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiVideoClipsList: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                notifyAiVideoClipsListFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            handleAiVideoClipsListResponse(response, block)
        }
    }

    /**
     * UserInfoActivity's account requests: each sends the request and carries the result on the
     * way UserSettingsActivity does for the same request.
     */
    suspend fun requestModifyNickname(parameters: Map<String, String>, activity: UserInfoActivity, nickName: String) {
        // The block runs on Main, because modifyNickName switches there, so the dialog and
        // activity updates run on the UI thread. The wait dialog is dismissed on both outcomes.
        modifyNickName(parameters) { success, msg ->
            WaitDialog.dismiss()
            if (success) {
                activity.nickName = nickName
                // The cached user info is updated only when both a uid and its saved info exist.
                // Otherwise only the activity field changes.
                val uid = MMKVUtils.loadLoginData()?.js_uid
                val userInfo = uid?.let { MMKVUtils.loadUserInfoData(it) }
                if (uid != null && userInfo != null) {
                    MMKVUtils.saveUserInfoData(uid, userInfo.copy(nickName = nickName))
                    // The visible name is refreshed only when the cached info has an account.
                    userInfo.account?.let { activity.initUserNameJs(nickName, it) }
                }
            } else {
                msg?.let { APPConfig.toastMsg(it) }
            }
        }
    }

    suspend fun requestLogout(parameters: Map<String, String>, activity: UserInfoActivity) {
        // On success, local auth state and saved tokens are cleared before the activity logs out
        // of the home SDK. A null failure message shows no toast.
        logout(parameters) { success, msg ->
            if (success) {
                Authentication.clear()
                MMKVUtils.clearTokens()
                activity.logoutTuya()
            } else {
                msg?.let { APPConfig.toastMsg(it) }
            }
        }
    }

    suspend fun requestDeleteAccount(parameters: Map<String, String>, activity: UserInfoActivity) {
        // On success the activity logs off from the home SDK. On failure the server message is
        // shown when present.
        deleteAccount(parameters) { success, msg ->
            if (success) {
                activity.logoffTuya()
            } else {
                msg?.let { APPConfig.toastMsg(it) }
            }
        }
    }

    suspend fun requestLogoutAllDevices(parameters: Map<String, String>, activity: UserInfoActivity) {
        // On success the tokens are cleared and the login screen is started in a new task that
        // clears the back stack, so back navigation cannot return to signed-in screens.
        logoutAllDevices(parameters) { success, msg ->
            if (success) {
                APPConfig.toastMsg(com.aliyun.iot.demo.R.string.cancel_account_tips)
                MMKVUtils.clearTokens()
                val intent = Intent(activity, JsLoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
            } else {
                msg?.let { APPConfig.toastMsg(it) }
            }
        }
    }

    suspend fun requestCancelPreDeleteAccount(parameters: Map<String, String>, activity: UserInfoActivity) {
        // A successful rollback needs no further action here.
        cancelPreDeleteAccount(parameters) { success, msg ->
            Log.d(TAG, "cancelPreDeleteAccount: success = $success, msg = $msg")
            // If the rollback fails, all devices are logged out anyway and the flow lands on login.
            if (!success) {
                activity.logoutAllDevices()
            }
        }
    }

    /**
     * Stall check of a running test upload (CallCheckRunnable): once no progress was seen for
     * [timeout] ms, the call is cancelled, the test file deleted and 0 KB/s reported, once.
     */
    fun runCallCheck(isDone: Ref.BooleanRef, call: Call, timeout: Long, lastTime: Ref.LongRef, file: File, callback: Function1<*, *>) {
        // Returns while already done or while fewer than timeout ms have passed since lastTime.
        // Example: timeout 5000 and lastTime 1000 give 4500 < 5000 at now 5500, so it returns; at
        // 6200 the call is cancelled.
        if (isDone.element || System.currentTimeMillis() - lastTime.element < timeout) return
        isDone.element = true
        call.cancel()
        if (file.exists()) file.delete()
        // The callback is typed Function1<*, *> and cast to (Int) -> Unit, so it must accept an
        // Int, or the posted call fails on the main thread.
        @Suppress("UNCHECKED_CAST")
        Handler(Looper.getMainLooper()).post { (callback as (Int) -> Unit)(0) }
    }

    /**
     * The same stall check for an OSS test upload (UploadCheckRunnable), which also removes the
     * uploaded object.
     */
    fun runUploadCheck(isDone: Ref.BooleanRef, task: OSSAsyncTask<*>, timeout: Long, lastTime: Ref.LongRef, file: File,
                       client: OSSClient, bucketName: String, objectKey: String, callback: Function1<*, *>) {
        // The same stall check. cleanup deletes the local file and, on a separate thread, the
        // uploaded object.
        if (isDone.element || System.currentTimeMillis() - lastTime.element < timeout) return
        isDone.element = true
        task.cancel()
        cleanup(file, client, bucketName, objectKey)
        @Suppress("UNCHECKED_CAST")
        Handler(Looper.getMainLooper()).post { (callback as (Int) -> Unit)(0) }
    }
}

/**
 * Reports the speed of a POST test upload once (PostUploadSpeedCallback): KB sent over the
 * seconds since [startTime], at least 0.1 s, on the main thread; then cancels the call and deletes
 * the test file.
 */
fun testPostUploadSpeedCalculateAndReport(isReported: Ref.BooleanRef, startTime: Long, bytesSent: Ref.LongRef,
                                          testFile: File, callback: (Int) -> Unit, call: Call) {
    // The flag is a Ref.BooleanRef shared with the caller, and this check-and-set runs without a
    // lock.
    if (isReported.element) return
    isReported.element = true
    var duration = (System.currentTimeMillis() - startTime) / 1000.0
    if (duration <= 0) duration = 0.1
    // Example: 2,097,152 bytes after 4.0 s gives 2048 / 4 = 512 KB/s. Integer conversion in the
    // callback drops the fraction.
    val speed = (bytesSent.element / 1024.0) / duration
    Handler(Looper.getMainLooper()).post { callback(speed.toInt()) }
    // Cancels after posting the result. OkHttp's cancel does nothing harmful on a call that has
    // already finished.
    call.cancel()
    if (testFile.exists()) testFile.delete()
}

/**
 * Reports the speed of an OSS test upload once (UploadSpeedTaskCallback), as above, then removes
 * the local file and the uploaded object.
 */
fun testUploadSpeedCalculateAndReport(isReported: Ref.BooleanRef, startTime: Long, bytesSent: Ref.LongRef, testFile: File,
                                      oss: OSSClient, bucketName: String, objectName: String, callback: (Int) -> Unit) {
    // Same report-once rule as the POST version, without a lock.
    if (isReported.element) return
    isReported.element = true
    var duration = (System.currentTimeMillis() - startTime) / 1000.0
    if (duration <= 0) duration = 0.1
    val speed = (bytesSent.element / 1024.0) / duration
    Handler(Looper.getMainLooper()).post { callback(speed.toInt()) }
    if (testFile.exists()) testFile.delete()
    // The object is deleted on its own thread because deleteObject blocks.
    Thread {
        try {
            oss.deleteObject(DeleteObjectRequest(bucketName, objectName))
        } catch (e: Exception) {
            // the object may not exist
        }
    }.start()
}
