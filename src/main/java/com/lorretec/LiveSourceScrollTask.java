/*
 * Scrolls the dialog's list to the position held in index. The value is read when the task runs,
 * not when it is made.
 */
package com.lorretec;

import kotlin.jvm.internal.Ref;

/** Posted by the live source dialog: scrolls its list to the current source. */
public final class LiveSourceScrollTask implements Runnable {
    public final LiveSourceDialog dialog;
    public final Ref.IntRef index;

    public LiveSourceScrollTask(LiveSourceDialog dialog, Ref.IntRef index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void run() {
        dialog.recyclerView.scrollToPosition(index.element);
    }
}
