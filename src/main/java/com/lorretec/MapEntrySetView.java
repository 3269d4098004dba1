/*
 * An immutable entry-set view backed by the map that map() returns. Size, hash code, the
 * partial-view flag and hash speed all come from that map, and membership is answered by one key
 * lookup. Serialization writes a SerializedMapView of the map instead of this view.
 */
package com.lorretec;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Map;

public abstract class MapEntrySetView extends ImmutableCollectionBase {

  @Override
  public int size() {
    return map().size();
  }

  /**
   * A non-Entry gives false, and an entry whose value is null never matches, because a null lookup
   * result is treated as absent.
   */
  @Override
  public boolean contains(Object o) {
    boolean contains = false;
    if (!(o instanceof Map.Entry)) {
      return false;
    }
    Map.Entry entry = (Map.Entry) o;
    Object value = map().get(entry.getKey());
    if (value != null && value.equals(entry.getValue())) {
      contains = true;
    }
    return contains;
  }

  @Override
  public boolean isPartialView() {
    return map().isPartialView();
  }

  public abstract ImmutableMapBase map();

  @Override
  public int hashCode() {
    return map().hashCode();
  }

  @Override
  public boolean isHashCodeFast() {
    return map().isHashCodeFast();
  }

  @Override
  public Object writeReplace() {
    return new SerializedMapView(map());
  }

  /**
   * Reading this class directly from a stream always fails, so instances come back only through
   * the form that writeReplace produces.
   */
  private void readObject(ObjectInputStream stream) throws InvalidObjectException {
    throw new InvalidObjectException("Use EntrySetSerializedForm");
  }
}
