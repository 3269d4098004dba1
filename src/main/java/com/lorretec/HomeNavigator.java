/*
 * A single static call that reloads the home screen.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;

/** Restarts the home screen on the stored config, as after a pushed config is saved. */
public final class HomeNavigator {
    /**
     * Drops the loaded config, so the new home loads the stored one, and starts HomeActivity from
     * activity (or the application when there is none); clearTask puts it on a new task in place of
     * the old one; keepCurrent false finishes activity.
     */
    public static void restartHome(Activity activity, boolean keepCurrent, boolean clearTask) {
        // Released before the start, so the new HomeActivity cannot reuse the previously loaded
        // config.
        SourceManager.release();
        Context context = activity != null ? activity : App.getInstance();
        Intent intent = new Intent(context, HomeActivity.class);
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, so without an
        // activity the flags are set whatever clearTask says.
        if (clearTask || activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
        // keepCurrent has no effect when there is no activity.
        if (activity != null && !keepCurrent) {
            activity.finish();
        }
    }
}
