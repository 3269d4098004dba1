/*
 * On cancel, dismisses the dialog given at construction and then cancels the paired task, in that
 * order.
 */
package com.lorretec;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final CancellableTask task;
    public final TaskDialog dialog;

    public DialogCancelListener(TaskDialog dialog, CancellableTask task) {
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.dismiss();
        this.task.cancel();
    }
}
