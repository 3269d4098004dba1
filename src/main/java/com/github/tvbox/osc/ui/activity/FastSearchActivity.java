/*
 * Runs a keyword search over the sources on one background thread and lists the titles it returns.
 * onCreate points the search button and the incoming "title" extra at search. search puts the
 * keyword in the box and posts SourceSearch's answer to a LiveData. SearchResultObserver,
 * observing it with this screen as lifecycle owner, receives each answer on the main thread, and
 * showResult appends that answer's videos to the adapter. The executor is shut down with the
 * screen.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.AbsXml;
import com.lorretec.SearchResultAdapter;
import com.lorretec.SearchResultObserver;
import com.lorretec.SourceSearch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fast search screen: a quick search over the sources that allow one, for the keyword it is
 * opened with ("title") or typed into its box; each search's results replace the last ones.
 */
public class FastSearchActivity extends BaseActivity {
    public EditText etSearch;
    public SearchResultAdapter searchAdapter;
    /**
     * Written with postValue from the executor thread; if two answers are posted before the main
     * thread runs, LiveData delivers only the last one.
     */
    private final MutableLiveData<AbsXml> searchResult = new MutableLiveData<>();
    /**
     * A single thread keeps searches in call order: a second keyword waits until the first search
     * has returned.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_search);
        etSearch = findViewById(R.id.etSearch);
        searchAdapter = new SearchResultAdapter(this);
        RecyclerView resultList = findViewById(R.id.mGridView);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(searchAdapter);
        findViewById(R.id.tvSearch).setOnClickListener(v -> search(etSearch.getText().toString()));
        searchResult.observe(this, new SearchResultObserver(this));
        search(getIntent().getStringExtra("title"));
    }

    public void search(String keyword) {
        // A null or empty keyword, such as a missing "title" extra, starts no search and leaves
        // the box as it is.
        if (TextUtils.isEmpty(keyword)) return;
        etSearch.setText(keyword);
        executor.execute(() -> searchResult.postValue(SourceSearch.search(keyword, true)));
    }

    /** Adds the result's titles to the list. */
    public void showResult(AbsXml xml) {
        // An answer with no movie or no video list changes nothing; otherwise the adapter is
        // refreshed as a whole.
        if (xml.movie == null || xml.movie.videoList == null) return;
        searchAdapter.data.addAll(xml.movie.videoList);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running search; a result it still posts goes to a LiveData
        // whose observer has been removed with the screen.
        executor.shutdownNow();
    }
}
