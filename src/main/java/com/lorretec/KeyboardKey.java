/*
 * Holds the text of one key. getItemType always returns 1, which lets lists of ItemTyped items
 * tell this kind apart.
 */
package com.lorretec;

/** A key of the search screen's on-screen keyboard: the text it types (type 1, item_keyboard). */
public final class KeyboardKey implements ItemTyped {
    public final String name;

    public KeyboardKey(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
