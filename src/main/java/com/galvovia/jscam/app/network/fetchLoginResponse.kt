package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.RegisterResponse

import retrofit2.Response

// 封装后的网络请求调用
internal suspend fun fetchLoginResponse(parameters: Map<String, String>): Response<RegisterResponse> =
    RetrofitServiceBuilder.createJsonService().login(parameters)
