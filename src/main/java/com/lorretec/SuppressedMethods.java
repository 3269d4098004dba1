/*
 * A static initializer scans Throwable's public methods for addSuppressed taking exactly one
 * Throwable and keeps it, or null when no such method exists.
 */
package com.lorretec;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method found = null;
        for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // single holds a parameter type only for one-parameter methods, so overloads with
                // another number of parameters fail the Throwable check.
                Object single = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Intrinsics.areEqual(single, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // Looks up getSuppressed; the result is not kept.
        for (int i = 0; i < methods.length && !Intrinsics.areEqual(methods[i].getName(), "getSuppressed"); i++) {
        }
    }
}
