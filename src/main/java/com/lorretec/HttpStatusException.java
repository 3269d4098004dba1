/*
 * Reports a failed HTTP request as an IOException that carries the status code. Every constructor
 * funnels into the three-argument one, which appends the code to the message. The message-only
 * form records UNKNOWN (-1).
 */
package com.lorretec;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public static final int UNKNOWN = -1;

    private static final long serialVersionUID = 1;
    private final int statusCode;

    public HttpStatusException(int statusCode) {
        this("Http request failed", statusCode);
    }

    @Deprecated
    public HttpStatusException(String message) {
        this(message, UNKNOWN);
    }

    public HttpStatusException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpStatusException(String message, int statusCode, @Nullable Throwable cause) {
        // For example, code 404 with the default message gives "Http request failed, status code:
        // 404".
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
