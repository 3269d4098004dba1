/*
 * Pairs a named Reader with a line and column position, both starting at 1.
 */
package com.lorretec;

import java.io.Reader;

public final class SourceReader {
    public int column = 1;
    public int line = 1;
    public final String name;
    public final Reader reader;

    public SourceReader(String name, Reader reader) {
        this.name = name;
        this.reader = reader;
    }
}
