/*
 * Holds the drive and folder being browsed, leaves folder loading to subclasses, and sorts folder
 * listings for display.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.cache.StorageDrive;

import java.util.Collections;
import java.util.List;

/** The state of one drive being browsed: the drive, the folder shown, and how a folder is loaded. */
public abstract class AbstractDriveViewModel {
    public StorageDrive currentDrive;
    public DriveFolderFile currentFolder;

    /**
     * Loads currentFolder's children (from the drive, or the ones kept) and then tells drive, whose
     * target is the drive screen; returns the folder's path.
     */
    public abstract String loadFolder(DriveTaskHandler drive);

    /**
     * Folders before files, each by name, ignoring case. The parent entry (its own parent, no name)
     * of a loaded list stays first when the list is sorted again.
     */
    public void sortData(List<DriveFolderFile> list) {
        Collections.sort(list, (a, b) -> {
            // Checked first so the parent entry comes before even other folders.
            if ((a.parentFolder == a) != (b.parentFolder == b)) {
                return a.parentFolder == a ? -1 : 1;
            }
            if (a.isFile != b.isFile) {
                return a.isFile ? 1 : -1;
            }
            // For example, [b.txt, Alpha, parent entry] sorts to [parent entry, Alpha, b.txt]; the
            // sort is stable, so entries of the same kind and the same name ignoring case keep
            // their order.
            return String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name);
        });
    }
}
