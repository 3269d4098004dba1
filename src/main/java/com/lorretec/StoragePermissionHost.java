/*
 * Holds the view that started a storage permission request, so the result can reach it.
 */
package com.lorretec;

import android.view.View;

/** A view that asked for storage permission; the result is told in its context. */
public final class StoragePermissionHost {
    public final View view;

    public StoragePermissionHost(View view) {
        this.view = view;
    }
}
