package com.lorretec;

/**
 * Base type that ExtendedLoader extends; it declares no members.
 */
public interface BaseLoader {
}
