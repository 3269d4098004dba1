/*
 * An IOException subtype with a fixed message; catching IOException also catches it.
 */
package com.lorretec;

import java.io.IOException;

/** Thrown by InputStreamDataReader when the stream ends before a value could be read. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
