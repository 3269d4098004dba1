/*
 * create copies the builder's settings onto a new MapMaker and returns its map; settings left
 * unset keep Guava's defaults.
 */
package com.lorretec;

import com.google.common.collect.MapMaker;
import java.util.AbstractMap;

/** Makes the concurrent map that a MapBuilder describes, through Guava's MapMaker. */
public final class CustomConcurrentMap {
    private CustomConcurrentMap() {
    }

    public static AbstractMap create(MapBuilder builder) {
        MapMaker maker = new MapMaker();
        // -1 means unset for both the capacity and the concurrency level.
        if (builder.initialCapacity != -1) {
            maker.initialCapacity(builder.initialCapacity);
        }
        if (builder.concurrencyLevel != -1) {
            maker.concurrencyLevel(builder.concurrencyLevel);
        }
        // Only WEAK changes how keys are held; values always stay strongly held.
        if (builder.keyStrength == ReferenceStrength.WEAK) {
            maker.weakKeys();
        }
        return (AbstractMap) maker.makeMap();
    }
}
