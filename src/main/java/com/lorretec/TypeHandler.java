package com.lorretec;

/**
 * A handler bound to a class (TypeBinding); it declares no members.
 */
public interface TypeHandler {
}
