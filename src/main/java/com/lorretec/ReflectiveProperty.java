/*
 * Base for one-argument Kotlin property references, where subclasses supply get and calling the
 * reference as a function reads the property.
 */
package com.lorretec;

import kotlin.jvm.internal.PropertyReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;

public abstract class ReflectiveProperty extends PropertyReference implements KProperty1 {
    public ReflectiveProperty() {
    }

    public ReflectiveProperty(Object receiver) {
        super(receiver);
    }

    /**
     * receiver is the bound object, if there is one; owner, name, signature and flags describe the
     * property to Kotlin reflection.
     */
    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    protected KCallable computeReflected() {
        // The property serves as its own reflected form (as the default reflection factory gives).
        return this;
    }

    public abstract Object get(Object receiver);

    @Override
    public Object getDelegate(Object receiver) {
        return ((KProperty1) getReflected()).getDelegate(receiver);
    }

    public KProperty.Getter getGetter_2() {
        getGetter();
        return null;
    }

    @Override
    public KProperty1.Getter getGetter() {
        ((KProperty1) getReflected()).getGetter();
        return null;
    }

    @Override
    public Object invoke(Object receiver) {
        // Invoking the reference reads the property from receiver through get.
        return get(receiver);
    }
}
