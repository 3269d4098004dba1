package com.lorretec;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Map;

public abstract class MapEntrySetView extends ImmutableCollectionBase {

  @Override
  public int size() {
    return map().size();
  }

  @Override
  public boolean contains(Object o) {
    boolean z = false;
    if (!(o instanceof Map.Entry)) {
      return false;
    }
    Map.Entry entry = (Map.Entry) o;
    // An entry matches only when the map holds a non-null value equal to its value; non-entries
    // never match.
    Object obj = map().get(entry.getKey());
    if (obj != null && obj.equals(entry.getValue())) {
      z = true;
    }
    return z;
  }

  @Override
  public boolean isPartialView() {
    return map().isPartialView();
  }

  public abstract ImmutableMapBase3 map();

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
   * Direct deserialization is refused; instances travel through writeReplace as a
   * SerializedMapView.
   */
  private void readObject(ObjectInputStream stream) throws InvalidObjectException {
    throw new InvalidObjectException("Use EntrySetSerializedForm");
  }
}
