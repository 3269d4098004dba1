/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.lorretec;

public interface Callback2 {
    void notifyDone();
}
