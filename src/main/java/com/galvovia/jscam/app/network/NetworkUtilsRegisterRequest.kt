/*
 * Sends the registration parameters through the service from createJsonService and returns the raw
 * response for a handler to check.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.RegisterResponse
import retrofit2.Response

suspend fun NetworkUtils.registerRequest(parameters: Map<String, String>): Response<RegisterResponse?> {
    val retrofitService = RetrofitServiceBuilder.createJsonService()
    return retrofitService.register(parameters)
}
