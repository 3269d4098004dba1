package com.lorretec;

import java.util.Comparator;

/** An iterable whose elements come in the order of its comparator (Guava's SortedIterable). */
public interface SortedIterable extends Iterable {
    Comparator comparator();
}
