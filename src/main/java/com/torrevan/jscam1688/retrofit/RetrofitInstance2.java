package com.torrevan.jscam1688.retrofit;

import com.galvovia.jscam.app.utils.MMKVUtils;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * The Retrofit of the legacy services (payment, SIM, cloud storage): the one RetrofitInstance builds, built again when
 * the API address has changed since (the EDP reply names it after the start).
 */
public class RetrofitInstance2 {
    public static synchronized Retrofit get() {
        Retrofit retrofit = RetrofitInstance.get();
        if (retrofit == null || !retrofit.baseUrl().equals(HttpUrl.get(MMKVUtils.getApiUrl()))) {
            RetrofitInstance.init();
        }
        return RetrofitInstance.get();
    }
}
