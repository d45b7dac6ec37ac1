package com.galvovia.jscam.app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Headers of the EDP (service discovery) call: a JSON body and no login token, since it runs before login.
 */
class EDPInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("Content-Type", "application/json").build())
    }
}
