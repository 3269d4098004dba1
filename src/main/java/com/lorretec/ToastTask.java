/*
 * Builds a SafeToast from the shared ToastUtil settings on each run, sets the text and shows it
 * for the short duration.
 */
package com.lorretec;

import android.widget.Toast;

/**
 * Shows one text as a short SafeToast, placed by the ToastUtil's settings. Runs on the main thread.
 */
public final class ToastTask implements Runnable {

    private final ToastUtil self;

    private final String text;

    public ToastTask(ToastUtil self, String text) {
        this.self = self;
        this.text = text;
    }

    @Override
    public void run() {
        // A new toast is made on each run, so every text gets its own instance.
        SafeToast safeToast = new SafeToast(self);
        safeToast.toast.setText(text);
        safeToast.showWithDuration(Toast.LENGTH_SHORT);
    }
}
