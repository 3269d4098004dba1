/*
 * Serves two roles through one set of fields, depending on the constructor. Built with a
 * VirtualLayoutManager, it keeps a map from child view to VisibilityState. Each dispatchVisibility
 * pass then moves children through appearing, appeared, disappearing and disappeared by comparing
 * their edges with 0 and the screen height, calling ToastUtil2.notifyChange with pendingList on
 * every change. Built with a PermissionFragment, the fields hold the activity, the requested
 * permissions and the request code for the permission callbacks. Calling the other role's methods
 * fails, because the fields are cast to types they do not hold.
 */
package com.lorretec;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class VisibilityTracker implements PermissionCallback {
    /**
     * Holds a HashMap from view to state in layout mode, and the activity in permission mode.
     */
    public final Object visibilityState;
    /**
     * Holds null in layout mode, which is still passed to notifyChange, and the requested
     * permission list in permission mode.
     */
    public final Object pendingList;
    public final Object target;
    /**
     * Holds the request code in permission mode; in layout mode it starts at 0 and is filled
     * lazily.
     */
    public int screenHeight;

    public VisibilityTracker(PermissionFragment host, Activity activity, ArrayList permissions, int requestCode) {
        this.target = host;
        this.visibilityState = activity;
        this.pendingList = permissions;
        this.screenHeight = requestCode;
    }

    public VisibilityTracker(VirtualLayoutManager manager) {
        this.visibilityState = new HashMap();
        this.pendingList = null;
        this.target = manager;
    }

    public final void dispatchVisibility() {
        for (int i = 0; i < ((VirtualLayoutManager) this.target).getChildCount(); ++i) {
            final View child = ((VirtualLayoutManager) this.target).getChildAt(i);
            // Filled once from the first child's display height, so 0 doubles as "not measured
            // yet".
            if (this.screenHeight == 0) {
                this.screenHeight = child.getContext().getResources().getDisplayMetrics().heightPixels;
            }
            // children crossing the top or bottom edge start appearing or disappearing
            if (((VirtualLayoutManager) this.target).getVirtualLayoutDirection() == 1) {
                if (child.getTop() <= 0 && child.getBottom() >= 0 && this.getVisibility(child) == VisibilityState.APPEARED) {
                    this.markDisappearing(child);
                } else if (child.getTop() <= this.screenHeight && child.getBottom() >= this.screenHeight && this.getVisibility(child) == VisibilityState.DISAPPEARED) {
                    this.markAppearing(child);
                }
            } else if (child.getTop() <= 0 && child.getBottom() >= 0 && this.getVisibility(child) == VisibilityState.DISAPPEARED) {
                this.markAppearing(child);
            } else if (child.getTop() <= this.screenHeight && child.getBottom() >= this.screenHeight && this.getVisibility(child) == VisibilityState.APPEARED) {
                this.markDisappearing(child);
            }
            // children fully inside or fully outside the screen settle their state
            if (child.getTop() >= 0 && child.getBottom() <= this.screenHeight) {
                if (this.getVisibility(child) == VisibilityState.DISAPPEARED) {
                    this.markAppearing(child);
                } else if (this.getVisibility(child) == VisibilityState.APPEARING && this.getVisibility(child) != VisibilityState.APPEARED) {
                    ((HashMap) this.visibilityState).put(child, VisibilityState.APPEARED);
                    ToastUtil2.notifyChange(this.pendingList);
                }
            } else if (child.getBottom() <= 0 || child.getTop() >= this.screenHeight) {
                if (this.getVisibility(child) == VisibilityState.APPEARED) {
                    this.markDisappearing(child);
                } else if (this.getVisibility(child) == VisibilityState.DISAPPEARING && this.getVisibility(child) != VisibilityState.DISAPPEARED) {
                    ((HashMap) this.visibilityState).put(child, VisibilityState.DISAPPEARED);
                    ToastUtil2.notifyChange(this.pendingList);
                }
            }
        }
    }

    @Override
    public final void onPermissionsGranted(ArrayList granted, boolean allGranted) {
        // Background location is requested separately, and only if all were granted and the
        // fragment is still attached.
        if (allGranted && ((PermissionFragment) this.target).isAdded()) {
            // The same tracker is wrapped in both relays passed to the background-location
            // request.
            PermissionFragment.beginRequest((Activity) this.visibilityState, PermissionUtils.toList(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}), new PermissionRelay(this), new PermissionRelay(this));
        }
    }

    /**
     * A view seen for the first time is recorded as DISAPPEARED, so every child starts hidden and
     * the map gains one entry per distinct view.
     */
    public final VisibilityState getVisibility(View view) {
        if (!((HashMap) this.visibilityState).containsKey(view)) {
            ((HashMap) this.visibilityState).put(view, VisibilityState.DISAPPEARED);
            return VisibilityState.DISAPPEARED;
        }
        return (VisibilityState) ((HashMap) this.visibilityState).get(view);
    }

    /**
     * Nothing happens if the view is already APPEARING, so notifyChange fires only on an actual
     * change into that state.
     */
    public final void markAppearing(View view) {
        if (this.getVisibility(view) == VisibilityState.APPEARING) {
            return;
        }
        ((HashMap) this.visibilityState).put(view, VisibilityState.APPEARING);
        ToastUtil2.notifyChange(this.pendingList);
    }

    /**
     * Mirrors markAppearing: the state and notification change only if the view is not already
     * DISAPPEARING.
     */
    public final void markDisappearing(View view) {
        if (this.getVisibility(view) == VisibilityState.DISAPPEARING) {
            return;
        }
        ((HashMap) this.visibilityState).put(view, VisibilityState.DISAPPEARING);
        ToastUtil2.notifyChange(this.pendingList);
    }

    @Override
    public final void onPermissionsDenied(ArrayList denied, boolean neverAsk) {
        PermissionFragment fragment = (PermissionFragment) this.target;
        // A fragment that is no longer attached receives no result.
        if (!fragment.isAdded()) {
            return;
        }
        ArrayList pending = (ArrayList) this.pendingList;
        // For example, three pending permissions yield three PERMISSION_DENIED entries, passed
        // alongside the permission names copied into a String array.
        int[] results = new int[pending.size()];
        // Every permission is reported as denied, with screenHeight used as the request code.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        fragment.onRequestPermissionsResult(this.screenHeight, (String[]) pending.toArray(new String[0]), results);
    }
}
