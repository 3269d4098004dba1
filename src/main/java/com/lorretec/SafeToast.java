package com.lorretec;

import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class SafeToast extends ToastWrapper {
    public SafeToast(ToastUtil toastUtil) {
        super(toastUtil);
        // On API 25, replace the toast's internal handler with a wrapping one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            // Any reflection failure is swallowed, and the toast keeps its own handler.
            try {
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Object tn = tnField.get(this.toast);
                Field handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                handlerField.set(tn, new ServiceMessageHandler((Handler) handlerField.get(tn)));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Does nothing when toast is null; otherwise duration goes straight to Toast.setDuration.
     */
    @Override
    public final void showWithDuration(int duration) {
        if (this.toast == null) {
            return;
        }
        this.toast.setDuration(duration);
        this.toast.show();
    }
}
