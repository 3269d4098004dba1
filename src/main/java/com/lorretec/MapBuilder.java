/*
 * Plain settings with no logic of their own. The sizes start at -1 and keyStrength starts unset.
 */
package com.lorretec;

/**
 * Settings for a concurrent map (Guava MapMaker's state): -1 means the default size or level; a
 * key strength other than STRONG needs the custom map that CustomConcurrentMap makes.
 */
public final class MapBuilder {
    public boolean useCustomMap;
    public int initialCapacity = -1;
    public int concurrencyLevel = -1;
    public ReferenceStrength keyStrength;
}
