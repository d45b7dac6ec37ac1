/*
 * Builds Retrofit ApiService clients for three backends, each on a fresh OkHttpClient with one
 * interceptor and Gson for JSON bodies; only the base URL and the interceptor differ between them.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.utils.MMKVUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitServiceBuilder {
    private const val BASE_URL_PRODUCTION = "https://api.camvendor.example"
    private const val BASE_URL_TEST = "http://test.api.camvendor.example"

    /**
     * The base URL is read from MMKVUtils on every call, so a newly stored URL applies to services
     * built afterwards.
     */
    fun createJsonService(isProduction: Boolean = true): ApiService {
        val baseUrl = MMKVUtils.getApiUrl()
        Log.d("RetrofitServiceBuilder", "createJsonService: baseUrl = $baseUrl")
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())

            .client(OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor("application/json"))
                .build())
            .build().create(ApiService::class.java)
    }
    
    /**
     * The base URL comes from the app.tts.url system property, or the fixed partner host when that
     * property is unset.
     */
    fun createFormUrlEncodedService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("app.tts.url") ?: "https://ai.partner.example")
            .addConverterFactory(GsonConverterFactory.create())

            .client(OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor("application/x-www-form-urlencoded"))
                .build())
            .build().create(ApiService::class.java)
    }

    /**
     * Same pattern using app.edp.url, with EDPInterceptor supplying the headers.
     */
    fun createEDPService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("app.edp.url") ?: "https://edp-service.camvendor.example:8343")
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder()
                .addInterceptor(EDPInterceptor())
                .build())
            .build().create(ApiService::class.java)
    }
}
