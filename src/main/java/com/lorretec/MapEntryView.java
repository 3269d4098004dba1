/*
 * Map entry tied to one key of a CompactMap that reads and writes through the map instead of
 * holding its own value. It caches the key's slot index; once the map has switched to a delegate
 * Map, all access goes to that map instead.
 */
package com.lorretec;

import java.util.Map;

public final class MapEntryView extends AbstractMapEntry {
    public final Object key;
    public int index;
    public final CompactMap map;

    public MapEntryView(CompactMap map, int index) {
        this.map = map;
        this.key = CompactMap._access$100(map, index);
        this.index = index;
    }

    /**
     * The cached index is reused only if it is in range and its slot still holds this key;
     * otherwise indexOf searches again, since removals can move or drop the entry.
     */
    public final void refreshIndex() {
        int i = this.index;
        if (i == -1 || i >= this.map.size() || !AppUtils.equalsNullSafe(this.key, CompactMap._access$100(this.map, this.index))) {
            this.index = this.map.indexOf(this.key);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        Map<Object, Object> delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            return null;
        }
        return CompactMap._access$600(this.map, i);
    }

    @Override
    public final Object setValue(Object value) {
        Map<Object, Object> delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.put(this.key, value);
        }
        refreshIndex();
        int i = this.index;
        // The key is no longer in the map, so put adds it back and there is no old value to
        // return.
        if (i == -1) {
            this.map.put(this.key, value);
            return null;
        }
        Object oldValue = CompactMap._access$600(this.map, i);
        CompactMap._access$1300(this.map, this.index, value);
        return oldValue;
    }
}
