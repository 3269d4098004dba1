/*
 * Serializable interface holding two marker strings, "*" and "+", named for any value and any
 * non-null value.
 */
package com.lorretec;

import java.io.Serializable;

public interface MatcherMarkers extends Serializable {
    String ANY_MARKER = "*";
    String ANY_NON_NULL_MARKER = "+";
}
