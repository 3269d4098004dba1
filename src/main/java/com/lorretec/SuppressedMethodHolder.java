/*
 * Looks the Method up once, at class initialisation, and keeps it in a constant. Callers must
 * check it for null before invoking it.
 */
package com.lorretec;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up by reflection, or null where the platform lacks it. */
public final class SuppressedMethodHolder {
    public static final Method addSuppressedMethod = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (Throwable e) {
            // Catching Throwable makes any lookup failure yield null rather than fail class
            // initialisation.
            return null;
        }
    }
}
