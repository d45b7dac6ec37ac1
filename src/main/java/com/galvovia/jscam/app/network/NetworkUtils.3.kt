package com.galvovia.jscam.app.network

import android.util.Log
import com.google.gson.Gson
import com.galvovia.jscam.app.network.bean.UserInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Suspending account requests (cancel pre-delete, logout everywhere, password reset,
 * nickname change and user info lookup). Each sends a request and reports the outcome
 * through its callback on the main thread.
 */
object NetworkUtils {
    private const val TAG = "NetworkUtils"

    /**
     * Calls the callback exactly once, on the main thread: (true, reason) when the body's status
     * is "ok", otherwise (false, reason or "").
     */
    suspend fun cancelPreDeleteAccount(parameters: Map<String, String>,
                         block: (Boolean, String)->Unit) {
        // Declared outside the try so it is usable afterwards; the catch always returns, so past
        // the try it is always assigned.
        val response: Response<JFCMS>
        try {
            val userResponse = RetrofitServiceBuilder.createJsonService()
            response = userResponse.cancelPreDeleteAccount(parameters)
        } catch (e: Exception) {
            // Any exception from building the service or making the call is reported as "network
            // not available", whatever its real cause.
            Log.d(TAG, "cancelPreDeleteAccount: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                cancelPreDeleteAccountError(block)
            }
            return
        }
        // The callback runs outside the try, so an exception thrown inside it is not turned into a
        // network error.
        withContext(Dispatchers.Main) {
            cancelPreDeleteAccountResponse(response, block)
        }
    }

    private fun cancelPreDeleteAccountResponse(response: Response<JFCMS>, block: (Boolean, String)->Unit) {
        // Retrofit gives a null body for a non-2xx HTTP status, so an HTTP error ends up as
        // (false, "") here.
        val jfcms = response.body()
        // The status must equal "ok" exactly (case-sensitive); any other value, including a
        // missing one, counts as failure.
        if (jfcms == null || jfcms.getReqStatus() != "ok") {
            // The reason may be null; it becomes "" so the callback always gets a non-null string.
            block(false, jfcms?.getReason()?:"")
        } else {
            block(true, jfcms.getReason()?:"")
        }
    }

    private fun cancelPreDeleteAccountError(block: (Boolean, String)->Unit) {
        block(false, "network not available")
    }

    suspend fun logoutAllDevices(parameters: Map<String, String>,
                                 block: (Boolean, String)->Unit) {
        val response: Response<JFCMS>
        try {
            val userResponse = RetrofitServiceBuilder.createJsonService()
            response = userResponse.logoutAllDevices(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "logoutAllDevices: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                logoutAllDevicesError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            logoutAllDevicesResponse(response, block)
        }
    }

    private fun logoutAllDevicesResponse(response: Response<JFCMS>, block: (Boolean, String)->Unit) {
        val jfcms = response.body()
        if (jfcms == null || jfcms.getReqStatus() != "ok") {
            block(false, jfcms?.getReason()?:"")
        } else {
            block(true, jfcms.getReason()?:"")
        }
    }

    private fun logoutAllDevicesError(block: (Boolean, String)->Unit) {
        block(false, "network not available")
    }

    suspend fun resetPassword(parameters: Map<String, String>, block: (Boolean, String) -> Unit) {
        val response: Response<JFCMS>
        try {
            val userResponse = RetrofitServiceBuilder.createJsonService()
            response = userResponse.resetPassword(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "resetPassword: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                resetPasswordError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            resetPasswordResponse(response, block)
        }
    }

    private fun resetPasswordResponse(response: Response<JFCMS>, block: (Boolean, String) -> Unit) {
        val jfcms = response.body()
        if (jfcms == null || jfcms.getReqStatus() != "ok") {
            block(false, jfcms?.getReason()?:"")
        } else {
            block(true, jfcms.getReason()?:"")
        }
    }

    private fun resetPasswordError(block: (Boolean, String) -> Unit) {
        block(false, "network not available")
    }

    suspend fun resetTuyaOldUserPassword(parameters: Map<String, String>, block: (Boolean, String) -> Unit) {
        val response: Response<JFCMS>
        try {
            val userResponse = RetrofitServiceBuilder.createJsonService()
            response = userResponse.resetTuyaOldUserPassword(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "resetTuyaOldUserPassword: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                resetTuyaOldUserPasswordError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            resetTuyaOldUserPasswordResponse(response, block)
        }
    }

    private fun resetTuyaOldUserPasswordResponse(response: Response<JFCMS>, block: (Boolean, String) -> Unit) {
        val jfcms = response.body()
        if (jfcms == null || jfcms.getReqStatus() != "ok") {
            block(false, jfcms?.getReason()?:"")
        } else {
            // Unlike the other success paths, a missing reason here is replaced by a fixed message
            // instead of "".
            block(true, jfcms.getReason()?:"create new account success")
        }
    }

    private fun resetTuyaOldUserPasswordError(block: (Boolean, String) -> Unit) {
        block(false, "network not available")
    }

    suspend fun getUserInfo(block: (Boolean, String, UserInfoData) -> Unit) {
        val response: Response<JFCMS>
        try {
            val userResponse = RetrofitServiceBuilder.createJsonService()
            // This lookup sends no parameters of its own.
            response = userResponse.getUserInfo(emptyMap())
        } catch (e: Exception) {
            Log.d(TAG, "getUserInfo: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                getUserInfoError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            getUserInfoResponse(response, block)
        }
    }

    // Converts the generic response data into a UserInfoData through a JSON round trip.
    private fun getUserInfoResponse(response: Response<JFCMS>, block: (Boolean, String, UserInfoData) -> Unit) {
        val jfcms = response.body()
        if (jfcms == null || jfcms.getReqStatus() != "ok") {
            // Failures still pass a default UserInfoData, so the callback never receives a null
            // object on this path.
            block(false, jfcms?.getReason()?:"", UserInfoData())
        } else {
            val gson = Gson()
            // The data's declared type is not UserInfoData, so it is serialised and parsed again.
            // Fields whose JSON names do not match UserInfoData keep their default values.
            val userInfoData = gson.fromJson(gson.toJson(jfcms.getData()), UserInfoData::class.java)
            block(true, jfcms.getReason()?:"", userInfoData)
        }
    }

    private fun getUserInfoError(block: (Boolean, String, UserInfoData) -> Unit) {
        block(false, "network not available", UserInfoData())
    }

    suspend fun modifyNickName(parameters: Map<String, String>, block: (Boolean, String) -> Unit) {
        val response: Response<JFCMS>
        try {
            val userResponse = RetrofitServiceBuilder.createJsonService()
            response = userResponse.modifyNickName(parameters)
        } catch (e: Exception) {
            Log.d(TAG, "modifyNickName: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                modifyNickNameError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            modifyNickNameResponse(response, block)
        }
    }

    private fun modifyNickNameResponse(response: Response<JFCMS>, block: (Boolean, String) -> Unit) {
        val jfcms = response.body()
        if (jfcms == null || jfcms.getReqStatus() != "ok") {
            block(false, jfcms?.getReason()?:"")
        } else {
            block(true, jfcms.getReason()?:"")
        }
    }

    private fun modifyNickNameError(block: (Boolean, String) -> Unit) {
        block(false, "network not available")
    }

}
