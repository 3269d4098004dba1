/*
 * Throws IllegalStateException when expression is false, and builds the message only then:
 * template "got %s" with arg 5 gives "got 5".
 */
package com.lorretec;

import com.google.common.base.Strings;

/** State precondition with the argument before the template. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(Object arg, String template, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(Strings.lenientFormat(template, arg));
        }
    }
}
