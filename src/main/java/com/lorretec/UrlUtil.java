/*
 * One static rewrite of parser addresses.
 */
package com.lorretec;

/** Play addresses as parsers give them: a scheme-less "//host/..." address gets http. */
public final class UrlUtil {
    private UrlUtil() {
    }

    public static String fixUrl(String url) {
        // url must not be null, and nothing is trimmed, so " //host" is returned unchanged.
        return url.startsWith("//") ? "http:" + url : url;
    }
}
