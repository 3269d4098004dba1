/*
 * A BinaryOperator that merges two partial accumulators, with the accumulator type chosen by the
 * kind fixed at construction. Most branches fold right into left and return left, so left is
 * changed and right is only read. Kind 4 returns whatever MapUnion.union yields, and kind 6
 * returns whatever combine returns, which need not be left.
 */
package com.lorretec;

import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.Range;
import java.util.ArrayList;
import java.util.function.BinaryOperator;

public final class MergeOperator implements BinaryOperator {
  /**
   * Kinds 0 through 9 pick their own branch, and any other value, negative ones included, falls to
   * the TreeSetBuilder branch.
   */
  public final int kind;

  @Override
  public final Object apply(Object left, Object right) {
    // If the arguments do not match the type that kind expects, the cast throws ClassCastException
    // before anything is merged.
    switch (kind) {
      case 0:
        Multiset collectionBuffer1 = (Multiset) left;
        Multiset collectionBuffer2 = (Multiset) right;
        collectionBuffer1.addAll(collectionBuffer2);
        return collectionBuffer1;
      case 1:
        ImmutableMapBuilder immutableMapBuilder1 = (ImmutableMapBuilder) left;
        ImmutableMapBuilder immutableMapBuilder2 = (ImmutableMapBuilder) right;
        immutableMapBuilder1.combine(immutableMapBuilder2);
        return immutableMapBuilder1;
      case 2:
        ListBuffer listBuffer1 = (ListBuffer) left;
        ListBuffer listBuffer2 = (ListBuffer) right;
        // Calling getClass throws NullPointerException when left is null, before right's elements
        // are read.
        listBuffer1.getClass();
        ArrayList list = listBuffer2.elements;
        // Right's elements are appended one at a time in their list order, and each one is cast to
        // Range.
        for (Range element : ((ArrayList<Range>) list)) {
          listBuffer1.append(element);
        }
        return listBuffer1;
      case 3:
        ArrayBuilder arrayBuilder1 = (ListArrayBuilder) left;
        ArrayBuilder other1 = (ListArrayBuilder) right;
        arrayBuilder1.getClass();
        Object[] src = other1.contents;
        arrayBuilder1.appendAll(other1.size, src);
        return arrayBuilder1;
      case 4:
        MapUnion a = (MapUnion) left;
        MapUnion b = (MapUnion) right;
        return a.union(b);
      case 5:
        CollectionBuilderBase immutableSetBuilder1 = (ImmutableSetBuilder) left;
        immutableSetBuilder1.combine((ImmutableSetBuilder) right);
        return immutableSetBuilder1;
      case 6:
        return ((ImmutableBuilderWithCapacity) left).combine((ImmutableBuilderWithCapacity) right);
      case 7:
        CollectionBuilderBase rangeSetBuilder1 = (RangeSetBuilder) left;
        rangeSetBuilder1.combine((RangeSetBuilder) right);
        return rangeSetBuilder1;
      case 8:
        MultisetAccumulator multisetAccumulator1 = (MultisetAccumulator) left;
        multisetAccumulator1.combine((MultisetAccumulator) right);
        return multisetAccumulator1;
      case 9:
        // putAll copies every key-value pair of right into left, so on a set-valued multimap left
        // keeps pairs already present only once.
        Multimap multimap = (Multimap) left;
        multimap.putAll((Multimap) right);
        return multimap;
      default:
        TreeSetBuilder treeSetBuilder1 = (TreeSetBuilder) left;
        TreeSetBuilder treeSetBuilder2 = (TreeSetBuilder) right;
        treeSetBuilder1.combine(treeSetBuilder2);
        return treeSetBuilder1;
    }
  }

  public MergeOperator(int i) {
    this.kind = i;
  }
}
