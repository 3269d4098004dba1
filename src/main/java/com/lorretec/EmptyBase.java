/*
 * Declares no members; it serves only as an abstract supertype.
 */
package com.lorretec;

public abstract class EmptyBase {
}
