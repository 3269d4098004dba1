/*
 * Declares buffer, int and short reads plus a skip, each of which may throw IOException.
 */
package com.lorretec;

import java.io.IOException;

public interface StreamReader {
    int read(byte[] buffer, int i) throws IOException;

    int readInt() throws IOException;

    short readShort() throws IOException;

    long skip(long j) throws IOException;
}
