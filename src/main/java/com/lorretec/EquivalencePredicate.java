/*
 * Predicate that tests each input against one fixed target through a supplied Equivalence instead
 * of equals. Two such predicates are equal when their equivalences are equal and their targets
 * match null-safely. hashCode hashes the same pair, so equal predicates hash alike.
 */
package com.lorretec;

import com.google.common.base.Equivalence;

import com.google.common.base.Predicate;
import java.io.Serializable;
import java.util.Arrays;

public final class EquivalencePredicate implements Predicate, Serializable {
    private static final long serialVersionUID = 0;
    private final Equivalence equivalence;
    private final Object target;

    public EquivalencePredicate(Equivalence equivalence, Object target) {
        // Throws NullPointerException at construction when equivalence is null, so apply never
        // meets a null strategy.
        equivalence.getClass();
        this.equivalence = equivalence;
        this.target = target;
    }

    @Override
    public boolean apply(Object input) {
        return this.equivalence.equivalent(input, this.target);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EquivalencePredicate)) {
            return false;
        }
        EquivalencePredicate equivalencePredicate = (EquivalencePredicate) obj;
        return !this.equivalence.equals(equivalencePredicate.equivalence) ? false : CollectionHelper.equalsNullSafe(this.target, equivalencePredicate.target);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.equivalence, this.target});
    }

    @Override
    public String toString() {
        return this.equivalence + ".equivalentTo(" + this.target + ")";
    }
}
