package com.lorretec;

public class ValueNode extends KeyedNode {
    /**
     * Volatile, so a value written on one thread is seen by later getValue() calls on another
     * thread.
     */
    public volatile Object value = null;

    public ValueNode(Object obj, int i) {
        super(obj, i);
    }

    @Override // com.lorretec.KeyedNode
    public final Object getValue() {
        return this.value;
    }
}
