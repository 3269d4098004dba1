/*
 * A RuntimeException that holds only a message.
 */
package com.chaquo.python;

/** Stand-in for Chaquopy's PyException (Chaquopy is not served): a Python error, its message "Type: text". */
public class PyException extends RuntimeException {
    public PyException(String message) {
        super(message);
    }
}
