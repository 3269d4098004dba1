/*
 * Reordering these changes what stored drive types mean.
 */
package com.lorretec;

/** The kinds of drive the drive screen keeps: its StorageDrive.type is the ordinal. */
public enum DriveType {
    LOCAL, WEBDAV, ALISTWEB
}
