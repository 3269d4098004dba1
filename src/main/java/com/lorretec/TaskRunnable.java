/*
 * A Runnable bound to a DriveTaskHandler and a kind. Only kind 6 does anything: it casts the
 * handler's target to FloatVodController and focuses its action panel.
 */
package com.lorretec;

import com.github.tvbox.osc.player.controller.FloatVodController;

/** A delayed task of a handler. Kind 6: the float controls were just shown: focus their action panel. */
public final class TaskRunnable implements Runnable {
    public final DriveTaskHandler owner;
    public final int kind;

    /**
     * For kind 6 the owner's target must be a FloatVodController, or run fails on the cast.
     */
    public TaskRunnable(DriveTaskHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((FloatVodController) owner.target).actionPanel.requestFocus();
        }
    }
}
