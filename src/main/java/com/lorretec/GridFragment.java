/*
 * Shows one category's titles from the home source in a grid. newInstance puts the category both
 * in the field and in the arguments, so a fragment the system recreates gets it back in onCreate.
 * initView builds the grid and its click handling, and loadData fetches the category through load.
 * Loading runs on ExecutorProvider's worker, and the result reaches the adapter through a
 * main-looper handler.
 */
package com.lorretec;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.adapter.GridAdapter;
import com.github.tvbox.osc.ui.dialog.GridFilterDialog;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;

/**
 * A page of the home screen for one category (sortData): the first page of its titles from the
 * home source, in a grid where folders span a row; its filters are chosen in filterDialog.
 */
public final class GridFragment extends BaseFragment {
    public MovieSort.SortData sortData;
    public GridFilterDialog filterDialog;
    public GridAdapter videoAdapter;
    public TvRecyclerView gridView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GridFragment newInstance(MovieSort.SortData sortData) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        // Saved in the arguments as well, because a fragment the system recreates is built by the
        // empty constructor and only its Bundle survives.
        args.putSerializable("sortData", sortData);
        fragment.setArguments(args);
        fragment.sortData = sortData;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After such a recreation the field is null, so it is read back from the arguments; a
        // fragment made by newInstance keeps the field it was given.
        if (sortData == null && getArguments() != null) {
            sortData = (MovieSort.SortData) getArguments().getSerializable("sortData");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_grid;
    }

    /** A narrow screen is laid out by its width, in 5 columns; a wide one in 6. */
    public boolean isBaseOnWidth() {
        // For example, a screen 720dp wide gets 5 columns and one 1280dp wide gets 6.
        return getResources().getConfiguration().screenWidthDp < 960;
    }

    @Override
    public void initView() {
        gridView = (TvRecyclerView) findView(R.id.mGridView);
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(context, isBaseOnWidth() ? 5 : 6);
        videoAdapter = new GridAdapter();
        layoutManager.setSpanSizeLookup(new FolderSpanSizeLookup(this));
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(videoAdapter);
        // A title opens its detail screen; a folder title opens its folder in the grid.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Movie.Video video = (Movie.Video) adapter.getItem(position);
            if (video.isFolder()) {
                // A folder reuses load with its own id as the category, keeping the current
                // filters, so the grid's contents are replaced instead of a new screen opening.
                load(video.id);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", video.id);
            bundle.putString("sourceKey", video.sourceKey);
            bundle.putString("title", video.name);
            jumpActivity(DetailActivity.class, bundle);
        });
    }

    @Override
    public void loadData() {
        load(sortData.id);
    }

    /** Loads the first page of the category (or of a folder, by its id) with the chosen filters, off the main thread. */
    private void load(String tid) {
        // The current sortData reference is captured before leaving the main thread, and the
        // worker reads its filterSelect from it.
        MovieSort.SortData sort = sortData;
        ExecutorProvider.execute(() -> {
            ArrayList<Movie.Video> videos = new ArrayList<>();
            try {
                SourceBean home = SourceManager.get().getHomeSourceBean();
                // Only page "1" is requested here; the items are added to videos under the home
                // source's key.
                SourceSearch.addVideos(videos, home.getKey(), SourceManager.get().getCSP(home).categoryContent(tid, "1", true, sort.filterSelect));
            } catch (Throwable e) {
                // Any failure, including a missing home source, is only printed, and videos keeps
                // whatever was added before it.
                e.printStackTrace();
            }
            // Posted even after a failure, so a failed load empties the grid instead of leaving
            // the old titles; the adapter is only touched on the main thread.
            handler.post(() -> videoAdapter.setNewData(videos));
        });
    }
}
