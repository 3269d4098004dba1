/*
 * Base for indexes that are filled in bulk by reset and queried by position with lookup;
 * subclasses decide how the search works.
 */
package com.lorretec;

import java.util.List;

/** Index of entries that each cover a range of positions: reset loads the entries, lookup finds one. */
public abstract class RangeIndex {
    public abstract RangeEntry lookup(int pos);

    public abstract void reset(List list);
}
