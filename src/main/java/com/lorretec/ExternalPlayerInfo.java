/*
 * Holds an immutable pair of a package name and an activity class name that together identify one
 * external player.
 */
package com.lorretec;

/** An installable external player: its package and the activity that plays a URL. */
public final class ExternalPlayerInfo {
    public final String packageName;
    public final String className;

    public ExternalPlayerInfo(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
