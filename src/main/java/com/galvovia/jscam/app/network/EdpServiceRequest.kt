/*
 * Builds the EDP Retrofit service and suspends until its reply arrives, returning the raw
 * Response.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.network.bean.EDPResponse

import retrofit2.Response

internal suspend fun fetchEdpService(parameters: EDPRequest): Response<EDPResponse> =
    RetrofitServiceBuilder.createEDPService().getEDPService(parameters)
