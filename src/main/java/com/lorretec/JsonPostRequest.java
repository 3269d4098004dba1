/*
 * Sends JSON text as the body of a POST request. Either upJson overload replaces the stored text,
 * and the last call wins. body() wraps whatever json holds when it is called, so the request is
 * empty until upJson runs.
 */
package com.lorretec;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A POST request whose body is JSON text (upJson). */
public class JsonPostRequest extends HttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public String json = "";

    public JsonPostRequest(String url) {
        super(url);
    }

    public JsonPostRequest upJson(JSONObject jsonObject) {
        // The object is turned into text right away, so later changes to jsonObject are not sent.
        this.json = jsonObject.toString();
        return this;
    }

    public JsonPostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    public RequestBody body() {
        return RequestBody.create(json, JSON);
    }
}
