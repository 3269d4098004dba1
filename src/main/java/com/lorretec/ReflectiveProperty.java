package com.lorretec;

public abstract class ReflectiveProperty extends ReflectiveProperty0 implements ReadableProperty {
    public ReflectiveProperty() {
    }

    public ReflectiveProperty(Object receiver) {
        super(receiver);
    }

    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public CallableElement computeReflected() {
        // The getClass call throws if Reflection.factory is null. The property serves as its own
        // reflected form.
        Reflection.factory.getClass();
        return this;
    }

    public abstract Object get(Object receiver);

    @Override
    public Object getDelegate(Object receiver) {
        return ((ReadableProperty) getReflected()).getDelegate(receiver);
    }

    /**
     * Both getter accessors always return null. The reflected property's getGetter is called only
     * for its effects.
     */
    @Override
    public PropertyGetter getGetter_2() {
        getGetter();
        return null;
    }

    @Override
    public UnaryPropertyGetter getGetter() {
        ((ReadableProperty) getReflected()).getGetter();
        return null;
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }
}
