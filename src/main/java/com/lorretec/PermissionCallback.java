package com.lorretec;

import java.util.ArrayList;

/** The result of a runtime permission request. */
public interface PermissionCallback {
    /** granted: the permissions granted; allGranted: every requested permission was granted. */
    void onPermissionsGranted(ArrayList granted, boolean allGranted);

    /** denied: the permissions denied; neverAsk: at least one of them was denied with "don't ask again". */
    void onPermissionsDenied(ArrayList denied, boolean neverAsk);
}
