/*
 * A serialized form of a range-based set that stores its ranges and a DiscreteDomain. On
 * deserialization, readResolve builds an ImmutableRangeSet from the ranges and returns it viewed
 * as a set over that domain.
 */
package com.lorretec;

import com.google.common.collect.ImmutableRangeSet;

import com.google.common.collect.DiscreteDomain;

import java.io.Serializable;

public final class SerializedRangeSet implements Serializable {
  private final ImmutableListFactory ranges;
  private final DiscreteDomain domain;

  public SerializedRangeSet(ImmutableListFactory ranges, DiscreteDomain domain) {
    this.ranges = ranges;
    this.domain = domain;
  }

  public Object readResolve() {
    return ImmutableRangeSet.copyOf((Iterable) ranges).asSet(domain);
  }
}
