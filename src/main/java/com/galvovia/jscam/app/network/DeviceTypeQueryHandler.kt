/*
 * Converts a Retrofit device type query response into one callback call, turning the body's data
 * into a map of strings on success. Note that the callback takes the map before the message.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

class DeviceTypeQueryHandler(
    private val httpResponse: Response<CommonResponse>,
    private val block: (isSuccess: Boolean, typeMap: Map<String, String>?, msg: String?) -> Unit
) {

    fun run() {
        if (httpResponse.isSuccessful) {
            val response = httpResponse.body()
            if (response != null && response.status == 200) {
                val dataMap = response.data
                // Each value becomes text through toString, so a value of 3 becomes "3". Null data
                // gives an empty map rather than null, so a success always carries a map.
                val result = dataMap?.mapValues {
                    it.value.toString()
                } ?: mapOf()
                Log.d("NetworkUtils", "queryDeviceType: success = $result")
                block.invoke(true, result, null)
            } else {
                Log.d("NetworkUtils", "queryDeviceType: error msg = ${response?.msg}")
                block.invoke(false, null, response?.msg)
            }
        } else {
            // Non-2xx replies are only logged here and pass neither map nor message.
            Log.d("NetworkUtils", "queryDeviceType: error = ${httpResponse.errorBody()?.string()}")
            block.invoke(false, null, null)
        }
    }
}
