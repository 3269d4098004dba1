/*
 * Builds a pool worker thread for the given pool. It runs under the system class loader in one
 * shared thread group, with an access control context whose only protection domain has no code
 * source and no permissions.
 */
package com.lorretec;

import java.security.AccessControlContext;
import java.security.ProtectionDomain;

/**
 * A pool worker with no permissions: the system class loader, its own thread group, no thread
 * locals, and an access control context that grants nothing.
 */
public final class FallbackClassLoader extends PoolWorkerThread {
    /**
     * One group serves all such workers and is created when the class loads.
     */
    private static final ThreadGroup GROUP = new ThreadGroup("InnocuousForkJoinWorkerThreadGroup");
    @SuppressWarnings("removal")
    private static final AccessControlContext NO_PERMISSIONS =
            new AccessControlContext(new ProtectionDomain[]{new ProtectionDomain(null, null)});

    public FallbackClassLoader(ClassLoaderSource pool) {
        super(pool, ClassLoader.getSystemClassLoader(), GROUP, NO_PERMISSIONS);
    }
}
