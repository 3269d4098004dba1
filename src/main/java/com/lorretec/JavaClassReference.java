/*
 * Fills two static lookup tables once, at class load: FunctionN classes to their arity, and Java
 * class names to the Kotlin names they map to. Function classes go in first, then primitive and
 * boxed names, then the remaining built-in types. Both maps are mutable HashMaps shared by all
 * callers.
 */
package com.lorretec;

import java.util.HashMap;
import java.util.Map;

/**
 * The tables behind a Kotlin class reference's cast (kotlin.jvm.internal.ClassReference):
 * the arity of each kotlin.jvm.functions.FunctionN class, and the Kotlin name of each Java class
 * that Kotlin maps to a built-in type.
 */
public final class JavaClassReference {
    public static final Map<Class<?>, Integer> functionClassArity = new HashMap<>();
    public static final Map<String, String> classFqNames = new HashMap<>();

    static {
        // Arities 0 to 22 are tried; a FunctionN class missing from the classpath is skipped, so
        // both tables lack that entry.
        for (int arity = 0; arity <= 22; arity++) {
            try {
                Class<?> cls = Class.forName("kotlin.jvm.functions.Function" + arity);
                functionClassArity.put(cls, arity);
                // Keyed by Java class name; for example, kotlin.jvm.functions.Function2 maps to
                // kotlin.Function2.
                classFqNames.put(cls.getName(), "kotlin.Function" + arity);
            } catch (ClassNotFoundException ignored) {
            }
        }
        String[][] primitives = {
                {"boolean", "java.lang.Boolean", "Boolean"}, {"char", "java.lang.Character", "Char"},
                {"byte", "java.lang.Byte", "Byte"}, {"short", "java.lang.Short", "Short"},
                {"int", "java.lang.Integer", "Int"}, {"float", "java.lang.Float", "Float"},
                {"long", "java.lang.Long", "Long"}, {"double", "java.lang.Double", "Double"}};
        // Each row puts the primitive name and the boxed name under the same Kotlin name, so int
        // and java.lang.Integer both give kotlin.Int.
        for (String[] p : primitives) {
            classFqNames.put(p[0], "kotlin." + p[2]);
            classFqNames.put(p[1], "kotlin." + p[2]);
        }
        String[][] builtIns = {
                {"java.lang.Object", "kotlin.Any"}, {"java.lang.String", "kotlin.String"},
                {"java.lang.CharSequence", "kotlin.CharSequence"}, {"java.lang.Throwable", "kotlin.Throwable"},
                {"java.lang.Cloneable", "kotlin.Cloneable"}, {"java.lang.Number", "kotlin.Number"},
                {"java.lang.Comparable", "kotlin.Comparable"}, {"java.lang.Enum", "kotlin.Enum"},
                {"java.lang.annotation.Annotation", "kotlin.Annotation"},
                {"java.lang.Iterable", "kotlin.collections.Iterable"}, {"java.util.Iterator", "kotlin.collections.Iterator"},
                {"java.util.Collection", "kotlin.collections.Collection"}, {"java.util.List", "kotlin.collections.List"},
                {"java.util.Set", "kotlin.collections.Set"}, {"java.util.ListIterator", "kotlin.collections.ListIterator"},
                {"java.util.Map", "kotlin.collections.Map"}, {"java.util.Map$Entry", "kotlin.collections.Map.Entry"}};
        // Nested classes use the binary name with $, so Map$Entry matches what Class.getName
        // returns for Map.Entry.
        for (String[] b : builtIns) {
            classFqNames.put(b[0], b[1]);
        }
    }

    private JavaClassReference() {
    }
}
