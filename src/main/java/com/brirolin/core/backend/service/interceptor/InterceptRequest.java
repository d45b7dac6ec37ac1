package com.brirolin.core.backend.service.interceptor;

/**
 * One HTTP exchange the logging interceptor kept for the debugging screens.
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
