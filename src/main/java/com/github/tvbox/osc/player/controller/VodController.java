package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.widget.TextView;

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
}
