/*
 * One shared instance attaches each subtitle overlay to its Activity's content view once, then
 * brings its text and visibility in line with its cue on every show call.
 */
package com.lorretec;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows subtitle overlays over the screen they belong to, with their current cue's text. */
public final class OverlayManager {
    private static final OverlayManager INSTANCE = new OverlayManager();

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public void show(SubtitleOverlay overlay) {
        // Only an unattached overlay with an Activity context is added, full width and at the
        // bottom; any other overlay is still updated but never attached.
        if (overlay.getParent() == null && overlay.getContext() instanceof Activity) {
            ((Activity) overlay.getContext()).addContentView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        overlay.setText(overlay.cue == null ? "" : overlay.cue.text);
        // With no cue the text is empty and the view is GONE, so it takes no space.
        overlay.setVisibility(overlay.cue == null ? View.GONE : View.VISIBLE);
    }
}
