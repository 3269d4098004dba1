/*
 * Two static helpers: one joins header values with a comma and a space, the other runs a listener
 * only when it is a Runnable.
 */
package com.lorretec;

import java.util.List;

/**
 * Two unrelated static helpers: the values of a header joined, and a visibility listener told of a change.
 */
public final class ToastUtil2 {
    /** Joins the values of one header as HTTP lists them: "a, b". */
    public static String joinValues(List<String> values) {
        // An empty list gives an empty string, and ["gzip", "br"] gives "gzip, br".
        return String.join(", ", values);
    }

    /** Tells a visibility listener (a Runnable, if one is set) that a child's visibility changed. */
    public static void notifyChange(Object listener) {
        // Any other object, null included, is ignored.
        if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }
}
