/*
 * An NthSelector fixed to the arguments 0, 1, 2 that prints itself as :last-of-type.
 */
package com.lorretec;

public final class LastOfTypeSelector extends NthSelector {
    public LastOfTypeSelector() {
        super(0, 1, 2);
    }

    @Override public final String toString() {
        return ":last-of-type";
    }
}
