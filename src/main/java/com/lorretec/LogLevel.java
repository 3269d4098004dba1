/*
 * Log levels i, d, w, e and v, passed as the level argument of LogHelper.log.
 */
package com.lorretec;

public enum LogLevel {
    i,
    d,
    w,
    e,
    v;

    LogLevel() {
    }
}
