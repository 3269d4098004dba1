/*
 * Holds the caller's list reference, uncopied, in one final public field.
 */
package com.lorretec;

import java.util.List;

public final class ItemList {

    public final List items;

    public ItemList(List items) {
        this.items = items;
    }
}
