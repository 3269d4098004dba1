/*
 * Glide cache-key signature, shared as one instance, that adds nothing to the disk cache key.
 */
package com.lorretec;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

  public static final EmptySignature INSTANCE = new EmptySignature();

  /**
   * Writes no bytes, so the digest is unchanged.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {}

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
