package com.galvovia.jscam.app.network

import android.content.Context
import android.util.Log
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.galvovia.jscam.app.network.bean.GetH5Request
import com.galvovia.jscam.app.network.bean.QueryAdShowRulesRequest
import com.galvovia.jscam.app.network.bean.QueryShareUsersRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NetworkUtils {

    private const val TAG = "NetworkUtils"
    /**
     * Holds the pending H5 link lookup so a newer jump can cancel it.
     */
    private var getLinkJob: Job? = null


    /**
     * The callback always runs on the main thread, on success and on any exception, so callers can
     * touch UI from it.
     */
    suspend fun queryShareUsers(parameters: QueryShareUsersRequest,
                                block: (isSuccess: Boolean, msg: String?, data: Map<String, Any?>?) -> Unit) {
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            val response = service.queryShareUsers(parameters)
            withContext(Dispatchers.Main) {
                queryShareUsersResult(response, block)
            }
        } catch (e: Exception) {
            Log.d(TAG, "queryShareUsers: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                queryShareUsersFailure(block)
            }
        }
    }


    /**
     * As with queryShareUsers, the result or the failure is delivered on the main thread.
     */
    suspend fun queryCloudAvailable(parameters: Map<String, String>,block: (isSuccess: Boolean, msg: String?,action:Boolean?,first:Boolean?) -> Unit) {
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            val response = service.queryCloudAvailable(parameters)
            withContext(Dispatchers.Main) {
                queryCloudAvailableResult(response, block)
            }
        } catch (e: Exception) {
            Log.d(TAG, "queryCloudAvailable: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                queryCloudAvailableFailure(block)
            }
        }
    }


    suspend fun getH5Link(parameters: GetH5Request,
                                block: (isSuccess: Boolean, msg: String?, data: String?) -> Unit) {
        try {
            val service = RetrofitServiceBuilder.createJsonService()
            val response = service.getH5Link(parameters)
            withContext(Dispatchers.Main) {
                getH5LinkResult(response, block)
            }
        } catch (e: Exception) {
            Log.d(TAG, "getH5Link: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                getH5LinkFailure(block)
            }
        }
    }


    fun goRechargeBrirolin(context: Context, deviceId:String, type:Int) {
        Log.d(TAG, "goRechargeBrirolin: devId = $deviceId, type = $type")
        // Types outside 1 to 4 open nothing.
        when (type) {
            1 -> {
                jumpToLink(context, deviceId, type, "buy-cloud-storage")
            } // 购买云存
            2 -> {
                jumpToLink(context, deviceId, type, "4g-recharge")
            } // 4g流量充值
            3 -> {
                jumpToLink(context, deviceId, type, "buy-vip-package")
            } // 购买vip
            4 -> {
                jumpToLink(context, deviceId, type, "buy-ai-package")
            } // 购买ai卡包
        }
    }

    private fun jumpToLink(context: Context, devId:String, type:Int, h5PageType:String) {
        var deviceName = devId
        val ownerDeviceItem = MMKVUtils.myDeviceList.find { it.devId == devId }
        val bean = MMKVUtils.sharedDeviceList.find { it.devId == devId }
        // The name comes from the user's own devices first, then shared ones, and stays the raw
        // device id if neither list has it.
        if(ownerDeviceItem != null){
            deviceName = ownerDeviceItem.name
        }else if(bean != null){
            deviceName = bean.name
        }
        val country: Country? = MMKVUtils.loadCountry()
        val domainAbbreviation = country?.domainAbbreviation
        val language = context.resources.configuration.locales[0].language
        val mDevice = MMKVUtils.getDeviceByIdNew(devId)
        // 2 when the device reports a 4G signal, otherwise 1
        var signal4G = if (mDevice?.signal4G.isNullOrEmpty()) 1 else 2

        val timezone = MMKVUtils.getDeviceByIdNew(devId)?.timezone
        // Cancelling the previous lookup keeps only the latest jump alive, so repeated taps open
        // just the last requested page.
        getLinkJob?.cancel()
        // A missing country or timezone is sent as an empty string rather than left out.
        val request = GetH5Request(h5PageType, devId, deviceName, signal4G,
            domainAbbreviation ?: "", language!!,  "", timezone ?: "")
        // The lookup runs off the main thread, and requestH5Link receives the context and type
        // along with the request.
        getLinkJob = CoroutineScope(Dispatchers.IO).launch {
            requestH5Link(request, context, type)
        }
    }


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


    fun refreshAdShowRules(context: Context,isOnlyTuyaDevices: Boolean, isUserBindDevice: Boolean) {
        val country = MMKVUtils.loadCountry()
        // A saved country with a domain abbreviation is required; without one this throws before
        // any request is built.
        val domainAbbreviation = country?.domainAbbreviation!!

        val androidId = CommonUtils.getAndroidId(context)
        val parameters = QueryAdShowRulesRequest(
            domainAbbreviation,
            isOnlyTuyaDevices,isUserBindDevice,
            androidId
        )

        // Nothing keeps this job, so a second refresh runs alongside the first instead of
        // replacing it.
        CoroutineScope(Dispatchers.IO).launch {
            requestAdShowRules(parameters)
        }
    }
}
