/*
 * Turns a stream link into an address on the HTTP proxy on this machine. The whole link is
 * URL-encoded into a single path segment after the port.
 */
package com.lorretec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The local stream proxy of force-TV links (p2p://, p3p://, p5p://, ..., mitv://): the force-TV client
 * on this machine plays such a link and serves its stream over HTTP at localhost:port; resolveUrl
 * gives the local address a player opens for the link.
 */
public final class StreamProxy {
    public static final StreamProxy instance = new StreamProxy();
    /**
     * Port the local proxy listens on. resolveUrl reads it on every call, so a change applies to
     * links resolved afterwards.
     */
    public int port = 9906;

    public String resolveUrl(String url) {
        try {
            return "http://localhost:" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so in practice this fallback to the raw link is not
            // reached.
            return url;
        }
    }
}
