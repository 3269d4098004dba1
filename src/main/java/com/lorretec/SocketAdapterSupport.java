/*
 * Fixed answers for a socket adapter: each method passes the SSL socket factory to
 * BitmapUtils2.checkNotNull under its parameter name, ignores the adapter, then reports no support
 * or returns no trust manager.
 */
package com.lorretec;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.SocketAdapter;

public abstract class SocketAdapterSupport {
    public static boolean isSupported(SocketAdapter adapter, SSLSocketFactory sslSocketFactory) {
        BitmapUtils2.checkNotNull(sslSocketFactory, "sslSocketFactory");
        return false;
    }

    public static X509TrustManager trustManager(SocketAdapter adapter, SSLSocketFactory sslSocketFactory) {
        BitmapUtils2.checkNotNull(sslSocketFactory, "sslSocketFactory");
        return null;
    }
}
