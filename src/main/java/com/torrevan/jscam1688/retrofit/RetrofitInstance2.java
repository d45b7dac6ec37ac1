package com.torrevan.jscam1688.retrofit;

import retrofit2.Retrofit;

/**
 * The Retrofit of the legacy services (payment, SIM, cloud storage): the one RetrofitInstance builds, built on first
 * use.
 */
public class RetrofitInstance2 {
    public static synchronized Retrofit get() {
        if (RetrofitInstance.get() == null) {
            RetrofitInstance.init();
        }
        return RetrofitInstance.get();
    }
}
