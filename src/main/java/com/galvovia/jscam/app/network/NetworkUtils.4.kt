package com.galvovia.jscam.app.network

import android.util.Log
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.network.bean.RefreshToken
import com.galvovia.jscam.app.network.bean.ShareUserId
import com.galvovia.jscam.app.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

object NetworkUtils {

    /**
     * Calls block exactly once, on Main. A thrown error or a non-2xx reply passes a placeholder
     * with localCode -1; a 2xx reply with no body passes "" and null.
     */
    suspend fun getShareUserId(parameters: Map<String, String>, block: (Boolean, String, ShareUserId?) -> Unit) {
        var response: Response<Data<ShareUserId>>? = null
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.getShareUserId(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getShareUserId: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "", ShareUserId(status = "", localCode = -1, message = "", shareUserId = ""))
            }
            return
        }

        withContext(Dispatchers.Main) {
            if (response?.isSuccessful == true) {
                val shareUserId = response.body()
                Log.d("NetworkUtils", "share User Id success ${shareUserId?.data?.message}")
                block(true, shareUserId?.data?.message?.status ?: "", shareUserId?.data?.message)
            } else {
                Log.d("NetworkUtils", "share failure ${response?.message()}")
                block(false, response?.message() ?: "", ShareUserId(status = "", localCode = -1, message = "", shareUserId = ""))
            }
        }
    }

    /**
     * Calls block exactly once, on Main. The message is empty on success and on thrown errors;
     * failures pass a RefreshToken with null tgTokenInfo, never null.
     */
    suspend fun refreshToken(parameters: Map<String, String>, block: (Boolean, String, RefreshToken?) -> Unit) {
        var response: Response<RefreshToken>? = null
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.refreshToken(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "refreshToken: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "", RefreshToken(tgTokenInfo = null))
            }
            return
        }

        withContext(Dispatchers.Main) {
            if (response?.isSuccessful == true) {
                val refreshAllToken = response.body()
                Log.d("NetworkUtils", "refreshToken success $refreshAllToken")
                block(true, "", refreshAllToken)
            } else {
                Log.d("NetworkUtils", "refreshToken failure ${response?.message()}")
                block(false, response?.message() ?: "", RefreshToken(tgTokenInfo = null))
            }
        }
    }

    /**
     * 更新MMKV中token data数据
     */
    @JvmStatic
    fun refreshAllToken() {
        // Missing login data sends empty strings instead of leaving the keys out.
        val params = mapOf(
            "js_refreshToken" to (MMKVUtils.loadLoginData()?.js_refreshToken ?: ""),
            "tg_refreshToken" to (MMKVUtils.loadLoginData()?.tgLoginInfo?.refreshToken ?: "")
        )

        // Runs detached on the IO dispatcher so the caller returns at once; the callback still
        // runs on Main because refreshToken switches there before calling it.
        CoroutineScope(Dispatchers.IO).launch {
            refreshToken(params) { isSuccess, _, result ->
                if (isSuccess) {
                    // Login data is read again here rather than captured; if none is stored
                    // nothing is saved, yet the refresh time below is still stamped and
                    // authentication still reruns.
                    MMKVUtils.loadLoginData()?.apply {
                        // Each token is overwritten only when the response carries it, while
                        // js_expiresIn is copied whenever a body exists.
                        result?.js_accessToken?.let { js_accessToken = it }
                        result?.js_refreshToken?.let { js_refreshToken = it }
                        if (result != null) {
                            js_expiresIn = result.js_expiresIn
                        }
                        result?.tgTokenInfo?.let { tgLoginInfo = it }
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

    suspend fun syncTuyaUser(parameters: Map<String, String>, block: (Boolean, String) -> Unit) {
        var response: Response<TuyaCommonResponse>? = null
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.syncTuyaUser(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "syncTuyaUser: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "")
            }
            return
        }

        withContext(Dispatchers.Main) {
            // Success here means only an HTTP 2xx status; the body is logged but not checked.
            if (response?.isSuccessful == true) {
                val syncUser = response.body()
                Log.d("NetworkUtils", "syncTuyaUser success $syncUser")
                block(true, "")
            } else {
                Log.d("NetworkUtils", "syncTuyaUser failure ${response?.message()}")
                block(false, response?.message() ?: "")
            }
        }
    }

    suspend fun checkLoginStatus(block: (Boolean, String) -> Unit) {
        var response: Response<TuyaCommonResponse>? = null
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            response = service.checkLoginStatus(emptyMap())
        } catch (e: Exception) {
            Log.d("NetworkUtils", "checkLoginStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "")
            }
            return
        }

        withContext(Dispatchers.Main) {
            // As in syncTuyaUser, only the HTTP status decides the result; the body is logged and
            // dropped.
            if (response?.isSuccessful == true) {
                val isLogin = response.body()
                Log.d("NetworkUtils", "checkLoginStatus success $isLogin")
                block(true, "")
            } else {
                Log.d("NetworkUtils", "checkLoginStatus failure ${response?.message()}")
                block(false, response?.message() ?: "")
            }
        }
    }

}
