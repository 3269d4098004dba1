/*
 * Handles the dialog's two buttons, chosen by kind. Kind 0 asks for the first two of
 * ExceptionUtils.PERMISSIONS with request code 1. Kind 1 builds a source from the inputs, reuses a
 * listed source that has the same unique key, adds it if it is new, and selects it through
 * LiveSourceItemClickListener.select.
 */
package com.lorretec;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.github.tvbox.osc.bean.LiveSourceBean;

import java.util.Arrays;

/**
 * Buttons of the live source dialog. Kind 0 asks for the storage permissions; kind 1 adds the
 * typed name and URL to the list and makes it the current source.
 */
public final class LiveSourceButtonListener implements View.OnClickListener {
    public final LiveSourceDialog dialog;
    public final int kind;

    public LiveSourceButtonListener(LiveSourceDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ActivityCompat.requestPermissions(dialog.activity, Arrays.copyOf(ExceptionUtils.PERMISSIONS, 2), 1);
            return;
        }
        String name = dialog.sourceNameInput.getText().toString().trim();
        String url = dialog.sourceUrlInput.getText().toString().trim();
        // Only the URL is required. An empty name is allowed because the list then shows the URL
        // instead.
        if (url.isEmpty()) {
            ToastUtil.show("请输入直播地址");
            return;
        }
        LiveSourceBean bean = new LiveSourceBean(name, url);
        // Swaps in a listed source with the same unique key; when several match, the last one
        // wins. Reusing it keeps the list free of duplicates and lets select's identity check
        // match an item that is really in the list.
        for (Object item : dialog.getAdapter().data) {
            if (ArgumentChecks.areEqual(((LiveSourceBean) item).getUniKey(), bean.getUniKey())) {
                bean = (LiveSourceBean) item;
            }
        }
        if (!dialog.getAdapter().data.contains(bean)) {
            dialog.getAdapter().data.add(bean);
        }
        LiveSourceItemClickListener.select(dialog, bean);
        // The inputs are cleared only after a source has been added or reused.
        dialog.sourceNameInput.setText("");
        dialog.sourceUrlInput.setText("");
    }
}
