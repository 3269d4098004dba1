/*
 * Shows a padded loading text as the whole dialog and connects its cancel event to a
 * DialogCancelListener that holds both this dialog and the task.
 */
package com.lorretec;

import android.content.Context;
import android.widget.TextView;

import com.github.tvbox.osc.R;

/** The "loading" dialog shown while a task runs; cancelling it (back key) stops the task. */
public class TaskDialog extends BaseDialog {
    public TaskDialog(Context context, CancellableTask task) {
        super(context);
        TextView text = new TextView(context);
        text.setText(R.string.detail_loading);
        // 32 pixels of padding on each side.
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
        setOnCancelListener(new DialogCancelListener(this, task));
    }
}
