/*
 * One-shot countdown whose finish action depends on kind: it hides a live-play view or ends a
 * search that took too long. The target must be the type that kind expects, or the cast in
 * onFinish fails.
 */
package com.lorretec;

import android.os.CountDownTimer;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class CountDownHandler extends CountDownTimer {
    public final int kind;
    public final Object target;

    public CountDownHandler(long millisInFuture, Object target, int kind) {
        // Ticks every 1000 ms, but onTick is empty, so only the finish has any effect.
        super(millisInFuture, 1000L);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                LivePlayActivity livePlayActivity = (LivePlayActivity) target;
                // The countdown is hidden and its pending runnable removed.
                livePlayActivity.countdownView.setVisibility(View.GONE);
                livePlayActivity.handler.removeCallbacks(livePlayActivity.countdownRunnable);
                break;
            case 1:
                ((LivePlayActivity) target).tipView.setVisibility(View.GONE);
                break;
            default:
                // Any kind other than 0 or 1 marks the search as timed out, cancels its pending
                // call and this timer, then shows a toast.
                SearchTask searchTask = (SearchTask) target;
                searchTask.timedOut = true;
                searchTask.searchCall.cancel();
                cancel();
                ToastUtil.show("没有搜索到对应的视频，请切换到该历史记录对应的线路后再播放");
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
