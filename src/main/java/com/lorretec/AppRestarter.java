/*
 * Relaunches the app's launcher activity in a fresh task.
 */
package com.lorretec;

import android.content.Context;
import android.content.Intent;

/** Starts the app again from its launcher screen, dropping the screens open now. */
public final class AppRestarter {
    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launcher activity has no launch intent, and then nothing happens.
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a non-activity context start it. CLEAR_TASK drops the activities already
        // in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
