/*
 * Reduces a finished Retrofit refresh-token response to one call of block, passing the body's
 * RefreshToken data on HTTP success with status 200 and a null token in every other case.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.RefreshToken
import com.galvovia.jscam.app.network.bean.RefreshTokenResponse
import retrofit2.Response

class RefreshTokenCallback(
    private val response: Response<RefreshTokenResponse>,
    private val block: (success: Boolean, msg: String?, refreshToken: RefreshToken?) -> Unit
) {
    fun run() {
        if (response.isSuccessful) {
            // A null body gives a null status, so block gets a null message and a null token.
            if (response.body()?.status == 200) {
                Log.d("NetworkUtils", "refreshToken: success = ${response.body()?.data}")
                block.invoke(true, null, response.body()?.data)
            } else {
                Log.d("NetworkUtils", "refreshToken: error msg = ${response.body()?.msg}")
                block.invoke(false, response.body()?.msg, null)
            }
        } else {
            // The error body text is only logged; block gets neither message nor token.
            Log.d("NetworkUtils", "refreshToken: error = ${response.errorBody()?.string()}")
            block.invoke(false, null, null)
        }
    }
}
