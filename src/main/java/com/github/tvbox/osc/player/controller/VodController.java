package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The controls of the play screen: the title, the loading spinner, the tip (message) line, the
 * danmaku switch and the danmaku view over the video.
 */
public class VodController extends BaseController {
    public final TextView danmuSwitch;
    public final DanmakuView danmakuView;
    public final TextView titleView;
    public final ProgressBar loadingView;
    public final TextView tipView;

    public VodController(Context context) {
        super(context);
        danmuSwitch = new TextView(context);
        danmuSwitch.setVisibility(View.GONE);
        danmakuView = new DanmakuView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        tipView = new TextView(context);
        tipView.setVisibility(View.GONE);
        addView(danmakuView);
        addView(danmuSwitch);
        addView(titleView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        addView(tipView, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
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

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Clears what the last episode left on the controls: its tip. */
    public void resetControls() {
        tipView.setText("");
        tipView.setVisibility(View.GONE);
    }
}
