/*
 * Holds the merging flag, fixed at construction, for the subclasses that compare items.
 */
package com.lorretec;

import java.util.Comparator;

/** Orders danmaku items; with duplicate merging on, two items of the same text compare equal. */
public abstract class DuplicateAwareComparator implements Comparator {
    public final boolean duplicateMergingEnabled;

    public DuplicateAwareComparator(boolean duplicateMergingEnabled) {
        this.duplicateMergingEnabled = duplicateMergingEnabled;
    }
}
