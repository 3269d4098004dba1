package com.lorretec;

import android.os.Handler;
import android.os.Looper;

/** Permission helpers: the main-thread handler that permission requests post on. */
public final class PermissionUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
