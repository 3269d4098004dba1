/*
 * Shows up to 100 stored watch records in a five-column grid and reopens one when it is clicked. A
 * click first posts a DispatchTask for the item. It then starts a SearchTask when sources exist
 * but none matches the record's key and the record is not a pushed title. Otherwise it opens the
 * screen that PushDetailActivity.screenFor picks, passing the record's id, source key and name.
 * The delete button asks for confirmation before ClearHistoryListener acts.
 */
package com.github.tvbox.osc.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.cache.VodRecordHelper;
import com.lorretec.ClearHistoryListener;
import com.lorretec.DispatchTask;
import com.lorretec.HistoryAdapter;
import com.lorretec.SearchTask;
import com.lorretec.SourceManager;

/** The watch history: the titles of the VodRecord table, newest first, and its clear-all dialog. */
public class HistoryActivity extends BaseActivity {
    public HistoryAdapter historyAdapter;
    public RecyclerView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        mGridView = findViewById(R.id.mGridView);
        mGridView.setLayoutManager(new GridLayoutManager(this, 5));
        historyAdapter = new HistoryAdapter();
        mGridView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            VodInfo vodInfo = (VodInfo) adapter.getItem(position);
            // A null item ends the click with nothing posted or opened.
            if (vodInfo == null) return;
            // Posted on the grid, so the task runs on the main thread after the click returns.
            mGridView.post(new DispatchTask(position, 2, this, vodInfo));
            // A title whose source the loaded config no longer has is searched on the others (a pushed title has none).
            SourceManager sources = SourceManager.get();
            // With no sites at all the lookup could never succeed, so a search is tried only when
            // some site exists and the key is not the push screen's own.
            if (!sources.sites.isEmpty() && sources.getSource(vodInfo.sourceKey) == null && !PushDetailActivity.SOURCE_KEY.equals(vodInfo.sourceKey)) {
                new SearchTask(this, vodInfo).start();
                // The search path returns here, so the detail screen is not also opened.
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", vodInfo.id);
            bundle.putString("sourceKey", vodInfo.sourceKey);
            bundle.putString("title", vodInfo.name);
            startActivity(new Intent(this, PushDetailActivity.screenFor(vodInfo.sourceKey)).putExtras(bundle));
        });
        findViewById(R.id.tvDelete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.history_clear_hint)
                .setPositiveButton(R.string.history_clear_ok, new ClearHistoryListener(this))
                .setNegativeButton(R.string.history_clear_cancel, null)
                .show());
        // The grid is filled last, after the click and delete listeners are in place.
        historyAdapter.setNewData(VodRecordHelper.getAll(100));
    }
}
