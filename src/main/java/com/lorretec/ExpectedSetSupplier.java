/*
 * Supplies a fresh set, sized for the expected number of values per key, on every get call.
 */
package com.lorretec;

import com.google.common.base.Supplier;
import java.io.Serializable;
import java.util.Set;

public final class ExpectedSetSupplier implements Supplier, Serializable {
    private final int expectedValuesPerKey;

    public ExpectedSetSupplier(int expectedValuesPerKey) {
        // The count is validated once here, so get uses it without checking.
        PreconditionHelper.checkPositive(expectedValuesPerKey, "expectedValuesPerKey");
        this.expectedValuesPerKey = expectedValuesPerKey;
    }

    @Override
    public Set<Object> get() {
        return SetFactory.createWithExpectedSize(this.expectedValuesPerKey);
    }
}
