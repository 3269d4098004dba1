/*
 * Long-press handler on the popup that zeroes one of its values. Type 0 clears "st" in the config
 * JSON and startValue, then refreshes the start. Any other type clears "et" and endValue, then
 * refreshes the end. Each returns true, so the long press counts as consumed. The checked
 * JSONException from put leaves through the catch and rethrow without being wrapped.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;

import org.json.JSONObject;

public final class LongClickHandler implements View.OnLongClickListener {
    public final PlayerMoreFucPop editor;
    public final int type;

    public LongClickHandler(PlayerMoreFucPop editor, int type) {
        this.type = type;
        this.editor = editor;
    }

    @Override
    public final boolean onLongClick(View view) {
        try {
            switch (this.type) {
                default:
                    ArgumentChecks.checkNotNull(this.editor, "this$0");
                    JSONObject endConfig = this.editor.config;
                    // A missing config only skips the JSON update; the field is still zeroed and
                    // the display refreshed.
                    if (endConfig != null) {
                        endConfig.put("et", 0);
                    }
                    this.editor.endValue = 0;
                    this.editor.refreshEnd(false);
                    return true;
                case 0:
                    ArgumentChecks.checkNotNull(this.editor, "this$0");
                    JSONObject startConfig = this.editor.config;
                    if (startConfig != null) {
                        startConfig.put("st", 0);
                    }
                    this.editor.startValue = 0;
                    this.editor.refreshStart(true);
                    return true;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
