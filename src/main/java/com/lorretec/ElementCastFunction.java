package com.lorretec;

public final class ElementCastFunction extends Lambda implements SuspendFunction {
    public static final ElementCastFunction INSTANCE = new ElementCastFunction();

    public ElementCastFunction() {
        super(2);
    }

    /**
     * Fold step that keeps the first MarkedElement found; once acc is non-null, later elements are
     * ignored.
     */
    public final MarkedElement invoke(MarkedElement acc, ContextElement element) {
        if (acc != null) {
            return acc;
        }
        if (!(element instanceof MarkedElement)) {
            return null;
        }
        return (MarkedElement) element;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((MarkedElement) obj, (ContextElement) obj2);
    }
}
