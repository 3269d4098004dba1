/*
 * An unchecked Android runtime exception for the app that carries only a message string.
 */
package com.lorretec;

import android.util.AndroidRuntimeException;

// 应用运行时异常
public final class AppRuntimeException extends AndroidRuntimeException {
    public AppRuntimeException(String s) {
        super(s);
    }
}
