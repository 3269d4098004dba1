/*
 * Orders objects by their position in a given list. The list is turned once into an immutable map
 * from element to index, and compare subtracts the two looked-up indexes. Equality, hashing and
 * the printed form all come from that map.
 */
package com.lorretec;

import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class ExplicitRankOrdering extends Ordering<Object> implements Serializable {
    private static final long serialVersionUID = 0;
    final ImmutableMapBase rankMap;

    public ExplicitRankOrdering(ImmutableMapBase rankMap) {
        this.rankMap = rankMap;
    }

    public ExplicitRankOrdering(List<Object> list) {
        // The list [a, b, c] yields a→0, b→1, c→2, so compare(c, a) returns 2 and compare(a, c)
        // returns -2.
        ImmutableMapBuilder map2 = new ImmutableMapBuilder(list.size());
        int i = 0;
        for (Object obj : list) {
            map2.put(obj, i);
            i++;
        }
        this.rankMap = map2.build();
    }

    @Override
    public int compare(Object left, Object right) {
        Integer leftRank = (Integer) this.rankMap.get(left);
        if (leftRank == null) {
            // The left element is looked up first, so when neither element is ranked the exception
            // names left.
            throw new MissingRankException(left);
        }
        Integer rightRank = (Integer) this.rankMap.get(right);
        if (rightRank == null) {
            throw new MissingRankException(right);
        }
        // Ranks lie between 0 and size minus 1, so this difference cannot overflow an int.
        return leftRank - rightRank;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ExplicitRankOrdering)) {
            return false;
        }
        ExplicitRankOrdering thatRanking = (ExplicitRankOrdering) object;
        return this.rankMap.equals(thatRanking.rankMap);
    }

    @Override
    public int hashCode() {
        return this.rankMap.hashCode();
    }

    @Override
    public String toString() {
        return "Ordering.explicit(" + this.rankMap.keySet() + ")";
    }
}
