/*
 * Writes a new saved drive through the storage-drive DAO of the app database.
 */
package com.github.tvbox.osc.cache;

import com.lorretec.AppDatabase;
import com.lorretec.DriveType;

/** The saved drives (table storageDriver). */
public final class DriveCache {
    private DriveCache() {
    }

    /** Saves a new drive: its name (for a local folder, the folder's path), type and settings JSON (may be null). */
    public static void save(String name, DriveType type, String configJson) {
        StorageDrive drive = new StorageDrive();
        drive.name = name;
        // The ordinal is stored, and DriveFolderFile.getDriveType maps it back through
        // DriveType.values().
        drive.type = type.ordinal();
        drive.configJson = configJson;
        AppDatabase.getInstance().getStorageDriveDao().insert(drive);
    }
}
