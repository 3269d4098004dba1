/*
 * A static volatile string, so a value written on one thread is seen by polls on others.
 */
package com.lorretec;

/** The answer of the running JSON parse ("" until it arrives), which ParseRetryTask polls. */
public final class ParseResultHolder {
    private static volatile String result = "";

    private ParseResultHolder() {
    }

    public static String getResult() {
        return result;
    }

    public static void setResult(String value) {
        // Null is stored as the empty string, so getResult never returns null.
        result = value == null ? "" : value;
    }
}
