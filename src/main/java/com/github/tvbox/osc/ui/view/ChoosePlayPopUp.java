/*
 * Shows the episodes of the current play flag in a horizontal list and closes itself after a quiet
 * spell. show starts a 4 s timer on a main-looper handler, so both the timer and the close run on
 * the UI thread. getHandler lets outside code reach that handler to restart the timer. dismiss
 * drops every pending post, so nothing runs after the popup closes.
 */
package com.github.tvbox.osc.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.BaseDialog;
import com.lorretec.ChoosePlayItemClickListener;
import com.lorretec.PopupRunnable;
import com.lorretec.SeriesAdapter;

import java.util.List;

/**
 * The episode chooser: the episodes of the title's play flag; a click selects one and posts the
 * title. Left alone for 4 s (no focus change), it closes.
 */
public class ChoosePlayPopUp extends BaseDialog {
    public RecyclerView recyclerView;
    public SeriesAdapter seriesAdapter;
    /** Runs when the popup has been left alone for 4 s. */
    public Runnable delayedRunnable = new PopupRunnable(this, 1);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ChoosePlayPopUp(Context context, VodInfo vodInfo) {
        super(context);
        // Only the episodes under vodInfo.playFlag are listed; the click listener gets the
        // adapter's own items and the title.
        List<VodInfo.VodSeries> list = vodInfo.seriesMap.get(vodInfo.playFlag);
        seriesAdapter = new SeriesAdapter(list);
        seriesAdapter.setOnItemClickListener(new ChoosePlayItemClickListener(this, seriesAdapter.items, vodInfo));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(seriesAdapter);
        setContentView(recyclerView);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void show() {
        super.show();
        // Once the episodes are laid out, a focus change on any of them restarts the 4 s.
        recyclerView.post(new PopupRunnable(this, 0));
        handler.postDelayed(delayedRunnable, 4000L);
    }

    @Override
    public void dismiss() {
        // Removes the pending close and any other post on this handler, so a manual dismiss is not
        // followed by a second one from the timer.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    public void performDelayedAction() {
        dismiss();
    }
}
