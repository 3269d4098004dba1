package com.lorretec;

/**
 * Position of the current event in a source document.
 */
public interface SourceLocator
{
    /**
     * Returns the line number of the current position.
     */
    public int getLineNumber();

    /**
     * Returns the column number of the current position.
     */
    public int getColumnNumber();
}
