/*
 * Declares an interface with no methods, so implementing it adds only the type.
 */
package com.lorretec;

public interface Marker6 {
}
