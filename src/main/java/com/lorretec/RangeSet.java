/*
 * Guava RangeSet under this package's name, adding no members.
 */
package com.lorretec;

public interface RangeSet extends com.google.common.collect.RangeSet {
}
