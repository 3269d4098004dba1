/*
 * As interceptor it starts fragments and forwards their results to the callback unchanged. As
 * callback it turns a full grant into an all-granted answer for the tracker's fragment and passes
 * denials to the tracker.
 */
package com.lorretec;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The background-location request that VisibilityTracker starts after the other permissions were
 * granted: it starts and hands on the request, and tells the tracker's fragment the end result for
 * its whole permission list (all granted, or all denied through the tracker).
 */
public final class PermissionRelay implements PermissionInterceptor, PermissionCallback {
    public final VisibilityTracker tracker;

    public PermissionRelay(VisibilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void requestPermissions(Activity activity, PermissionCallback callback, ArrayList permissions) {
        PermissionFragment.beginRequest(activity, permissions, this, callback);
    }

    @Override
    public void dispatchGranted(Activity activity, ArrayList permissions, ArrayList granted, boolean allGranted, PermissionCallback callback) {
        callback.onPermissionsGranted(granted, allGranted);
    }

    @Override
    public void onPermissionsRequested(Activity activity, ArrayList permissions, ArrayList denied, boolean neverAsk, PermissionCallback callback) {
        callback.onPermissionsDenied(denied, neverAsk);
    }

    @Override
    public void onPermissionsGranted(ArrayList granted, boolean allGranted) {
        PermissionFragment fragment = (PermissionFragment) tracker.target;
        // A partial grant, or a fragment that is no longer added, does nothing here.
        if (!allGranted || !fragment.isAdded()) {
            return;
        }
        // Every name in the tracker's pending list is reported granted, e.g. fine and background
        // location give results [0, 0]; the fragment acts on them only when tracker.screenHeight
        // equals its REQUEST_CODE.
        ArrayList all = (ArrayList) tracker.pendingList;
        int[] results = new int[all.size()];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        fragment.onRequestPermissionsResult(tracker.screenHeight, (String[]) all.toArray(new String[0]), results);
    }

    @Override
    public void onPermissionsDenied(ArrayList denied, boolean neverAsk) {
        tracker.onPermissionsDenied(denied, neverAsk);
    }
}
