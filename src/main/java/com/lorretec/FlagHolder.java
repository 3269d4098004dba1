/*
 * Mutable boolean holder that starts false, with no synchronization around reads or writes.
 */
package com.lorretec;

public final class FlagHolder {
    public boolean flag = false;
}
