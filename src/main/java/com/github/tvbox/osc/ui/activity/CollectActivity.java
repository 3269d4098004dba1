/*
 * Shows the saved collection as a five-column grid and opens a title's detail screen on click.
 * onResume rebuilds the list from the collect table on every return, copying each row's id, source
 * key, name and picture into a Movie.Video for the adapter. The click handler sends the same
 * fields back as extras to the screen PushDetailActivity.screenFor picks for the item's source.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.cache.VodCollect;
import com.github.tvbox.osc.ui.adapter.GridAdapter;
import com.lorretec.AppDatabase;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;

/** The 收藏 screen: the collected titles (the vodCollect table), newest first; a click opens the title's detail. */
public class CollectActivity extends BaseActivity {
    public GridAdapter collectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        TvRecyclerView gridView = findViewById(R.id.mGridView);
        gridView.setLayoutManager(new GridLayoutManager(this, 5));
        collectAdapter = new GridAdapter();
        collectAdapter.setOnItemClickListener((adapter, view, position) -> {
            Movie.Video video = (Movie.Video) adapter.getItem(position);
            // The target screen depends on the source key; "id", "sourceKey" and "title" are the
            // extras DetailActivity reads in onCreate.
            Intent intent = new Intent(this, PushDetailActivity.screenFor(video.sourceKey));
            intent.putExtra("id", video.id);
            intent.putExtra("sourceKey", video.sourceKey);
            intent.putExtra("title", video.name);
            startActivity(intent);
        });
        gridView.setAdapter(collectAdapter);
    }

    /** The list is read again each time the screen shows, so a title collected or removed meanwhile is seen. */
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list on every resume; setNewData replaces the adapter's content, so a title
        // removed meanwhile disappears.
        ArrayList<Movie.Video> videos = new ArrayList<>();
        for (VodCollect collect : AppDatabase.getInstance().getVodCollectDao().getAll()) {
            Movie.Video video = new Movie.Video();
            video.id = collect.vodId;
            video.sourceKey = collect.sourceKey;
            video.name = collect.name;
            video.pic = collect.pic;
            videos.add(video);
        }
        collectAdapter.setNewData(videos);
    }
}
