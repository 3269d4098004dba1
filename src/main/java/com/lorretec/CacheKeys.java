package com.lorretec;

import androidx.media3.datasource.DataSpec;

public abstract class CacheKeys {

  // 获取缓存的 key
  public static String cacheKeyOf(DataSpec dataSpec) {
    // An explicit key wins; otherwise the full URI string becomes the key.
    return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
  }
}
