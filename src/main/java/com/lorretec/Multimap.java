/*
 * Declares a raw-typed map contract where put, remove and containsEntry take a key and value
 * together, get returns a collection per key, and putAll copies another Multimap.
 */
package com.lorretec;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface Multimap {
    Map asMap();

    void clear();

    boolean containsEntry(Object key, Object value);

    boolean containsKey(Object key);

    Collection entries();

    Collection get(Object key);

    boolean isEmpty();

    Set keySet();

    boolean put(Object key, Object value);

    boolean putAll(Multimap multimap);

    boolean remove(Object key, Object value);

    int size();

    Collection values();
}
