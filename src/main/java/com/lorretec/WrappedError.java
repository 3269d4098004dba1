/*
 * Error that can wrap an Exception along with an optional message. getMessage returns its own
 * message first, then the nested exception's message, then the nested exception's class text. It
 * returns null when there is no message and no nested exception.
 */
package com.lorretec;

public final class WrappedError extends Error
{
    /**
     * Not passed as the Throwable cause, so getCause and standard stack traces do not show it.
     */
    Exception nested;

    public WrappedError()
    {
    }

    public WrappedError(Exception innerEx)
    {
        nested = innerEx;
    }

    public WrappedError(Exception innerEx, String message)
    {
        super(message);
        nested = innerEx;
    }

    public WrappedError(String message)
    {
        super(message);
    }

    public WrappedError(String message, Exception innerEx)
    {
        super(message);
        nested = innerEx;
    }

    public Exception getException()
    {
        return nested;
    }

    @Override
    public String getMessage()
    {
        String s = super.getMessage();
        if (s != null)
        {
            return s;
        }
        if (nested != null)
        {
            s = nested.getMessage();
            if (s == null)
            {
                // Falls back to the class, which prints as the word class followed by the full
                // name, for example class java.io.IOException.
                return nested.getClass().toString();
            }
        }
        return s;
    }
}
