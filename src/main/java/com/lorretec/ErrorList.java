/*
 * ArrayList that reports a cap on errors: canAddError is true only while the size is below
 * maxSize.
 */
package com.lorretec;

import java.util.ArrayList;

public final class ErrorList extends ArrayList {
    private final int initialCapacity;
    private final int maxSize;

    public ErrorList(int initialCapacity, int maxSize) {
        super(initialCapacity);
        this.initialCapacity = initialCapacity;
        this.maxSize = maxSize;
    }

    /**
     * Copies only the capacity and the cap, not the elements, so the new list starts empty.
     */
    public ErrorList(ErrorList errorList) {
        this(errorList.initialCapacity, errorList.maxSize);
    }

    /**
     * A cap of 0 makes canAddError false even on an empty list, so callers that check it admit no
     * errors.
     */
    public static ErrorList noTracking() {
        return new ErrorList(0, 0);
    }

    public static ErrorList tracking(int maxSize) {
        return new ErrorList(16, maxSize);
    }

    public boolean canAddError() {
        return size() < this.maxSize;
    }

    @Override
    public Object clone() {
        return super.clone();
    }

    public int getMaxSize() {
        return this.maxSize;
    }
}
