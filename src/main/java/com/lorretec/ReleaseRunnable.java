/*
 * Wraps a MediaController release in a Runnable; the stored mode picks a switch branch, and every
 * branch calls release on the same controller.
 */
package com.lorretec;

import androidx.media3.session.MediaController;

public final class ReleaseRunnable implements Runnable {
    public final int mode;
    public final MediaController controller;

    public ReleaseRunnable(MediaController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MediaController controller = this.controller;
        // Modes 0 to 5, 7 and 8 have their own cases and 6 or any other value falls to default,
        // yet each path makes the one release call and returns, so the outcome does not depend on
        // mode.
        switch (i) {
            case 0:
                controller.release();
                return;
            case 1:
                controller.release();
                return;
            case 2:
                controller.release();
                return;
            case 3:
                controller.release();
                return;
            case 4:
                controller.release();
                return;
            case 5:
                controller.release();
                return;
            case 7:
                controller.release();
                return;
            case 8:
                controller.release();
                return;
            default:
                controller.release();
                return;
        }
    }
}
