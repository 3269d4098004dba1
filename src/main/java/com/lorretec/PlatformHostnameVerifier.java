/*
 * Sends every host name check to the verifier that HttpsURLConnection held as its default when
 * this class loaded, so TLS connections using it get that verifier's answer.
 */
package com.lorretec;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** Verifies host names as the platform's default verifier does. */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    /**
     * Read once at class load, so later changes to the platform default are not seen here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Returns the captured verifier's decision unchanged; nothing is added or cached here.
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
