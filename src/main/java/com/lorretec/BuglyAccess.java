/*
 * Reflection bridge into Bugly's classes. Each public method names one static member by its owner,
 * name and parameter types, and hands it to call, which looks it up, opens access and invokes it.
 * Results are cast to the expected type, and Boolean results are unboxed. The lookup runs on every
 * call; nothing is cached.
 */
package com.lorretec;

import com.tencent.bugly.proguard.ak;
import com.tencent.bugly.proguard.ao;
import com.tencent.bugly.proguard.au;
import com.tencent.bugly.proguard.t;
import com.tencent.bugly.proguard.u;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls the package-private (synthetic) members of Bugly's own classes (crashreport 4.1.9.3) that
 * the app's copies of Bugly's runnables use: BuglyLogTask, CrashRecordSaver, ExtraCrashRunnable
 * and NamedThreadFactory. javac does not see those members, so each is reached by reflection;
 * each method forwards to the member named after it.
 */
public final class BuglyAccess {
    private BuglyAccess() {
    }

    private static Object call(Class<?> owner, String name, Class<?>[] types, Object... args) {
        try {
            // getDeclaredMethod finds only members declared on owner itself. The exact parameter
            // types choose among overloads such as the several a methods of u.
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            // The receiver is null, so every target must be a static method.
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            // Unwraps the target's own failure. Unchecked causes are rethrown as they are; checked
            // ones are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible member surfaces as an IllegalStateException that names
            // owner.name.
            throw new IllegalStateException(owner.getName() + "." + name, e);
        }
    }

    /**
     * Shared parameter list for the two three-String members of ao.
     */
    private static final Class<?>[] S3 = {String.class, String.class, String.class};

    public static boolean aoB(String tag, String arg, String msg) {
        return (Boolean) call(ao.class, "b", S3, tag, arg, msg);
    }

    public static void aoC(String tag, String arg, String msg) {
        call(ao.class, "c", S3, tag, arg, msg);
    }

    public static String uKey(u manager) {
        return (String) call(u.class, "a", new Class<?>[]{u.class}, manager);
    }

    public static List uRecords(u manager, int type) {
        return (List) call(u.class, "a", new Class<?>[]{u.class, int.class}, manager, type);
    }

    public static Map uRecordMaps(u manager) {
        return (Map) call(u.class, "b", new Class<?>[]{u.class}, manager);
    }

    public static boolean uSameRecord(t first, t second) {
        // Overloads with the same name are told apart by parameter types: here (t, t), as against
        // (u) and (u, int) above.
        return (Boolean) call(u.class, "a", new Class<?>[]{t.class, t.class}, first, second);
    }

    public static boolean uStaleRecord(t first, t second) {
        return (Boolean) call(u.class, "b", new Class<?>[]{t.class, t.class}, first, second);
    }

    public static void uSaveRecords(u manager, int type, List records) {
        call(u.class, "a", new Class<?>[]{u.class, int.class, List.class}, manager, type, records);
    }

    public static au auInstance() {
        // An empty types array selects the no-argument a.
        return (au) call(au.class, "a", new Class<?>[0]);
    }

    public static void auReport(au manager, Thread thread, int type, String tag, String message, String detail, Map extras) {
        call(au.class, "a", new Class<?>[]{au.class, Thread.class, int.class, String.class, String.class, String.class, Map.class},
                manager, thread, type, tag, message, detail, extras);
    }

    public static AtomicInteger akThreadCounter() {
        return (AtomicInteger) call(ak.class, "d", new Class<?>[0]);
    }
}
