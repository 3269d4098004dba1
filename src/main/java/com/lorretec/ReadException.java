/*
 * Signals an I/O failure with a message only.
 */
package com.lorretec;

import java.io.IOException;

public final class ReadException extends IOException {
    private static final long serialVersionUID = -4338378848813561757L;

    public ReadException(String message) {
        super(message);
    }
}
