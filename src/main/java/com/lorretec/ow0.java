package com.lorretec;

import kotlin.jvm.internal.Ref;

/** Posted by the live source dialog (kind 17): scrolls its list to the current source. */
public final class ow0 implements Runnable {
    public final LiveSourceDialog dialog;
    public final Ref.IntRef index;
    public final int kind;

    public ow0(LiveSourceDialog dialog, Ref.IntRef index, int kind) {
        this.dialog = dialog;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.recyclerView.scrollToPosition(index.element);
    }
}
