package com.lorretec;

public interface RangeSet extends RangeSetBase {
}
