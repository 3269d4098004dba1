/*
 * Carries a single Bitmap.Config value, fixed when the object is built.
 */
package com.lorretec;

import android.graphics.Bitmap.Config;

public final class ConfigHolder {
   public final Config config;

   public ConfigHolder(Config config) {
      this.config = config;
   }
}
