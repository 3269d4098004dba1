/*
 * beginRequest attaches a fragment with no view that carries the permission list, interceptor and
 * callback. Its first onResume asks the system, and onRequestPermissionsResult splits the answer,
 * detaches the fragment and reports the granted and denied names through the interceptor, which
 * passes the callback on. On API 29+, background location together with other permissions goes
 * through a second fragment.
 */
package com.lorretec;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * A fragment without a view that asks for runtime permissions once it is resumed, hands the granted
 * and the denied ones to the interceptor, and then removes itself.
 */
public final class PermissionFragment extends Fragment {
    public static final int REQUEST_CODE = 1024;
    public ArrayList permissions;
    public PermissionInterceptor interceptor;
    public PermissionCallback callback;
    private boolean requested;

    public static void beginRequest(Activity activity, ArrayList permissions, PermissionInterceptor interceptor, PermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        // Added by tag with no container, and committed even after the activity has saved its
        // state rather than throwing.
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again whenever the activity returns, including after the system permission
        // dialog closes; requested limits the fragment to one request.
        if (requested) {
            return;
        }
        requested = true;
        String background = "android.permission.ACCESS_BACKGROUND_LOCATION";
        // With other permissions present this fragment asks nothing itself: a nested fragment
        // requests the rest and reports to the tracker, which holds the full list. Background
        // location alone is requested directly.
        if (Build.VERSION.SDK_INT >= 29 && permissions.size() > 1 && permissions.contains(background)) {
            // Background location is asked only after the others were granted (VisibilityTracker).
            ArrayList others = new ArrayList(permissions);
            others.remove(background);
            VisibilityTracker tracker = new VisibilityTracker(this, getActivity(), permissions, REQUEST_CODE);
            beginRequest(getActivity(), others, new PermissionRelay(tracker), tracker);
            return;
        }
        String[] names = (String[]) permissions.toArray(new String[0]);
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 permissions are granted at install; a new int array is all zeros, which
            // equals PERMISSION_GRANTED, so every name is reported granted.
            int[] results = new int[names.length];
            onRequestPermissionsResult(REQUEST_CODE, names, results);
            return;
        }
        requestPermissions(names, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        // Only answers carrying this fragment's own code are handled.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
                // Denied without a rationale to show: the system will not ask again.
                if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(names[i])) {
                    neverAsk = true;
                }
            }
        }
        // The fragment is removed before the results go out, and a mixed answer makes both calls,
        // granted first; e.g. CAMERA granted and RECORD_AUDIO denied gives dispatchGranted with
        // allGranted false, then onPermissionsRequested with RECORD_AUDIO.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            interceptor.dispatchGranted(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.onPermissionsRequested(activity, permissions, denied, neverAsk, callback);
        }
    }
}
