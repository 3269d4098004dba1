/*
 * Puts reflective writes to private Thread fields behind named helpers. Every failure is
 * swallowed, so each call is best effort and the thread may keep its old value.
 */
package com.lorretec;

import java.lang.reflect.Field;
import java.security.AccessControlContext;

/**
 * Sets a thread's private state for PoolWorkerThread: its context class loader, its inherited
 * access control context, and no thread locals. The fields are set by reflection where the
 * runtime allows it (Android does; a JDK with closed modules leaves them).
 */
public final class ThreadAccess {
    public static void setContextClassLoader(Thread thread, ClassLoader classLoader) {
        // Uses the public setter rather than reflection.
        thread.setContextClassLoader(classLoader);
    }

    public static void setAccessControlContext(Thread thread, AccessControlContext context) {
        setField(thread, "inheritedAccessControlContext", context);
    }

    public static void eraseThreadLocals(Thread thread) {
        // Nulling both maps drops every thread-local value, inherited ones included, so the next
        // code on this thread starts without them.
        setField(thread, "threadLocals", null);
        setField(thread, "inheritableThreadLocals", null);
    }

    private static void setField(Thread thread, String name, Object value) {
        try {
            // getDeclaredField looks only at Thread itself, so the name must match a field of the
            // runtime's own Thread class.
            Field field = Thread.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(thread, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not reachable on this runtime
        }
    }
}
