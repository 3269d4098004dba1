/*
 * Static helpers plus a Handler bound to the main looper, so anything posted to it runs on the
 * main thread.
 */
package com.lorretec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

/** Permission helpers: the main-thread handler that permission requests post on. */
public final class PermissionUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first name that is not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The permission names as a list. */
    public static ArrayList<String> toList(String[] permissions) {
        // Copied into a new ArrayList because Arrays.asList is fixed-size and backed by the array;
        // the result can grow and does not change the array.
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
