/*
 * Normalizes without checking the address; null passes through as null.
 */
package com.lorretec;

/** Picture addresses as sources give them, made loadable. */
public final class UrlHelper {
    private UrlHelper() {
    }

    /** Trims the address; a scheme-relative one ("//host/...") gets http. */
    public static String resolveUrl(String url) {
        if (url == null) return null;
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "http:" + trimmed : trimmed;
    }
}
