/*
 * The constructor creates an empty short platform Toast from the application instance and applies
 * the ToastUtil's gravity and offsets unless gravity is -1. Callers set the text on toast, and
 * subclasses show it.
 */
package com.lorretec;

import android.widget.Toast;

import com.github.tvbox.osc.base.App;

/**
 * A toast made for one text: it holds the platform Toast, placed where the ToastUtil says, and
 * subclasses say how it is shown for a duration.
 */
public abstract class ToastWrapper {

    public Toast toast;

    public ToastWrapper(ToastUtil toastUtil) {
        // Created with empty text, which is filled in before showing.
        this.toast = Toast.makeText(App.getInstance(), "", Toast.LENGTH_SHORT);
        // -1 means unset: the toast keeps the platform's placement.
        if (toastUtil.gravity != -1) {
            this.toast.setGravity(toastUtil.gravity, toastUtil.xOffset, toastUtil.yOffset);
        }
    }

    public abstract void showWithDuration(int duration);
}
