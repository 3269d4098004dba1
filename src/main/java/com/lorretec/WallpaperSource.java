package com.lorretec;

/** The holder of the decoded wallpaper drawable (DriveTaskHandler.getInstance()). */
public interface WallpaperSource {
}
