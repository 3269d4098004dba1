/*
 * Unchecked exception offering the four standard RuntimeException constructors: none, message,
 * message with cause, and cause.
 */
package com.lorretec;

public final class PluginException extends RuntimeException {
    public PluginException() {

    }

    public PluginException(String s) {
        super(s);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public PluginException(Throwable th) {
        super(th);
    }
}
