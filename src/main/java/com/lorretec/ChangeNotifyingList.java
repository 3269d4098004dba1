/*
 * An ArrayList of objects whose overridden mutators each call the abstract onContentsChanged hook
 * and then delegate to ArrayList, so a subclass hears of a change before the list applies it. The
 * hook fires even when the call changes nothing, such as clearing an empty list or removing an
 * absent element.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ChangeNotifyingList extends ArrayList<Object> {

  /**
   * The capacity only sizes the backing array, and the list starts empty.
   */
  public ChangeNotifyingList(int initialCapacity) {
    super(initialCapacity);
  }

  // Called before every modification of the list.
  public abstract void onContentsChanged();

  @Override
  public void clear() {
    onContentsChanged();
    super.clear();
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    onContentsChanged();
    return super.removeAll(collection);
  }

  /**
   * The hook has already run when ArrayList rejects a bad index with IndexOutOfBoundsException.
   */
  @Override
  public void add(int index, Object elem) {
    onContentsChanged();
    super.add(index, elem);
  }

  @Override
  public boolean retainAll(Collection<?> elems) {
    onContentsChanged();
    return super.retainAll(elems);
  }

  /**
   * ArrayList declares removeRange protected, and this override makes it public.
   */
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    onContentsChanged();
    super.removeRange(fromIndex, toIndex);
  }

  @Override
  public Object remove(int index) {
    onContentsChanged();
    return super.remove(index);
  }

  @Override
  public boolean add(Object item) {
    onContentsChanged();
    return super.add(item);
  }

  @Override
  public boolean addAll(Collection<?> collection) {
    onContentsChanged();
    return super.addAll(collection);
  }

  @Override
  public boolean addAll(int index, Collection<?> collection) {
    onContentsChanged();
    return super.addAll(index, collection);
  }

  @Override
  public boolean remove(Object o) {
    onContentsChanged();
    return super.remove(o);
  }

  @Override
  public Object set(int index, Object item) {
    onContentsChanged();
    return super.set(index, item);
  }
}
