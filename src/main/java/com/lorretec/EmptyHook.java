/*
 * Marker interface with no members, usable only as a type.
 */
package com.lorretec;

public interface EmptyHook {
}
