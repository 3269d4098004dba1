/*
 * A keyed node holding a volatile value that starts null and is returned by getValue.
 */
package com.lorretec;

public class ValueNode extends KeyedNode {
    public volatile Object value = null;

    public ValueNode(Object key, int index) {
        super(key, index);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
