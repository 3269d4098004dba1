/*
 * Holds a map reference for serialization. Through readResolve, deserialization yields that map's
 * entry set instead of this holder object.
 */
package com.lorretec;

import java.io.Serializable;

public final class SerializedMapView implements Serializable {
	private static final long serialVersionUID = 0L;
    final ImmutableMapBase map;
    public SerializedMapView(final ImmutableMapBase map) {
        this.map = map;
    }
    public final Object readResolve() {
      return this.map.entrySet();
    }
}
