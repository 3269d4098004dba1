/*
 * Builds composed predicates by hand. and and or short-circuit, so other is tested only when self
 * does not already decide the answer; negate flips self's result.
 */
package com.lorretec;

import androidx.core.util.Predicate;

/**
 * The bodies of androidx Predicate's default methods, for predicates that override them
 * (IntentSanitizerPredicate), and the test of a predicate that allows nothing.
 */
public final class PredicateDefaults {
    public static Predicate and(Predicate self, Predicate other) {
        // e.g. when self gives false, other is never tested.
        return value -> self.test(value) && other.test(value);
    }

    public static Predicate negate(Predicate self) {
        return value -> !self.test(value);
    }

    public static Predicate or(Predicate self, Predicate other) {
        return value -> self.test(value) || other.test(value);
    }

    /**
     * Always false, whatever the value, null included.
     */
    public static boolean defaultTest(Object value) {
        return false;
    }
}
