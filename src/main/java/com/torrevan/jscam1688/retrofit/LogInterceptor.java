/*
 * Writes two debug lines per call under TAG. The first gives the method and URL before the request
 * goes on, and the second gives the reply code, URL and elapsed milliseconds after it returns.
 */
package com.torrevan.jscam1688.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the legacy services with its reply code and time taken.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        // If proceed throws, only the first line is logged and the exception passes on.
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
