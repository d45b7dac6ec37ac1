/*
 * Fetches the EDP service settings through NetworkUtils.getEDPService and persists them with
 * MMKVUtils only when the callback reports success with non-null data; failures are just logged.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.EDPData
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.utils.MMKVUtils

class SaveEdpServiceAction(private val parameters: EDPRequest) {
    suspend operator fun invoke() {
        // 获取 EDP 服务相关参数
        val getEDPServiceSuccessCallback: (Boolean, String?, EDPData?) -> Unit = { success, msg, data ->
            Log.d("NetworkUtils", "getEDPService: success = $success, msg = $msg, data = $data")
            // 接口返回成功时保存 EDP 服务相关数据
            if (success && data != null) {
                // 保存数据
                MMKVUtils.saveEDPService(data)
            }
        }
        // invoke returns nothing, so the fetched data reaches the rest of the app only through
        // what gets saved.
        NetworkUtils.getEDPService(parameters, getEDPServiceSuccessCallback)
    }
}
