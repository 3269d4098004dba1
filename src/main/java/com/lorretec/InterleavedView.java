/*
 * Read-only list view over every second slot of a shared array, starting at offset.
 */
package com.lorretec;

import java.util.Objects;

public final class InterleavedView extends ImmutableListFactory {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public InterleavedView(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int i) {
        AppUtils.checkElementIndex(i, this.length);
        // Element i is elements[offset + 2*i]; for example, offset 1 and length 3 read indexes 1,
        // 3 and 5. A null slot throws NullPointerException.
        Object element = this.elements[(i * 2) + this.offset];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
