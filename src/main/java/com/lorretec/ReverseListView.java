/*
 * Read-only reversed view over another ImmutableListFactory that stores no elements itself and
 * maps every index onto the original list from the far end.
 */
package com.lorretec;

public final class ReverseListView extends ImmutableListFactory {
    public final transient ImmutableListFactory original;

    public ReverseListView(ImmutableListFactory forward) {
        this.original = forward;
    }

    @Override
    public Object get(int index) {
        ExceptionUtils.checkElementIndex(index, size());
        return this.original.get((size() - 1) - index);
    }

    @Override
    public int indexOf(Object object) {
        // The first match in reversed order is the last match in the original, hence lastIndexOf;
        // the reverse holds for lastIndexOf below.
        int index = this.original.lastIndexOf(object);
        if (index >= 0) {
            return (size() - 1) - index;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        int index = this.original.indexOf(object);
        if (index >= 0) {
            return (size() - 1) - index;
        }
        return -1;
    }

    @Override
    public ImmutableListFactory subList(int fromIndex, int toIndex) {
        ExceptionUtils.checkPositionIndexes(fromIndex, toIndex, size());
        // Range [1, 3) of a size-5 view maps to original [2, 4), which is then reversed again.
        return this.original.subList(size() - toIndex, size() - fromIndex).reverse();
    }

    @Override
    public ImmutableListFactory reverse() {
        return this.original;
    }

    @Override
    public boolean contains(Object object) {
        return this.original.contains(object);
    }

    @Override
    public int size() {
        return this.original.size();
    }

    @Override
    public boolean isPartialView() {
        return this.original.isPartialView();
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
