/*
 * Reduces a finished Retrofit response for the VIP package request to one call of block, passing
 * true and no message only on HTTP success with body status 200.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

class ReceiveVipPackageCallback(
    private val response: Response<CommonResponse>,
    private val block: (success: Boolean, msg: String?) -> Unit
) {
    fun run() {
        if (response.isSuccessful) {
            // A null body gives a null status, so it fails with a null message.
            if (response.body()?.status == 200) {
                Log.d("NetworkUtils", "receiveVipPackage: success = ${response.body()?.data}")
                block.invoke(true, null)
            } else {
                Log.d("NetworkUtils", "receiveVipPackage: error msg = ${response.body()?.msg}")
                block.invoke(false, response.body()?.msg)
            }
        } else {
            Log.d("NetworkUtils", "receiveVipPackage: error = ${response.errorBody()?.string()}")
            block.invoke(false, null)
        }
    }
}
