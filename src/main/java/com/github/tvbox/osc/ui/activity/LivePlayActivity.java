package com.github.tvbox.osc.ui.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.AdapterBase;
import com.lorretec.HideTask;

import xyz.doikki.videoplayer.player.VideoView;

/** The live TV screen: the channel groups and the channels of the chosen group. */
public class LivePlayActivity extends BaseActivity {
    public static int stateFlag;
    public AdapterBase groupAdapter;
    public AdapterBase childAdapter;
    /** The countdown shown over the channel, hidden when its CountDownHandler (kind 0) runs out. */
    public View countdownView;
    /** The tip shown over the channel, hidden when its CountDownHandler (kind 1) runs out. */
    public View tipView;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Posted on mHandler while the countdown shows. */
    public Runnable countdownRunnable;

    // (play-controls)
    /** What SeekBarListener's live kind uses: the bar's hide task, the play-back countdown, the player. */
    public HideTask hideTask;
    public CountDownTimer timer;
    public VideoView player;
}
