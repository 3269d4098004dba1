/*
 * Serial form that flattens a map into parallel key and value arrays. On reading, a subclass picks
 * the builder, each pair is replayed through put, and the map is rebuilt.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Map;

/** Serial form of a read-only map: its keys and values, rebuilt through makeBuilder on reading. */
public abstract class ImmutableMapSerializedForm implements Serializable {
    private static final long serialVersionUID = 0;
    private final Object[] keys;
    private final Object[] values;

    public ImmutableMapSerializedForm(ImmutableMapBase map) {
        this.keys = new Object[map.size()];
        this.values = new Object[map.size()];
        int i = 0;
        // Index i keeps keys[i] and values[i] paired in entry-set order.
        for (Object object : map.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            this.keys[i] = entry.getKey();
            this.values[i] = entry.getValue();
            i++;
        }
    }

    public abstract ImmutableMapBuilder makeBuilder(int size);

    public final Object readResolve() {
        // The builder is sized to the pair count, and put rechecks each key and value for null.
        ImmutableMapBuilder builder = makeBuilder(this.keys.length);
        for (int i = 0; i < this.keys.length; i++) {
            builder.put(this.keys[i], this.values[i]);
        }
        return builder.build();
    }
}
