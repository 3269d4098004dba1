package com.thegrizzlylabs.sardineandroid.impl;

import com.github.sardine.DavResource;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for sardine-android's OkHttpSardine (not served): a WebDAV client that hands on to
 * com.github.lookfirst:sardine (credentials, and the PROPFIND listing of a folder).
 */
public class OkHttpSardine {
    private Sardine sardine = SardineFactory.begin();

    public void setCredentials(String username, String password) {
        sardine = SardineFactory.begin(username, password);
    }

    /** The folder at url and its children (the folder itself first). */
    public List<DavResource> list(String url) throws IOException {
        return sardine.list(url);
    }
}
