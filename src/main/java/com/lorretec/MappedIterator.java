/*
 * Read-only iterator whose mode is set by the constructor used. Mode 0 wraps each Map.Entry in a
 * MapEntryWrapper, and mode 1 passes elements through unchanged.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;
import java.util.Map;

public final class MappedIterator extends UnmodifiableIterator {
    public final int mode;
    public final Iterator source;
    /**
     * Picked only when the argument's static type is UnmodifiableIterator; the source must then
     * yield Map.Entry values, or next fails the cast.
     */
    public MappedIterator(UnmodifiableIterator unmodifiableIterator) {
        super();
        this.mode = 0;
        this.source = unmodifiableIterator;
    }
    public MappedIterator(Iterator it) {
        super();
        this.mode = 1;
        this.source = it;
    }
    @Override
    public final boolean hasNext() {
        switch(this.mode){
            case 0:return this.source.hasNext();
            default:return this.source.hasNext();
        }
    }
    @Override
    public final Object next() {
        switch(this.mode){
            case 0:Map.Entry max = (Map.Entry) this.source.next();return new MapEntryWrapper(max);
            default:return this.source.next();
        }
    }
}
