/*
 * Declares nothing beyond BaseLoader; it names that contract as a distinct type.
 */
package com.lorretec;

public interface ExtendedLoader extends BaseLoader {
}
