package com.lorretec;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    /**
     * Used as the status code when none is given, as by the message-only constructor.
     */
    public static final int UNKNOWN = -1;

    private static final long serialVersionUID = 1;
    private final int statusCode;

    public HttpStatusException(int i) {
        this("Http request failed", i);
    }

    @Deprecated
    public HttpStatusException(String str) {
        this(str, -1);
    }

    public HttpStatusException(String str, int i) {
        this(str, i, null);
    }

    public HttpStatusException(String str, int i, @Nullable Throwable th) {
        // The code is appended to the message, e.g. "Http request failed, status code: 404".
        super(str + ", status code: " + i, th);
        this.statusCode = i;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
