/*
 * Holds the values a filter checks against. load rebuilds them from a List, keeping only the first
 * of any equal values.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** A danmaku filter over a blacklist of values. */
public abstract class ListMatcher extends BaseAttribute {
    public final ArrayList items = new ArrayList();

    /** Replaces the list with the given one's values, without duplicates; null empties it. */
    @Override
    public void load(Object data) {
        this.items.clear();
        if (data != null) {
            // For example, a list of a, b, a loads as a, b. Data that is not a List throws
            // ClassCastException.
            for (Object value : (List) data) {
                if (!this.items.contains(value)) {
                    this.items.add(value);
                }
            }
        }
    }
}
