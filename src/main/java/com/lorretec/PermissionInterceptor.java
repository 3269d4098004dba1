/*
 * The three methods cover a request's life: requestPermissions starts it, and PermissionFragment
 * calls dispatchGranted when any name was granted and onPermissionsRequested when any was denied,
 * both for one answer when the result is mixed.
 */
package com.lorretec;

import android.app.Activity;

import java.util.ArrayList;

/** Stands between a permission request and its callback: starts the request and hands on its results. */
public interface PermissionInterceptor {
    void requestPermissions(Activity activity, PermissionCallback callback, ArrayList permissions);

    /** Some of permissions were granted (granted), all of them when allGranted. */
    void dispatchGranted(Activity activity, ArrayList permissions, ArrayList granted, boolean allGranted, PermissionCallback callback);

    /** Some of permissions were denied (denied); neverAsk when one of them may not be asked again. */
    void onPermissionsRequested(Activity activity, ArrayList permissions, ArrayList denied, boolean neverAsk, PermissionCallback callback);
}
