/*
 * Click callback for a player's extra-options popup. It routes the clicked TextView by its id to
 * the owner's controller, which then changes the scale, refreshes the track panel and track lists,
 * or toggles the mini-progress flag.
 */
package com.lorretec;

import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;

import kotlin.jvm.functions.Function1;

public final class ControlClickHandler implements Function1 {
    public final PlayerMoreFucPop owner;

    public ControlClickHandler(PlayerMoreFucPop owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object view) {
        TextView textView = (TextView) view;
        if (textView.getId() == R.id.play_scale) {
            this.owner.controller.changeScale(textView);
        }
        if (textView.getId() == R.id.audio_track_select) {
            this.owner.controller.trackPanel.refresh();
            this.owner.controller.refreshTracks();
        }
        if (textView.getId() == R.id.tiny_progress) {
            // Flips the flag, shows the matching on or off label on the button, and stores the new
            // value under the key mini_progress.
            boolean enabled = !this.owner.controller.miniProgress;
            this.owner.controller.miniProgress = enabled;
            textView.setText(enabled ? "迷你进度开" : "迷你进度关");
            KotlinUtils.putBoolean("mini_progress", this.owner.controller.miniProgress);
        }
        // Function1 requires a return value, so null is returned after handling the click.
        return null;
    }
}
