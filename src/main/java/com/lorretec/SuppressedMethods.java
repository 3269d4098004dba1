package com.lorretec;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        // addSuppressedMethod stays null when Throwable has no public addSuppressed method.
        Method[] methods = Throwable.class.getMethods();
        Checks.checkNotNull(methods);
        Method found = null;
        for (Method method : methods) {
            if (Checks.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Checks.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only a method taking exactly one Throwable parameter counts as a match.
                Object single = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Checks.areEqual(single, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // Looks up getSuppressed; the result is not kept.
        for (int i = 0; i < methods.length && !Checks.areEqual(methods[i].getName(), "getSuppressed"); i++) {
        }
    }
}
