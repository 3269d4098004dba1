/*
 * Declares no methods or constants; implementing it adds only the type.
 */
package com.lorretec;

public interface Marker5 {
}
