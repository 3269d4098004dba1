/*
 * Gives each entry the int key that a registry stores it under.
 */
package com.lorretec;

/** An entry stored under an int key in a KeyedRegistry. */
public interface KeyedEntry {
    int getKey();
}
