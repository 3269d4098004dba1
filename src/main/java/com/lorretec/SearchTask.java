package com.lorretec;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.cache.VodRecord;
import com.github.tvbox.osc.cache.VodRecordHelper;
import com.github.tvbox.osc.ui.activity.DetailActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Finds a history title whose source is gone on the other sources again: the sources' spiders are
 * searched for its name, and the first title of the same name is opened (its history record moved
 * to that source). A CountDownHandler (kind 2) ends the search when it takes too long.
 */
public final class SearchTask {
    /** How long the search may take before the user is told to switch the source himself. */
    public static final long TIMEOUT_MS = 10000L;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public final Activity activity;
    public final VodInfo vodInfo;
    public volatile boolean timedOut;
    public boolean matched;
    public CountDownTimer timer;
    public Cancellable searchCall;

    public SearchTask(Activity activity, VodInfo vodInfo) {
        this.activity = activity;
        this.vodInfo = vodInfo;
    }

    public void start() {
        Future<?> future = EXECUTOR.submit(() -> {
            AbsXml xml = SourceSearch.search(vodInfo.name, false);
            activity.runOnUiThread(() -> onResult(xml));
        });
        searchCall = new Cancellable() {
            private boolean cancelled;

            @Override
            public void cancel() {
                cancelled = true;
                // Not interrupted: a spider broken off in its init would stay cached without content.
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
        timer = new CountDownHandler(TIMEOUT_MS, this, 2).start();
    }

    private void onResult(AbsXml xml) {
        if (timedOut || searchCall.isCancelled() || activity.isFinishing()) return;
        for (Movie.Video video : xml.movie.videoList) {
            if (!TextUtils.equals(video.name, vodInfo.name)) continue;
            matched = true;
            timer.cancel();
            // The record moves from the lost source to the found one.
            VodRecord record = AppDatabase.getInstance().getVodRecordDao().getVodRecord(vodInfo.sourceKey, vodInfo.id);
            if (record != null) AppDatabase.getInstance().getVodRecordDao().delete(record);
            vodInfo.sourceKey = video.sourceKey;
            vodInfo.id = video.id;
            vodInfo.sourceName = SourceManager.get().getSource(video.sourceKey).getName();
            VodRecordHelper.saveVodRecord(vodInfo.sourceKey, vodInfo);
            Intent intent = new Intent(activity, DetailActivity.class)
                    .putExtra("id", video.id).putExtra("sourceKey", video.sourceKey).putExtra("title", video.name);
            activity.startActivity(intent);
            return;
        }
        // No title of that name: the timeout tells the user.
    }
}
