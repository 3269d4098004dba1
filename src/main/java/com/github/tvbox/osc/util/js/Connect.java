/*
 * Turns a spider's Req into an OkHttp call without sending it; the caller executes the call. The
 * client is derived from the app's client and takes the request's timeout and redirect rule. The
 * request gets the headers, plus a body for POST or PUT.
 */
package com.github.tvbox.osc.util.js;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.lorretec.HttpRequest;
import com.lorretec.RequestState;
import com.lorretec.SourceManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Makes the OkHttp call for one request of a JS spider, on the app's client. */
public final class Connect {
    public static Call to(String url, Req req) {
        // newBuilder keeps the app client's settings and connection pool, changing only this
        // call's timeout (10000 ms unless set) and its redirect rule.
        OkHttpClient.Builder clientBuilder = HttpRequest.client().newBuilder()
                .callTimeout(req.getTimeout(), TimeUnit.MILLISECONDS)
                .followRedirects(req.isRedirect());
        // A pushed config's own file (clan://localhost/ + its path on the storage) answers the call; nothing goes out.
        if (url.startsWith("clan://localhost/")) {
            File file = SourceManager.clanFile(url);
            url = "http://localhost" + url.substring(16);
            // The interceptor never calls proceed, so the file's bytes are the whole response;
            // when the path is not a file, the response is a 404 with an empty body.
            clientBuilder.addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(file.isFile() ? 200 : 404).message(file.getName())
                    .body(ResponseBody.create(file.isFile() ? FileIOUtils.readFile2BytesByStream(file) : new byte[0], null)).build());
        }
        OkHttpClient client = clientBuilder.build();
        Request.Builder builder = new Request.Builder().url(url);
        if (req.getHeaders() != null) {
            for (Map.Entry<String, String> header : req.getHeaders().entrySet()) builder.header(header.getKey(), header.getValue());
        }
        String method = req.getMethod().toUpperCase();
        // Only POST and PUT get a body; for any other method the builder keeps its default GET.
        if (method.equals("POST") || method.equals("PUT")) builder.method(method, body(req));
        RequestState.counter++;
        return client.newCall(builder.build());
    }

    private static RequestBody body(Req req) {
        Object data = req.getData();
        // Form data given as a map becomes encoded fields, with String.valueOf applied to keys and
        // values. Form data given as text is sent unchanged with the form content type. Anything
        // else is sent as JSON, and null data sends an empty body.
        if (req.getPostType().equals("form") && data instanceof Map) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<?, ?> field : ((Map<?, ?>) data).entrySet()) form.add(String.valueOf(field.getKey()), String.valueOf(field.getValue()));
            return form.build();
        }
        String text = data == null ? "" : data instanceof String ? (String) data : new Gson().toJson(data);
        return RequestBody.create(text, MediaType.parse(req.getPostType().equals("form") ? "application/x-www-form-urlencoded" : "application/json; charset=utf-8"));
    }
}
