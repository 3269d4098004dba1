/*
 * Carries a kind code, an owner and a boolean to a handler post. run dispatches on kind; for kind
 * 2 it calls refreshList on the DriveActivity that the owning DriveTaskHandler targets, and other
 * kinds do nothing.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.DriveActivity;

/** A task with a flag, posted to a screen's handler. Kind 2: the drive screen's folder list was refreshed (flag: from kept children). */
public final class FlagRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public FlagRunnable(int kind, Object owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((DriveActivity) ((DriveTaskHandler) owner).target).refreshList(flag);
        }
    }
}
