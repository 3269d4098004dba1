/*
 * A WebView that keeps a target object and a kind selector, and does no key handling of its own.
 * Each call to setOverScrollMode also reapplies AutoSize's custom density adaptation, using the
 * target's host activity when kind is 0 and the fragment's context for any other kind.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

public final class ContextWebView extends WebView {
    public final Object target;
    public final int kind;

    public ContextWebView(Object target, Context context, int kind) {
        super(context);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false without calling super, so the WebView never handles a key and every event
        // is reported as unconsumed.
        return false;
    }

    @Override
    public final void setOverScrollMode(int mode) {
        switch (kind) {
            case 0:
                super.setOverScrollMode(mode);
                // A target of the wrong type for its kind fails this cast with ClassCastException.
                BaseActivity activity = (PlayActivity) this.target;
                // WebView's own constructor sets the mode before target is assigned.
                BaseActivity hostActivity = activity != null ? activity.host : null;
                // The instanceof test also rejects a null host, so density is converted only when
                // there is a real Activity.
                if (hostActivity instanceof Activity) {
                    me.jessyan.autosize.AutoSize.autoConvertDensityOfCustomAdapt(hostActivity, activity);
                }
                break;
            default:
                super.setOverScrollMode(mode);
                // Same null-tolerant pattern as kind 0, but the Activity is taken from the
                // fragment's context instead of a host field.
                BaseFragment fragment = (ContentFragment) this.target;
                Context context = fragment != null ? fragment.context : null;
                if (context instanceof Activity) {
                    me.jessyan.autosize.AutoSize.autoConvertDensityOfCustomAdapt((Activity) context, fragment);
                }
                break;
        }
    }

}
