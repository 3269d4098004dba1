package com.lorretec;

import android.content.Context;

public final class ContextRunnable implements Runnable {
    public final int mode;

    public final ContextOwner owner;

    public ContextRunnable(ContextOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = owner.context;
                try {
                    ActivityHelper.execute(context, false, true);
                } catch (Exception e) { // ignore
                }
                return;
            }
            default: {
                Context context = owner.context;
                try {
                    ActivityHelper.execute(context, false, true);
                } catch (Exception e) { // ignore
                }
                return;
            }
        }
    }
}
