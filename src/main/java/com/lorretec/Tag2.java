/*
 * Declares an empty interface with no methods; implementing it only adds the type.
 */
package com.lorretec;

public interface Tag2 {
}
