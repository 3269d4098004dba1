/*
 * Checks whether Kodi can be launched by asking the app's PackageManager for its application info,
 * and returns the shared KODI descriptor only when the package exists and is enabled.
 */
package com.lorretec;

import android.content.pm.PackageManager;
import android.util.Log;

import com.github.tvbox.osc.base.App;

public final class MiscUtils {
    public static final ExternalPlayerInfo KODI = new ExternalPlayerInfo("org.xbmc.kodi", "org.xbmc.kodi.Splash");

    /** Kodi when it is installed and enabled, else null. */
    public static ExternalPlayerInfo getKodiPlayer() {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // so the catch handles absence and the enabled flag handles a disabled package.
            if (App.getInstance().getPackageManager().getApplicationInfo(KODI.packageName, 0).enabled) {
                return KODI;
            }
            Log.v("ThirdParty.Kodi", "Kodi package `" + KODI.packageName + "` is disabled.");
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("ThirdParty.Kodi", "Kodi package `" + KODI.packageName + "` does not exist.");
        }
        return null;
    }
}
