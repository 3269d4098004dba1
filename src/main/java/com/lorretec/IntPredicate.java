/*
 * Declares one test that takes a primitive int and returns a boolean.
 */
package com.lorretec;

public interface IntPredicate {
    boolean test(int i);
}
