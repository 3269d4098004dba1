package com.github.tvbox.osc.player.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.lorretec.AppHelpers;
import com.lorretec.SubtitleView;

import master.flame.danmaku.ui.widget.DanmakuView;

/** The controls of the play screen: the danmaku switch and the danmaku view over the video. */
public class VodController extends BaseController {
    public final TextView danmuSwitch;
    public final DanmakuView danmakuView;

    public VodController(Context context) {
        super(context);
        danmuSwitch = new TextView(context);
        danmakuView = new DanmakuView(context);
        addView(danmakuView);
        addView(danmuSwitch);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public TextView getDanmuSwitchTextView() {
        return danmuSwitch;
    }

    public DanmakuView getDanMakuView() {
        return danmakuView;
    }

    // (play-engines)
    public final SubtitleView subtitleView = new SubtitleView(getContext());

    /** Shows the subtitle line in the size the settings give for this screen (true), or hides it (false). */
    public void setSubTitleStyle(boolean shown) {
        if (getContext() instanceof Activity) {
            subtitleView.setTextSize(AppHelpers.getSubtitleTextSize((Activity) getContext()));
        }
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setShadowLayer(3f, 1f, 1f, Color.BLACK);
        subtitleView.setVisibility(shown ? VISIBLE : GONE);
    }

    /** The audio track dialog of the playing engine. */
    public void refreshTracks() {
        ((PlayActivity) getContext()).showTrackDialog(0);
    }
}
