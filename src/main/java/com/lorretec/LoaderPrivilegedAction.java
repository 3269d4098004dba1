/*
 * A PrivilegedAction whose run returns a new loader built from the stored factory. Kind 0 creates
 * a PoolWorkerThread with the system class loader, and any other kind creates a
 * FallbackClassLoader.
 */
package com.lorretec;

import java.security.PrivilegedAction;

public final class LoaderPrivilegedAction implements PrivilegedAction {
    public final int kind;
    public final ClassLoaderSource factory;

    public LoaderPrivilegedAction(ClassLoaderSource factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    public final PoolWorkerThread createLoader() {
        switch (kind) {
            case 0:
                return new PoolWorkerThread(this.factory, ClassLoader.getSystemClassLoader());
            default:
                return new FallbackClassLoader(this.factory);
        }
    }

    @Override
    public final Object run() {
        // Both branches call createLoader, so kind matters only there.
        switch (kind) {
            case 0:
                return createLoader();
            default:
                return createLoader();
        }
    }
}
