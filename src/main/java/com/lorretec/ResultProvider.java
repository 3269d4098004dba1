/*
 * Declares a resettable source of an untyped result object.
 */
package com.lorretec;

public interface ResultProvider {
    void reset();

    Object getResult();
}
