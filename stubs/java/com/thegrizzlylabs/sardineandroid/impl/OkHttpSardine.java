package com.thegrizzlylabs.sardineandroid.impl;

import com.github.sardine.DavResource;
import com.github.sardine.model.Multistatus;
import com.github.sardine.model.Response;
import com.github.sardine.util.SardineUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for sardine-android's OkHttpSardine (not served): a WebDAV client on OkHttp (PROPFIND,
 * depth 1, basic credentials) that hands the answer on to com.github.lookfirst:sardine, which reads
 * the multistatus into its DavResources. (Sardine's own Apache HttpClient transport clashes with
 * Android's bundled org.apache.http, so only its model is used.)
 */
public class OkHttpSardine {
    private final OkHttpClient client = new OkHttpClient();
    private String credentials;

    public void setCredentials(String username, String password) {
        credentials = Credentials.basic(username, password);
    }

    /** The folder at url and its children (the folder itself first). */
    public List<DavResource> list(String url) throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>";
        Request.Builder request = new Request.Builder().url(url).header("Depth", "1")
                .method("PROPFIND", RequestBody.create(body, MediaType.parse("text/xml; charset=utf-8")));
        if (credentials != null) request.header("Authorization", credentials);
        try (okhttp3.Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("PROPFIND " + url + ": " + response.code());
            List<DavResource> resources = new ArrayList<>();
            try (InputStream in = response.body().byteStream()) {
                Multistatus multistatus = SardineUtil.unmarshal(in);
                for (Response r : multistatus.getResponse()) {
                    resources.add(new DavResource(r));
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            return resources;
        }
    }
}
