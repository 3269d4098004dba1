/*
 * Iterator over a BackingMap whose next advances one entry and returns the entry itself for kind
 * 0, its key for kind 1, and its value for any other kind.
 */
package com.lorretec;

public final class NodeIterator extends SegmentIterator {
    public final int kind;

    public NodeIterator(BackingMap hashtable, int iterType) {
        super(hashtable);
        this.kind = iterType;
    }


    @Override
    public final Object next() {
        return switch (this.kind) {
            case 0 -> this.nextEntry();
            case 1 -> this.nextEntry().key;
            default -> this.nextEntry().value;
        };
    }
}
