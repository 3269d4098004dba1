package com.lorretec;

import java.security.MessageDigest;

/**
 * Shared singleton key that adds no bytes to any digest.
 */
public final class EmptySignature implements CacheKey {

  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void updateDigest(MessageDigest messageDigest) {}

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
