/*
 * Serializes a list of enum entries as the enum class alone and rebuilds the entries on
 * deserialization.
 */
package com.lorretec;

import java.io.Serializable;

public final class EnumEntriesHolder implements Serializable {
    private static final long serialVersionUID = 0L;

    private final Class<Enum<?>> c;

    /**
     * The array's component type is the enum class, so only that class is stored; a null array is
     * rejected first.
     */
    public EnumEntriesHolder(Enum<?>[] entries) {
        BitmapUtils2.checkNotNullParameter(entries, "entries");
        Class<?> componentType = entries.getClass().getComponentType();
        BitmapUtils2.checkNotNull(componentType);
        this.c = (Class<Enum<?>>) componentType;
    }

    /**
     * Replaces the deserialized holder with entries built from the enum's current constants.
     */
    private Object readResolve() {
        @SuppressWarnings("unchecked")
        Enum<?>[] constants = (Enum<?>[]) c.getEnumConstants();
        BitmapUtils2.checkNotNullExpressionValue(constants, "getEnumConstants(...)");
        return ExceptionUtils.enumEntries(constants);
    }
}
