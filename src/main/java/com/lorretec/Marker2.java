/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.lorretec;

public interface Marker2 {
}
