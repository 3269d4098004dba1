/*
 * Predicate whose whole behaviour comes from the integer kind given to the constructor. test
 * returns a fixed answer for kinds 0 to 10 without reading its argument. Every other kind passes
 * the value to PredicateDefaults.defaultTest. and, or and negate do the same for every kind: each
 * hands this instance to the matching PredicateDefaults method. So combining instances only ever
 * builds on the test results.
 */
package com.lorretec;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
    /**
     * Fixed at construction; only test reads it.
     */
    public final int kind;

    @Override
    public final Predicate and(Predicate predicate) {
        // Every branch is identical, so the combined predicate never depends on kind; a new kind
        // needs no change here.
        switch (this.kind) {
            case 0:
                return PredicateDefaults.and(this, predicate);
            case 1:
                return PredicateDefaults.and(this, predicate);
            case 2:
                return PredicateDefaults.and(this, predicate);
            case 3:
                return PredicateDefaults.and(this, predicate);
            case 4:
                return PredicateDefaults.and(this, predicate);
            case 5:
                return PredicateDefaults.and(this, predicate);
            case 6:
                return PredicateDefaults.and(this, predicate);
            case 7:
                return PredicateDefaults.and(this, predicate);
            case 8:
                return PredicateDefaults.and(this, predicate);
            case 9:
                return PredicateDefaults.and(this, predicate);
            case 10:
                return PredicateDefaults.and(this, predicate);
            default:
                return PredicateDefaults.and(this, predicate);
        }
    }

    @Override
    public final Predicate negate() {
        // Every branch is identical; negation goes through PredicateDefaults whatever the kind.
        switch (this.kind) {
            case 0:
                return PredicateDefaults.negate(this);
            case 1:
                return PredicateDefaults.negate(this);
            case 2:
                return PredicateDefaults.negate(this);
            case 3:
                return PredicateDefaults.negate(this);
            case 4:
                return PredicateDefaults.negate(this);
            case 5:
                return PredicateDefaults.negate(this);
            case 6:
                return PredicateDefaults.negate(this);
            case 7:
                return PredicateDefaults.negate(this);
            case 8:
                return PredicateDefaults.negate(this);
            case 9:
                return PredicateDefaults.negate(this);
            case 10:
                return PredicateDefaults.negate(this);
            default:
                return PredicateDefaults.negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        // Every branch is identical; disjunction goes through PredicateDefaults whatever the kind.
        switch (this.kind) {
            case 0:
                return PredicateDefaults.or(this, predicate);
            case 1:
                return PredicateDefaults.or(this, predicate);
            case 2:
                return PredicateDefaults.or(this, predicate);
            case 3:
                return PredicateDefaults.or(this, predicate);
            case 4:
                return PredicateDefaults.or(this, predicate);
            case 5:
                return PredicateDefaults.or(this, predicate);
            case 6:
                return PredicateDefaults.or(this, predicate);
            case 7:
                return PredicateDefaults.or(this, predicate);
            case 8:
                return PredicateDefaults.or(this, predicate);
            case 9:
                return PredicateDefaults.or(this, predicate);
            case 10:
                return PredicateDefaults.or(this, predicate);
            default:
                return PredicateDefaults.or(this, predicate);
        }
    }

    @Override
    public final boolean test(Object value) {
        // IntentSanitizer.Builder's own predicates: kinds 2, 4, 5 and 6 test a String, 3 and 8 a Uri,
        // 7 and 10 a ComponentName, 9 a ClipData, 0 and 1 any extra value. Its defaults allow
        // nothing; kind 0 (allowExtra of any value) and kind 7 (allowAnyComponent) allow all.
        switch (this.kind) {
            // The value is never read, so null or a value of any type gets the same answer.
            case 0:
                return true;
            case 1:
                // Kinds 1 to 6 and 8 to 10 reject whatever they are given, null included, since
                // none of them reads the value.
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return true;
            case 8:
                return false;
            case 9:
                return false;
            case 10:
                return false;
            default:
                // Reached by any kind below 0 or above 10; this is the only branch whose answer
                // depends on the value.
                return PredicateDefaults.defaultTest(value);
        }
    }

    /**
     * The kind is not range-checked; any int is accepted, and values outside 0 to 10 fall to the
     * default branch of test.
     */
    public IntentSanitizerPredicate(int i) {
        this.kind = i;
    }
}
