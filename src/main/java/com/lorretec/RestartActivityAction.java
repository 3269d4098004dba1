package com.lorretec;

import android.app.Activity;

public final class RestartActivityAction extends Lambda implements Function0 {
    final ActivityHolder holder;

    public RestartActivityAction(final ActivityHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        restartActivity();

        return UnitValue.INSTANCE;
    }

    public final void restartActivity() {
        Activity activity = holder.activity;
        // Exceptions from the restart are discarded, so invoke still returns UnitValue.INSTANCE.
        try {
            ActivityHelper.restart(activity, false, true);
        } catch (Exception ignored) {}
    }
}
