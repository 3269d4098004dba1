/*
 * Shows one scrollable, padded text in a dialog.
 */
package com.github.tvbox.osc.ui.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorretec.BaseDialog;

/** A popup with one text (the title's description); its window takes layoutParams when shown. */
public class ContentPopUp extends BaseDialog {
    public TextView contentText;
    public final WindowManager.LayoutParams layoutParams;

    public ContentPopUp(Context context) {
        super(context);
        contentText = new TextView(context);
        contentText.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(contentText);
        setContentView(scroll);
        // Keeps the window's own attributes object; callers may change its fields before show,
        // which applies them with setAttributes so the change reaches the window.
        layoutParams = getWindow().getAttributes();
    }

    @Override
    public void show() {
        getWindow().setAttributes(layoutParams);
        super.show();
    }
}
