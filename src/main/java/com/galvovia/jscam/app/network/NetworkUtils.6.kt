package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.EDPData
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.network.bean.GetVIPLinkRequest
import com.galvovia.jscam.app.network.bean.ReceiveCloudRequest
import com.galvovia.jscam.app.network.bean.ReceiveVipPackageRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Each request method runs the call on the caller's dispatcher, then switches to the main thread
 * for the handler, so the block can touch UI.
 */
object NetworkUtils {
    suspend fun receiveCloudPackage(
        parameters: ReceiveCloudRequest,
        block: (success: Boolean, msg: String) -> Unit,
    ) {
        // Any exception from the call goes to the error handler and returns early, so the response
        // handler never runs for a failed call.
        val res = try {
            RetrofitServiceBuilder.createJsonService().receiveCloudPackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "receiveCloudPackage: exception = ${e.localizedMessage}")
            // Failures are also delivered on the main thread, matching the success path.
            withContext(Dispatchers.Main) {
                onReceiveCloudPackageError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            onReceiveCloudPackageResponse(res, block)
        }
    }

    suspend fun canReceiveVipPackage(parameters: Map<String, String>,
                                     block: (success: Boolean, msg: String, data: Map<String, Any>?) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().canReceiveVipPackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "canReceiveVipPackage: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                onCanReceiveVipPackageError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            onCanReceiveVipPackageResponse(res, block)
        }
    }

    suspend fun receiveVipPackage(parameters: ReceiveVipPackageRequest,
                                  block: (success: Boolean, msg: String) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().receiveVipPackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "receiveVipPackage: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                onReceiveVipPackageError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            onReceiveVipPackageResponse(res, block)
        }
    }

    suspend fun getMobileDataStatus(parameters: Map<String, String>,
                                    block: (success: Boolean, msg: String, data: Map<String, Any>?) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().getMobileDataStatus(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getMobileDataStatus: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                onGetMobileDataStatusError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            onGetMobileDataStatusResponse(res, block)
        }
    }

    suspend fun getEDPService(parameters: EDPRequest,
                              block: (success: Boolean, msg: String, data: EDPData?) -> Unit) {
        // A timed-out request yields a null response, which is still handed on to the main thread
        val res = try {
            // The request is capped at 30 seconds (30000 ms). On expiry this returns null rather
            // than throwing, so the catch below only sees failures of the call itself.
            withTimeoutOrNull(30000L) {
                RetrofitServiceBuilder.createJsonService().getEDPService(parameters)
            }
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getEDPService: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                onGetEdpServiceError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            onGetEdpServiceResponse(res, block)
        }
    }

    fun saveEDPService() {
        // Prefer the saved country's domainAbbreviation, and fall back to the device locale's
        // country when none is saved. apply only logs and passes the value through unchanged.
        val intlCode = (MMKVUtils.loadCountry()?.domainAbbreviation ?: Locale.getDefault().country)
            .apply { Log.d("NetworkUtils", "saveEDPService: countryCode = $this") }
        val req = EDPRequest(false, intlCode, CommonUtils.getSystemLanguage())
        // This is a fresh scope tied to no caller, so the request outlives whoever started it and
        // nothing here cancels it. Its result is not passed back to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            sendEdpRequest<Map<String, Any>>(req)
        }
    }

    suspend fun getVIPLink(parameters: GetVIPLinkRequest,
                           block: (success: Boolean, msg: String) -> Unit) {
        val res = try {
            RetrofitServiceBuilder.createJsonService().getVIPLink(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getH5Link: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                onGetVipLinkError(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            onGetVipLinkResponse(res, block)
        }
    }

}
