/*
 * Stores an element's attributes in two parallel arrays that grow by doubling, and writes the
 * visible ones out as HTML. Index i of keys and index i of values always belong together. Only the
 * first size slots are in use.
 */
package com.lorretec;

import java.io.IOException;
import java.util.Arrays;

/**
 * An element's attributes as parallel key and value arrays. Keys starting with '/' are internal
 * (such as source ranges): they are kept on the node but never written out.
 */
public final class AttributeList {
    private static final char INTERNAL_PREFIX = '/';

    public int size;
    public String[] keys = new String[2];
    public Object[] values = new Object[2];

    public static boolean isInternal(String key) {
        // A lone "/" is not internal: the key needs at least one character after the prefix.
        return key != null && key.length() > 1 && key.charAt(0) == INTERNAL_PREFIX;
    }

    public static String toInternal(String key) {
        // For example, toInternal("range") gives "/range".
        return INTERNAL_PREFIX + key;
    }

    public int indexOfKey(String key) {
        for (int i = 0; i < size; i++) {
            // key must not be null, because equals is called on it. Null slots in keys simply
            // compare as unequal.
            if (key.equals(keys[i])) return i;
        }
        return -1;
    }

    public AttributeList add(Object value, String key) {
        if (size == keys.length) {
            // Capacity goes 2, 4, 8 and so on. Both arrays grow together so they stay parallel.
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        size++;
        return this;
    }

    public AttributeList copy() {
        AttributeList copy = new AttributeList();
        copy.size = size;
        copy.keys = keys.clone();
        // The arrays are cloned, so adding to the copy leaves this list alone. The value objects
        // themselves are shared by both lists.
        copy.values = values.clone();
        return copy;
    }

    /** Writes each non-internal attribute as ` key="value"` (a key alone when it has no value). */
    public void html(Appendable accum, OutputSettings out) throws IOException {
        for (int i = 0; i < size; i++) {
            if (isInternal(keys[i])) continue;
            accum.append(' ').append(keys[i]);
            if (values[i] != null) {
                accum.append("=\"");
                // Values that are written out must be Strings, because of this cast.
                Serializer.escape(accum, (String) values[i], out, true, false, false, false);
                accum.append('"');
            }
        }
    }
}
