/*
 * A read-only view of one chain entry; the chain is walked through getNext until it runs out.
 */
package com.lorretec;

/** An entry of a hash map's bucket chain: key, hash index, value and the next entry of the chain. */
public interface HashEntry {
    int getIndex();

    Object getKey();

    HashEntry getNext();

    Object getValue();
}
