/*
 * Adds a mutable name to a StringKeyed type that is also a ListEntry.
 */
package com.lorretec;

public final class SourceItem extends StringKeyed implements ListEntry {
    public String name;
}
