/*
 * Carries a reference to one backup dialog across a permission request.
 */
package com.lorretec;

/** The backup dialog that asked for storage permission; its list is reloaded once it is granted. */
public final class BackupPermissionHost {
    public final BackupDialog dialog;

    public BackupPermissionHost(BackupDialog dialog) {
        this.dialog = dialog;
    }
}
