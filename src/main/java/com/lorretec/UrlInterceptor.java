/*
 * A single static check, run before any loading, on the raw URL.
 */
package com.lorretec;

/**
 * Takes the play URLs that need no loader or parser: a pushed address ("push://" followed by the
 * address) plays as it is. Other URLs are left to the caller.
 */
public final class UrlInterceptor {
    private UrlInterceptor() {
    }

    /** True when the URL was taken; its address then goes to the callbacks. */
    public static boolean intercept(String url, VideoCallbacks callbacks) {
        if (url == null || !url.startsWith("push://")) {
            return false;
        }
        callbacks.onDirectPlay(url.substring("push://".length()));
        return true;
    }
}
