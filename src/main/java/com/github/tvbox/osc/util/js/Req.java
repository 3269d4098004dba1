/*
 * Holds a request's options as Gson fills them from the script's JSON, with getters that supply
 * defaults for whatever is missing.
 */
package com.github.tvbox.osc.util.js;

import com.google.gson.Gson;

import java.util.Map;

/**
 * The options of one request a JS spider makes: method, headers, body (data: JSON text or form
 * fields, as postType says), timeout in ms, whether to follow redirects, and how the body comes
 * back (buffer 0 text in charset, 1 bytes, 2 Base64).
 */
public class Req {
    private String method;
    private Map<String, String> headers;
    private Object data;
    private String postType;
    private int timeout;
    /**
     * Gson builds Req through its no-argument constructor, so a missing redirect stays 1 and
     * redirects are followed; any other number turns them off.
     */
    private int redirect = 1;
    private int buffer;
    private String charset;

    public static Req objectFrom(String json) {
        Req req = new Gson().fromJson(json, Req.class);
        // Never returns null: when Gson yields null, an all-default Req is used.
        return req == null ? new Req() : req;
    }

    public String getMethod() {
        return method == null ? "get" : method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getData() {
        return data;
    }

    public String getPostType() {
        return postType == null ? "json" : postType;
    }

    public int getTimeout() {
        // Zero or a negative value means unset, giving 10000 ms.
        return timeout > 0 ? timeout : 10000;
    }

    public boolean isRedirect() {
        return redirect == 1;
    }

    public int getBuffer() {
        return buffer;
    }

    public String getCharset() {
        return charset == null || charset.isEmpty() ? "UTF-8" : charset;
    }
}
