package com.lorretec;

import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class SafeToast extends ToastWrapper {
    public SafeToast(ToastUtil toastUtil) {
        super(toastUtil);
        // On API 25, replace the toast's internal handler with a wrapping one.
        if (Build.VERSION.SDK_INT == 25) {
            // Any reflection failure is swallowed, and the toast keeps its own handler.
            try {
                Field declaredField = Toast.class.getDeclaredField("mTN");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(this.toast);
                Field declaredField2 = declaredField.getType().getDeclaredField("mHandler");
                declaredField2.setAccessible(true);
                declaredField2.set(obj, new ServiceMessageHandler((Handler) declaredField2.get(obj)));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Does nothing when toast is null; otherwise i goes straight to Toast.setDuration.
     */
    @Override
    public final void showWithDuration(int i) {
        if (this.toast == null) {
            return;
        }
        this.toast.setDuration(i);
        this.toast.show();
    }
}
