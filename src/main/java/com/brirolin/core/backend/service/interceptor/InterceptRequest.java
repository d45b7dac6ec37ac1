package com.brirolin.core.backend.service.interceptor;

/**
 * One request HttpLoggingInterceptor kept while its switch is on: when it was sent, what was sent (method, URL,
 * parameters, headers and the equivalent cURL command) and what came back.
 */
public class InterceptRequest {
    public String time;
    public String method;
    public String url;
    public String params;
    public String header;
    public String cURL;
    public int responseCode;
    public String responseContent;
}
