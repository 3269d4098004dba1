/*
 * Binds Movie.Video rows into item_search_result and turns a row click into a DetailActivity
 * launch. The list starts empty and items come in through the base adapter. The click listener
 * reads each row back with getItem, so every item must be a Movie.Video.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Intent;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.ui.activity.DetailActivity;

import java.util.ArrayList;

/** Search results: each title with its note and source; a click opens the title's detail screen. */
public final class SearchResultAdapter extends AdapterBase {
    public SearchResultAdapter(Activity activity) {
        super(R.layout.item_search_result, new ArrayList<Movie.Video>());
        setOnItemClickListener((adapter, view, position) -> {
            Movie.Video video = (Movie.Video) adapter.getItem(position);
            Intent intent = new Intent(activity, DetailActivity.class);
            // DetailActivity receives the id, source key and title as extras under these three
            // names.
            intent.putExtra("id", video.id);
            intent.putExtra("sourceKey", video.sourceKey);
            intent.putExtra("title", video.name);
            activity.startActivity(intent);
        });
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        Movie.Video video = (Movie.Video) item;
        holder.setText(R.id.tvName, video.name);
        SourceBean source = SourceManager.get().getSource(video.sourceKey);
        // When SourceManager no longer knows the key, the raw key stands in for the source's name:
        // a note HD with an unknown key k shows as "HD  k".
        holder.setText(R.id.tvNote, video.note + "  " + (source == null ? video.sourceKey : source.getName()));
    }
}
