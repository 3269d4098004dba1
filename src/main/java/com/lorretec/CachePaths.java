/*
 * Resolves both folder paths once, at class load, from the app instance's external and code cache
 * dirs through StoragePaths.
 */
package com.lorretec;

import com.github.tvbox.osc.base.App;

/** Cache folders besides the app's cache dir: the external cache and the compiled-code cache. */
public final class CachePaths {
    public static final String PRIMARY_DIR = StoragePaths.getPath(App.getInstance().getExternalCacheDir());
    public static final String SECONDARY_DIR = StoragePaths.getPath(App.getInstance().getCodeCacheDir());
}
