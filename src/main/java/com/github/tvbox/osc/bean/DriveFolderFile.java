/*
 * Tree node for browsing drives. Each entry links up to its parent, and an entry's path is rebuilt
 * by walking those links. Children are attached later through setChildren. An entry built from a
 * StorageDrive is a top-level folder whose type comes from the saved drive.
 */
package com.github.tvbox.osc.bean;

import com.github.tvbox.osc.cache.StorageDrive;
import com.lorretec.DriveType;

import java.util.List;

/**
 * A folder or file of a drive: its parent folder, name, whether it is a file, its type (the
 * extension for files), its modification time, its play URL once known, and its loaded children.
 */
public class DriveFolderFile {
    public DriveFolderFile parentFolder;
    public String name;
    public boolean isFile;
    public String fileType;
    public Long lastModifiedDate;
    public String fileUrl;
    /**
     * Null until a listing is loaded and set; getChildren returns whatever was set, including
     * null.
     */
    private List<DriveFolderFile> children;

    public DriveFolderFile(DriveFolderFile parentFolder, String name, boolean isFile, String fileType, Long lastModifiedDate) {
        this.parentFolder = parentFolder;
        this.name = name;
        this.isFile = isFile;
        this.fileType = fileType;
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * The path of the folder this entry is in, ending with "/": "" for a root (or an entry that is
     * its own parent), else the parent's accessing path plus the parent's name and "/".
     */
    public String getAccessingPathStr() {
        if (parentFolder == null || parentFolder == this) {
            return "";
        }
        // Example: a file in folder b, whose parent a is a root. a gives "", b gives "" + "a/",
        // and the file gives "a/" + "b/" = "a/b/".
        return parentFolder.getAccessingPathStr() + parentFolder.name + "/";
    }

    public List<DriveFolderFile> getChildren() {
        return children;
    }

    public void setChildren(List<DriveFolderFile> children) {
        this.children = children;
    }

    /** The saved drive this entry stands for, when it is a drive of the drive list (else null). */
    private StorageDrive driveData;

    /** A drive of the drive list: named by the drive, a folder. */
    public DriveFolderFile(StorageDrive driveData) {
        this(null, driveData.name, false, null, null);
        this.driveData = driveData;
    }

    public StorageDrive getDriveData() {
        return driveData;
    }

    public DriveType getDriveType() {
        // The stored int is the enum ordinal that DriveCache.save wrote, so reordering DriveType's
        // constants changes what saved drives read back as. A value outside the enum throws.
        return driveData == null ? null : DriveType.values()[driveData.type];
    }
}
