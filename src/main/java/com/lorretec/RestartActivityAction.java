/*
 * Kotlin no-argument function object that, when invoked, restarts the home screen from the
 * activity held by a fragment and returns Unit.
 */
package com.lorretec;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RestartActivityAction extends Lambda implements Function0 {
    final BaseFragment holder;

    public RestartActivityAction(final BaseFragment holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        restartActivity();

        return Unit.INSTANCE;
    }

    public final void restartActivity() {
        // The activity is read from the fragment at invoke time, not when the action is built.
        Activity activity = holder.activity;
        // Exceptions from the restart are discarded, so invoke still returns Unit.INSTANCE.
        try {
            // The two flags are passed through unchanged to HomeNavigator.restartHome.
            HomeNavigator.restartHome(activity, false, true);
        } catch (Exception ignored) {}
    }
}
