/*
 * Imposes a total order on any objects: null sorts before everything else, other objects sort by
 * identity hash code, and two distinct objects with the same hash code sort by an ordinal each one
 * is given the first time it is compared. Ordinals come from an atomic counter and are kept in a
 * concurrent map built with weak key strength.
 */
package com.lorretec;

import com.google.common.collect.Ordering;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ArbitraryOrdering extends Ordering {
    /**
     * Source of ordinals: getAndIncrement gives each newly seen object a different value.
     */
    public final AtomicInteger counter = new AtomicInteger(0);
    public final AbstractMap uids;

    public ArbitraryOrdering() {
        MapBuilder builder = new MapBuilder();
        ReferenceStrength weak = ReferenceStrength.WEAK;
        ReferenceStrength current = builder.keyStrength;
        StateChecks.checkState(current, "Key strength was already set to %s", current == null);
        builder.keyStrength = weak;
        // Any key strength other than STRONG selects the custom map, and WEAK was set just above,
        // so this branch is always taken.
        if (weak != ReferenceStrength.STRONG) {
            builder.useCustomMap = true;
        }
        // Without a custom map a plain ConcurrentHashMap with default sizing is used.
        uids = !builder.useCustomMap
                ? new ConcurrentHashMap<>(builder.initialCapacity == -1 ? 16 : builder.initialCapacity, 0.75F,
                        builder.concurrencyLevel == -1 ? 4 : builder.concurrencyLevel)
                : CustomConcurrentMap.create(builder);
    }

    @Override
    public final int compare(Object left, Object right) {
        if (left == right) {
            return 0;
        } else if (left == null) {
            return -1;
        } else if (right == null) {
            return 1;
        }
        int leftCode = System.identityHashCode(left);
        int rightCode = System.identityHashCode(right);
        if (leftCode != rightCode) {
            // Example: identity hash codes 5 and 9 give -1, and swapping the arguments gives 1.
            return leftCode < rightCode ? -1 : 1;
        }

        // identityHashCode collision.
        int result = ordinalOf(left).compareTo(ordinalOf(right));
        if (result != 0) {
            return result;
        }
        // Distinct objects get distinct ordinals, so this is reached only if two different objects
        // end up with the same ordinal.
        throw new AssertionError();
    }

    public final Integer ordinalOf(Object obj) {
        Integer ordinal = (Integer) uids.get(obj);
        if (ordinal == null) {
            ordinal = counter.getAndIncrement();
            // Two threads can race on the same object. putIfAbsent keeps the first ordinal stored,
            // and the losing thread returns that one and drops its own counter value, so ordinals
            // can skip numbers.
            Integer other = (Integer) ((ConcurrentMap) uids).putIfAbsent(obj, ordinal);
            if (other != null) {
                return other;
            }
        }
        return ordinal;
    }

    @Override
    public final String toString() {
        return "Ordering.arbitrary()";
    }
}
