package com.lorretec;

import androidx.media3.datasource.DataSpec;

public abstract class CacheKeys {

  // 获取缓存的 key
  public static String cacheKeyOf(DataSpec dataSpec) {
    // An explicit key wins; otherwise the full URI string becomes the key.
    return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
  }

  /** The cache key of a progress or subtitle key: its MD5, in hex. */
  public static String toKey(String key) {
    return okio.ByteString.encodeUtf8(key).md5().hex();
  }
}
