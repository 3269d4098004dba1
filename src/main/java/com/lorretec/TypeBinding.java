/*
 * Pairs a Class with a TypeHandler in two final fields.
 */
package com.lorretec;

public final class TypeBinding {
    public final TypeHandler handler;
    public final Class type;

    public TypeBinding(Class cls, TypeHandler typeHandler) {
        this.type = cls;
        this.handler = typeHandler;
    }
}
