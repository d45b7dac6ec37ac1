package com.galvovia.jscam.app.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirolin.core.access.token.Authentication
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.network.bean.CommonResponse
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Network request helpers and the H5 purchase and order history page URLs.
 */
object NetworkUtils {
    private const val TAG = "NetworkUtils"
    /**
     * The 30 s limit applies only to sendVerifyCode and register. The other calls rely on the
     * Retrofit client's own timeouts.
     */
    private const val TIMEOUT = 30000L
    const val TYPE_BUY_4G = 2
    const val TYPE_BUY_AI = 4
    const val TYPE_BUY_CLOUD = 1
    const val TYPE_BUY_VIP = 3
    private var getLinkJob: Job? = null
    var reportTime: Long = 0L

    /**
     * These are getters, so each read uses the host currently stored in MMKV.
     */
    val BUY_CLOUD_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/storage/buy"

    val BUY_4G_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/mobile-data/buy"

    val BUY_VIP_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/vip-package/buy"

    val BUY_AI_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/ai-srv-package/buy"

    val HISTORY_CLOUD_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/storage/order/list"

    val HISTORY_4G_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/mobile-data/order/list"

    val HISTORY_VIP_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/vip-package/order/list"

    val HISTORY_AI_URL: String
        get() = MMKVUtils.getH5Host() + "/app-h5/cloud/ai-srv-package/order/list"

    /**
     * Gson returns null for empty input despite the non-null return type. Nested objects or arrays
     * cannot map to String and throw.
     */
    fun jsonToMap(jsonString: String): Map<String, String> {
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(jsonString, type)
    }


    /**
     * An empty string means the request failed or the body status was not 200. Null means status
     * 200 without a "cardSrvStatus" entry, so callers must tell "" and null apart.
     */
    suspend fun fetchCardStatus(parameters: Map<String, String>, block: (String?) -> Unit) {
        val response = try {
            RetrofitServiceBuilder.createJsonService().postCardStatus(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "fetchCardStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) { block("") }
            return
        }
        withContext(Dispatchers.Main) { processSuccessfulResponse(response.body(), block) }
    }

    private fun processSuccessfulResponse(responseBody: CommonResponse?, block: (String?) -> Unit) {
        responseBody?.let {
            Log.d(TAG, "processSuccessfulResponse: responseBody = $it")
            // This is the status field inside the body, not the HTTP code. A null body, as
            // Retrofit gives for non-2xx replies, already fell through to "".
            if (it.status == 200) {
                val cardSrvStatus = it.data?.get("cardSrvStatus")
                block(cardSrvStatus?.toString())
            } else {
                block("")
            }
        } ?: block("")
    }

    /**
     * The body can be null on a non-2xx reply, while an exception yields "". The block runs on the
     * main thread either way.
     */
    suspend fun postTTS(parameters: Map<String, String>, block: (String?) -> Unit) {
        val response = try {
            RetrofitServiceBuilder.createFormUrlEncodedService().postTTS(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "postTTS: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) { block("") }
            return
        }
        withContext(Dispatchers.Main) { block(response.body()) }
    }

    /**
     * Every path passes true, including exceptions and any response, so the caller continues
     * whatever the server returns.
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
            response?.let {
                block(true)
            } ?: block(true)
        }
    }


    suspend fun sendVerifyCode(parameters: Map<String, String>, block: (Boolean,String,String) -> Unit) {
        val response = try {
            // Yields null when the request takes longer than TIMEOUT
            withTimeoutOrNull(TIMEOUT) {
                RetrofitServiceBuilder.createJsonService().sendVerifyCode(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "sendVerifyCode: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) { block(false, "Network error", "") }
            return
        }

        // A timed-out request arrives here as null and is reported as "Bad Server Response", not
        // "Network error", so callers cannot tell a timeout from an empty reply.
        withContext(Dispatchers.Main) {
            response?.let {
                val res = response.body()
                Log.d(TAG, "sendVerifyCode: responseBody = ${res.toString()}")
                // A null body covers non-2xx replies and is reported like a timeout.
                if (res == null) {
                    block(false, "Bad Server Response", "")
                    return@withContext
                }

                block(res.status == 200, res.msg ?: "", res.traceId ?: "")
            } ?: block(false, "Bad Server Response", "")
        }
    }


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
                if (res == null) {
                    block(
                        false,
                        "Bad Server Response",
                        null,
                    )
                    return@withContext
                }

                // data is passed even when status is not 200, so callers should check success
                // first.
                block(res.status == 200, res.msg ?: "", res.data)
            } ?: block(false, "Bad Server Response", null)
        }
    }

    fun configureAuthentication(callback: (Boolean) -> Unit) {
        // With no saved login this configures an empty token and relies on the SDK to report
        // failure.
        val tgAccessToken = MMKVUtils.loadLoginData()?.tgLoginInfo?.accessToken ?: ""

        Authentication.configure(tgAccessToken) { resp ->
            if (resp.success) {
                Log.d(TAG, "configureAuthentication: issueAt = ${resp.data?.issueAt}")
                // If resp.data is null, the template stores the literal text "null", not an empty
                // value.
                MMKVUtils.saveTokenGenerateTime("${resp.data?.issueAt}")
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    fun registerAndLoginTuya(countryCode: String, uid: String, pwd: String, isCreateHome: Boolean, callback: (Boolean) -> Unit) {
        ThingHomeSdk.getUserInstance()
            .loginOrRegisterWithUid(countryCode, uid, pwd, isCreateHome, object : IUidLoginCallback {
                override fun onSuccess(user: User?, homeId: Long) {
                    callback(true)
                }

                // The error code and message are dropped, so the callback only sees false.
                override fun onError(code: String?, error: String?) {
                    callback(false)
                }
            }
            )
    }

}
