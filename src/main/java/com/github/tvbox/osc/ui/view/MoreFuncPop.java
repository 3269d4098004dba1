/*
 * Builds a vertical column of focusable buttons for its popup and shows the popup's state on them
 * through refresh. Every button first sends its clicks to the popup's clickHandler. The skip and
 * subtitle buttons then replace that listener with their own.
 */
package com.github.tvbox.osc.ui.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.lorretec.LongClickHandler;

/** The buttons of a PlayerMoreFucPop (its content view). */
public class MoreFuncPop extends LinearLayout {
    public final PlayerMoreFucPop pop;
    public final TextView scale;
    public final TextView audioTrack;
    public final TextView tinyProgress;
    public final TextView skipStart;
    public final TextView skipEnd;
    public final TextView subtitle;

    public MoreFuncPop(PlayerMoreFucPop pop) {
        super(pop.getContext());
        this.pop = pop;
        setOrientation(VERTICAL);
        scale = button(R.id.play_scale);
        audioTrack = button(R.id.audio_track_select);
        audioTrack.setText("音轨");
        tinyProgress = button(R.id.tiny_progress);
        skipStart = button(R.id.play_skip_start);
        // Replaces the listener set in button, since a view keeps only one click listener; a click
        // raises the opening time, and a long press goes to LongClickHandler.
        skipStart.setOnClickListener(v -> pop.raise(true));
        skipStart.setOnLongClickListener(new LongClickHandler(pop, 0));
        skipEnd = button(R.id.play_skip_end);
        skipEnd.setOnClickListener(v -> pop.raise(false));
        skipEnd.setOnLongClickListener(new LongClickHandler(pop, 1));
        subtitle = button(R.id.subtitle_select);
        subtitle.setText("字幕");
        subtitle.setOnClickListener(v -> pop.controller.showSubtitlePanel());
    }

    private TextView button(int id) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setFocusable(true);
        view.setOnClickListener(v -> pop.clickHandler.invoke(v));
        addView(view);
        return view;
    }

    /**
     * The scale and mini-progress labels are set only here, so refresh must run before the popup
     * is shown; the skip labels update without taking focus.
     */
    public void refresh() {
        scale.setText(pop.controller.getScaleName());
        tinyProgress.setText(pop.controller.miniProgress ? "迷你进度开" : "迷你进度关");
        pop.refreshStart(false);
        pop.refreshEnd(false);
    }
}
