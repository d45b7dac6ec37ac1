/*
 * Logs each OkHttp exchange that passes through the interceptor and can keep a record of it in
 * memory. intercept builds three texts from one request: a readable log of method, headers, body
 * and response; a curl-style header fragment; and a raw header list. It then proceeds with the
 * chain and reads a copy of the response body. The log goes to TGLog, Base64-encoded when encrypt
 * is set. When enableCache is on, a filled InterceptRequest is put at the front of the shared
 * interceptRequests list; init loads that switch from preferences and updateSwitch changes it and
 * stores it.
 */
package com.brirolin.core.backend.service.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.brirolin.base.toolkit.PreferenceUtil;
import com.tg.appcommon.android.TGLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLoggingInterceptor implements Interceptor {
    /**
     * Gates collection into interceptRequests; init and updateSwitch read and write it under the
     * "http_intercept_switch" preference key.
     */
    public static boolean enableCache = false;
    public static boolean enableLogging = true;
    /**
     * When true, the log text and the curl header fragment are written Base64-encoded, and no curl
     * command is built, so cached records get an empty cURL.
     */
    public static boolean encrypt = false;

    /**
     * Shared across threads; each record is inserted at index 0, so the list runs from newest to
     * oldest.
     */
    public static final List<InterceptRequest> interceptRequests = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context) {
        enableCache = PreferenceUtil.getBoolean(context, "http_intercept_switch", false);
    }

    public static void updateSwitch(Context context, boolean enable) {
        enableCache = enable;
        PreferenceUtil.setBoolean(context, "http_intercept_switch", enableCache);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String plain = "";

        String url = request.url().toString();
        // Login, signup and password URLs are passed on before any header or body is read, so
        // their contents never reach the log or the cache.
        if( url.endsWith("v2/user/login") ||url.endsWith("v2/user/signup") || url.contains("v2/user/pwd")) {
            TGLog.i("_HTTP_INTERCEPT_", "[intercept] url ========== " + url);
            TGLog.i("_HTTP_INTERCEPT_", "[intercept]  |__ for user data safety, skip.");
            return chain.proceed(request);
        }

        StringBuilder log = new StringBuilder();
        StringBuilder headLog = new StringBuilder();
        StringBuilder params = new StringBuilder();

        headLog.append(" -X ").append(request.method());

        log.append("    [method] ").append(request.method()).append("\n");

        // Set once any header has a value; below, it decides whether a default Content-Type is
        // added to the curl fragment.
        boolean checkHeader = false;
        try {
            if (request.headers() != null) {
                Map map = request.headers().toMultimap();
                for (Object key : map.keySet()) {
                    if (map.get(key) != null) {
                        checkHeader = true;
                        // Authorization and Cookie values show as masked in the log and curl
                        // fragment, e.g. -H "Authorization: ***", while params, which becomes the
                        // cached header text, keeps each value as sent.
                        boolean sensitive = "authorization".equalsIgnoreCase(String.valueOf(key))
                                || "cookie".equalsIgnoreCase(String.valueOf(key));
                        log.append("    [header] ")
                                .append(String.valueOf(key)).append(" --> ")
                                .append(sensitive ? "[***]" : String.valueOf(map.get(key)))
                                .append("\n");

                        for (String value : (List<String>)map.get(key)) {
                            headLog.append(" -H \"").append(key).append(": ").append(sensitive ? "***" : value).append("\"").append(" ");
                            params.append(key).append(": ").append(value).append("\n");
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            //nothing
        }

        // For a POST with no headers, the curl fragment gets a JSON Content-Type, so the generated
        // command still declares a body type.
        if (!checkHeader && request.method().equals("POST")) {
            if (!headLog.toString().toLowerCase().contains("content-type")) {
                headLog.append(" -H \"Content-Type: application/json\" ");
            }
        }

        String request_params = "";
        try {
            if (request.method().equals("POST") || request.method().equals("PATCH")) {
                if (request.body() != null) {
                    RequestBody requestBody = request.body();
                    // The body is copied into a separate Buffer, and the original RequestBody is
                    // still what chain.proceed sends below.
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);

                    Charset charset = StandardCharsets.UTF_8;
                    MediaType contentType = requestBody.contentType();
                    // Takes the charset named in the content type, or UTF-8 when it names none.
                    charset = contentType.charset(charset);

                    // Binary bodies log only their length; other bodies are decoded,
                    // pretty-printed and kept in plain for the curl command and the cache.
                    if (contentType.toString().equals("application/octet-stream")) {
                        log.append("    [request] contentLength = " + requestBody.contentLength()).append("\n");
                    } else {
                        request_params = buffer.readString(charset);
                        plain = request_params;
                        log.append("    [request] params = " + formatJson(request_params)).append("\n");
                    }
                }
            }
        } catch (Throwable tr) {
            request_params = "";
        }

        String response_content = "";
        int response_code = 0;
        // Proceeding sits outside any try, so a network IOException reaches the caller; only the
        // inspection of the response is guarded.
        Response response = chain.proceed(request);
        try {
            String mime = "";
            if (response != null && response.body() != null && response.body().contentType() != null) {
                mime = response.body().contentType().toString();
            }

            // A missing body or content type leaves mime empty, which still counts as loggable;
            // only application/octet-stream responses are skipped, and their response_code stays
            // 0.
            if (!mime.equals("application/octet-stream")) {
                response_code = response.code();
                log.append("    [response] code = " + response.code()).append("\n");

                if (!TextUtils.isEmpty(response.message()))
                    log.append("    [response] msg = " + response.message()).append("\n");

                ResponseBody responseBody = response.body();
                BufferedSource source = response.body().source();
                // Asking for Long.MAX_VALUE makes the source buffer the whole body; reading a
                // clone of that buffer leaves the original bytes unread for whoever consumes the
                // returned response.
                source.request(Long.MAX_VALUE);

                Buffer buffer = source.getBuffer();
                Buffer clone = buffer.clone();


                Charset charset = responseBody.contentType() != null ? responseBody.contentType().charset() : null;
                if( charset == null ) {
                    // Unlike the request side, a missing response charset falls back to the
                    // platform default, not UTF-8.
                    charset = Charset.defaultCharset();
                }

                response_content = clone.readString(charset);

                log.append("    [response] body = " + formatJson(response_content)).append("\n");
            } else {
                log.append("    [response] NULL OR IGNORED").append("\n");
            }
        } catch (Throwable tr) {
            // A read failure is noted in the log and the body text is cleared, so a cached record
            // is still stored, with an empty response.
            log.append("    [response] parsing data error = " + tr.getMessage()).append("\n");
            response_content = "";
        }

        //log
        StringBuilder logSb = log;
        String cURL = "";
        try {
            // URLs ending in exception_report or /stats are excluded here and again from caching
            // below.
            if (enableLogging && !url.endsWith("exception_report") && !url.endsWith("/stats")) {
                logSb = log;
                if (!encrypt) {
                    cURL = buildCurlCommand(url, headLog.toString(), formatJson(plain));
                    TGLog.i("_HTTP_INTERCEPT_", "url ========== " + url + "\n" + logSb.toString(), false);
                    TGLog.i("_HTTP_INTERCEPT_", "cURL: " + cURL, false);
                } else {
                    // Base64.DEFAULT wraps the encoded text into multiple lines.
                    logSb = new StringBuilder(Base64.encodeToString(logSb.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
                    String paramSb = Base64.encodeToString(headLog.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    TGLog.i("_HTTP_INTERCEPT_", "url ========== " + url + "\n" + logSb.toString(), false);
                    TGLog.i("_HTTP_INTERCEPT_", "cURL: " + paramSb, false);
                }
            }
        } catch (Throwable tr) {
            //nothing
        }

        if (enableCache && !url.endsWith("exception_report") && !url.endsWith("/stats")) {
            InterceptRequest interceptRequest = new InterceptRequest();
            interceptRequest.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()));
            interceptRequest.method = request.method();
            interceptRequest.url = url;
            interceptRequest.params = formatJson(plain);
            interceptRequest.header = params.toString();
            interceptRequest.cURL = cURL;
            interceptRequest.responseCode = response_code;
            interceptRequest.responseContent = formatJson(response_content);

            interceptRequests.add(0, interceptRequest);
        }

        return response;
    }

    // curl
    public static String buildCurlCommand(String url, String headers, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append("curl ");
        sb.append(headers);
        // A null or empty params, or the literal text "null", leaves out --data-binary, so the
        // command has only headers and URL.
        if( params == null || params.isEmpty() || params.equals("null") ) {

        } else {
            // Removes each line break together with the whitespace around it, joining
            // pretty-printed JSON into one line before quotes are escaped.
            Pattern p = Pattern.compile("\\s*[\r\n]\\s*");
            Matcher m = p.matcher(params);
            String strParams = m.replaceAll("");
            sb.append("  --data-binary \"").append(strParams.replace("\"", "\\\"")).append("\"");
        }
        sb.append("  --compressed ");
        sb.append("\"").append(url).append("\"");
        return sb.toString();
    }

    /**
     *  Pretty-prints JSON; returns the input unchanged if it cannot be parsed.
     */
    public static String formatJson(String json) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            // WriteMapNullValue keeps keys that have null values, so the pretty-printed text shows
            // every field that was parsed.
            return JSON.toJSONString(jsonObject,
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat);
        } catch (Throwable tr) {
            return json;
        }
    }
}
