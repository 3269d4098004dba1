/*
 * Supplies a fresh SHA-256 PooledDigest whenever the pool it serves has none to lend.
 */
package com.lorretec;

import com.bumptech.glide.util.pool.FactoryPools;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fills a pool on demand. Mode 2 (DigestHelper's pool) makes SHA-256 digests; owner is the pool's holder.
 */
public final class PooledFactory implements FactoryPools.Factory<PooledDigest> {
    public final Object owner;
    public final int mode;

    public PooledFactory(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public PooledDigest create() {
        try {
            // A new digest is made on every call, and the pool keeps it for reuse.
            return new PooledDigest(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected. It is rethrown
            // unchecked because create() cannot declare checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
