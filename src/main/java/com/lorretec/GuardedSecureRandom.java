/*
 * A SecureRandom whose nextBytes first runs CollectionUtils.initOnce, under a synchronized lock.
 */
package com.lorretec;

import java.security.SecureRandom;

public final class GuardedSecureRandom extends SecureRandom {
    @Override
    public synchronized void nextBytes(byte[] bytes) {
        CollectionUtils.initOnce();
        super.nextBytes(bytes);
    }
}
