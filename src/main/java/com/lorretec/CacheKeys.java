package com.lorretec;

import androidx.media3.datasource.DataSpec;

public abstract class CacheKeys {

  // 获取缓存的 key
  public static String cacheKeyOf(DataSpec dataSpec) {
    // An explicit key wins; otherwise the full URI string becomes the key.
    return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
  }

  /** The cache table's key for a name (a progress or subtitle key): its MD5 digest in lower-case hex. */
  public static String toKey(String name) {
    try {
      byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(name.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
