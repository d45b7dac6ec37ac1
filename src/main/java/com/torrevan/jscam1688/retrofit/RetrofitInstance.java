/*
 * Holds one shared Retrofit instance. init must run before get, since get returns a static field
 * that is null until then. Each init call builds a new OkHttp client and replaces the previous
 * instance.
 */
package com.torrevan.jscam1688.retrofit;

import com.galvovia.jscam.app.utils.MMKVUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstance {
    private static final String sHost = "https://api.vendor.example:8080";
    private static Retrofit retrofit;

    public static void init() {
        // Application interceptors run in the order added, so LogInterceptor sees each request
        // before BasicAuthInterceptor does.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new BasicAuthInterceptor("YOUR_API_USER", "YOUR_API_PASSWORD")).build();
        // The base URL is read from MMKVUtils only when init runs, so a later change takes effect
        // only after another init.
        retrofit = new Retrofit.Builder().baseUrl(MMKVUtils.getApiUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit get() {
        return retrofit;
    }
}
