/*
 * Orders DanmakuItem objects by one of three modes fixed at construction. Mode 0 sorts by time,
 * then index, then hash code. Mode 1 sorts by ascending getTop, and any other mode by descending
 * getTop. In every mode, items compare equal when the parent's duplicate merging is on and
 * CollectionHelper reports the same text. compare only casts its arguments and delegates to
 * compareItems, which picks the branch.
 */
package com.lorretec;

public final class SortComparator extends DuplicateAwareComparator {
 public final int mode;

 public SortComparator(boolean ignoreStar, int mode) {
  super(ignoreStar);
  this.mode = mode;
 }

 @Override
 public final int compare(Object o1, Object o2) {
  switch (this.mode) {
   case 0:
    return compareItems((DanmakuItem) o1, (DanmakuItem) o2);
   case 1:
    return compareItems((DanmakuItem) o1, (DanmakuItem) o2);
   default:
    return compareItems((DanmakuItem) o1, (DanmakuItem) o2);
  }
 }

 public final int compareItems(DanmakuItem o1, DanmakuItem o2) {
  int diff;
  switch (this.mode) {
   case 0:
    if (this.duplicateMergingEnabled && CollectionHelper.isSameText(o1, o2)) {
     return 0;
    }
    if (o1 == o2) {
     return 0;
    }
    if (o1 == null) {
     return -1;
    }
    if (o2 == null) {
     return 1;
    }
    // Only the sign of the long difference is used, so the int result cannot be truncated. For
    // example, times 1000 and 400 give 600, which returns 1.
    long k = o1.time - o2.time;
    if (k > 0) {
     return 1;
    }
    if (k < 0) {
     return -1;
    }
    int k2 = o1.index - o2.index;
    if (k2 == 0) {
     // Items with equal time and index are still ordered by hash code, so they tie only when their
     // hash codes match.
     return Integer.compare(o1.hashCode(), o2.hashCode());
    }
    if (k2 < 0) {
     return -1;
    }
    return 1;
   case 1:
    if (this.duplicateMergingEnabled && CollectionHelper.isSameText(o1, o2)) {
     return 0;
    }
    diff = Float.compare(o1.getTop(), o2.getTop());
    break;
   default:
    if (this.duplicateMergingEnabled && CollectionHelper.isSameText(o1, o2)) {
     return 0;
    }
    // The arguments are swapped so that larger top values sort first.
    diff = Float.compare(o2.getTop(), o1.getTop());
    break;
  }
  return diff;
 }
}
