/*
 * Runs one name search over the sources that SourceSearch.sources(false) returns, in parallel on a
 * shared pool, and funnels every answer back to the UI thread through the activity-scoped
 * SearchViewModel. start must run first, because it fills searchCall and timer, and finish relies
 * on searchCall. Each source's search is a pool task that posts its AbsXml to searchResult unless
 * the search has been cancelled. finish cancels the pending tasks and detaches the activity's
 * observers from that LiveData.
 */
package com.lorretec;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.bean.VodInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Finds a history title whose source is gone on the other sources again: the sources' spiders are
 * searched for its name, and the first title of the same name is opened (its history record moved
 * to that source). A CountDownHandler (kind 2) ends the search when it takes too long.
 */
public final class SearchTask {
    /** How long the search may take before the user is told to switch the source himself. */
    public static final long TIMEOUT_MS = 10000L;
    /**
     * Shared by every SearchTask, so at most five source searches run at once across the app; the
     * rest wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5);
    public final FragmentActivity activity;
    public final VodInfo vodInfo;
    public final String targetName;
    public final SearchViewModel viewModel;
    /** The sources whose answer is still to come. */
    public final AtomicInteger remaining = new AtomicInteger();
    public volatile boolean timedOut;
    public boolean matched;
    public CountDownTimer timer;
    public Cancellable searchCall;

    public SearchTask(FragmentActivity activity, VodInfo vodInfo) {
        this.activity = activity;
        this.vodInfo = vodInfo;
        this.targetName = vodInfo.name;
        this.viewModel = new ViewModelProvider(activity).get(SearchViewModel.class);
    }

    /** Each source's answer goes to an ObserverCallback (type 2), which opens the first title of the name. */
    public void start() {
        List<SourceBean> sources = SourceSearch.sources(false);
        remaining.set(sources.size());
        viewModel.searchResult.observe(activity, new ObserverCallback(this, 2));
        List<Future<?>> calls = new ArrayList<>();
        // Built before any task is submitted, so every task's UI-thread post can consult it.
        // cancelled is volatile because cancel and the check may run on different threads.
        searchCall = new Cancellable() {
            private volatile boolean cancelled;

            @Override
            public void cancel() {
                cancelled = true;
                // Not interrupted: a spider broken off in its init would stay cached without content.
                for (Future<?> call : calls) call.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
        for (SourceBean source : sources) {
            calls.add(EXECUTOR.submit(() -> {
                AbsXml xml = SourceSearch.searchSource(source, targetName, false);
                activity.runOnUiThread(() -> {
                    // setValue must run on the main thread, hence runOnUiThread. Answers that
                    // arrive after finish are dropped here, including those from tasks already
                    // running, since cancel(false) lets them complete.
                    if (!searchCall.isCancelled()) viewModel.searchResult.setValue(xml);
                });
            }));
        }
        // start() returns the running timer, so timer holds the TIMEOUT_MS countdown of 10 s.
        timer = new CountDownHandler(TIMEOUT_MS, this, 2).start();
    }

    /** Ends the search: no more answers are handed on. Without a match the timeout tells the user. */
    public void finish() {
        searchCall.cancel();
        // removeObservers drops every observer this activity registered on searchResult, not only
        // this task's.
        viewModel.searchResult.removeObservers(activity);
    }
}
