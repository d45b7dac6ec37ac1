package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.Data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Suspending network calls of the NetworkUtils object (register status, login,
// WeChat and Google login, logout and account deletion).
// Each call runs a request with a timeout or through the JSON service, logs any
// failure, and reports the outcome through the supplied callback on the main dispatcher.
object NetworkUtils {
    private const val TAG = "NetworkUtils"
    /**
     * Milliseconds, so 30 s. On timeout the response is null rather than an exception, and it is
     * reported as "Network Error".
     */
    private const val LOGIN_TIMEOUT = 30000L
    
    /**
     * Reports true only when the body is present and errno is 0. The block runs exactly once, on
     * the main dispatcher.
     */
    suspend fun updateRegisterStatus(
        parameters: Map<String, String>,
        block: (Boolean) -> Unit
    ) {
        // No timeout here, unlike the login and logout calls, so this waits as long as the service
        // call does.
        val response = try {
            val service = RetrofitServiceBuilder.createJsonService()
            service.updateRegisterStatus(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "updateRegisterStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false)
            }
            // Returning after the callback keeps the block from being invoked a second time below.
            return
        }
        
        withContext(Dispatchers.Main) {
            // A null body (for example from a non-2xx Retrofit response) counts as failure, as
            // does any nonzero errno.
            block(response.body()?.errno == 0)
        }
    }
    
    /**
     * The error is "" on success, the server errno as text on rejection, or "Network Error" when
     * there is no body.
     */
    suspend fun login(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?, data: Data?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                RetrofitServiceBuilder.createJsonService().login(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "login: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "Network Error", null)
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            val body = response?.body()
            if (body != null && body.errno == 0) {
                block(true, "", body.data)
            } else {
                // For example, errno 1001 gives "1001". A timeout or missing body falls back to
                // "Network Error".
                block(false, body?.errno?.toString() ?: "Network Error", null)
            }
        }
    }
    
    suspend fun loginWechat(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?, data: Data?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                RetrofitServiceBuilder.createJsonService().loginWechat(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "loginWechat: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "Network Error", null)
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            val body = response?.body()
            if (body != null && body.errno == 0) {
                block(true, "", body.data)
            } else {
                block(false, body?.errno?.toString() ?: "Network Error", null)
            }
        }
    }
    
    suspend fun loginGoogle(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?, data: Data?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                RetrofitServiceBuilder.createJsonService().loginGoogle(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "loginGoogle: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "Network Error", null)
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            val body = response?.body()
            if (body != null && body.errno == 0) {
                block(true, "", body.data)
            } else {
                block(false, body?.errno?.toString() ?: "Network Error", null)
            }
        }
    }
    
    /**
     * Same outcome rules as login, but without data.
     */
    suspend fun logout(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?) -> Unit
    ) {
        // A timed-out request leaves the response null
        val response = try {
            withTimeoutOrNull(LOGIN_TIMEOUT) {
                RetrofitServiceBuilder.createJsonService().logout(parameters)
            }
        } catch (e: Exception) {
            Log.d(TAG, "logout: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "Network Error")
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            val body = response?.body()
            if (body != null && body.errno == 0) {
                block(true, "")
            } else {
                block(false, body?.errno?.toString() ?: "Network Error")
            }
        }
    }
    
    /**
     * Same outcome rules as logout, but with no timeout bounding the request.
     */
    suspend fun deleteAccount(
        parameters: Map<String, String>,
        block: (success: Boolean, error: String?) -> Unit
    ) {
        val response = try {
            val service = RetrofitServiceBuilder.createJsonService()
            service.deleteAccount(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "deleteAccount: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "Network Error")
            }
            return
        }
        
        withContext(Dispatchers.Main) {
            val body = response.body()
            if (body != null && body.errno == 0) {
                block(true, "")
            } else {
                block(false, body?.errno?.toString() ?: "Network Error")
            }
        }
    }
}
