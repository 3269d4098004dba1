package com.lorretec;

/** Marks an entry of a list. */
public interface ListEntry {
}
