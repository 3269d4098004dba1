/*
 * Wraps one MessageDigest so Glide's FactoryPools can lend it out and take it back. The
 * StateVerifier lets the pool mark the instance as released and catch any later use.
 */
package com.lorretec;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;
import java.security.MessageDigest;

/** A MessageDigest kept in DigestHelper's pool between key digests. */
public final class PooledDigest implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    /**
     * One verifier per instance, created with it and never replaced.
     */
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public PooledDigest(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
