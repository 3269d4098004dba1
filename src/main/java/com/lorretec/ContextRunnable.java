/*
 * Restarts the home screen from the owning fragment's context when run; every mode value takes the
 * same path.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;

public final class ContextRunnable implements Runnable {
    public final int mode;

    public final BaseFragment owner;

    public ContextRunnable(BaseFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = owner.context;
                try {
                    // The context is cast to Activity. Failures inside the try, including a
                    // context that is not an Activity, are swallowed.
                    HomeNavigator.restartHome((Activity) context, false, true);
                } catch (Exception e) { // ignore
                }
                return;
            }
            default: {
                Context context = owner.context;
                try {
                    HomeNavigator.restartHome((Activity) context, false, true);
                } catch (Exception e) { // ignore
                }
                return;
            }
        }
    }
}
