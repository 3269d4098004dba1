/*
 * Keys on a six-column grid edit the search box. search puts the keyword at the front of the word
 * list, then either opens FastSearchActivity or clears the results and asks SourceSearch on one
 * background thread. That thread posts its AbsXml to a LiveData, which this screen observes to
 * fill the result list on the main thread. The same thread loads the sources for
 * SourceSelectDialog, and it is stopped when the screen is destroyed.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.SourceBean;
import com.lorretec.CollectionUtils;
import com.lorretec.ExceptionUtils;
import com.lorretec.KeyboardAdapter;
import com.lorretec.KeyboardKey;
import com.lorretec.KeyboardListenerCallback;
import com.lorretec.KeyboardVisibilityListener;
import com.lorretec.SearchResultAdapter;
import com.lorretec.SearchWordClickListener;
import com.lorretec.SearchWordAdapter;
import com.lorretec.SourceSearch;
import com.lorretec.SourceSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The search screen: an on-screen keyboard typing into the search box, the words searched so far
 * (a click searches again) and the results of the sources' spiders (those chosen in
 * SourceSelectDialog, else all). With "fast_search_mode" on, a
 * search opens FastSearchActivity instead. The letter grid hides while the soft keyboard shows.
 */
public class SearchActivity extends BaseActivity implements KeyboardListenerCallback {
    /** The key that deletes the last typed character. */
    public static final String KEY_DELETE = "删除";

    public EditText etSearch;
    public RecyclerView mGridViewKeyboard;
    public KeyboardAdapter keyboardAdapter;
    public SearchWordAdapter wordAdapter;
    public SearchResultAdapter searchAdapter;
    /**
     * postValue carries results from the worker thread to the UI, since the search runs off the
     * main thread.
     */
    private final MutableLiveData<AbsXml> searchResult = new MutableLiveData<>();
    /**
     * A single thread runs searches and source loads one at a time, in the order asked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.etSearch);
        mGridViewKeyboard = findViewById(R.id.mGridViewKeyboard);
        List<KeyboardKey> keys = new ArrayList<>();
        for (char c = 'a'; c <= 'z'; c++) keys.add(new KeyboardKey(String.valueOf(c)));
        for (char c = '0'; c <= '9'; c++) keys.add(new KeyboardKey(String.valueOf(c)));
        keys.add(new KeyboardKey(KEY_DELETE));
        keyboardAdapter = new KeyboardAdapter(keys);
        keyboardAdapter.setOnItemClickListener((adapter, view, position) -> {
            String name = ((KeyboardKey) adapter.getItem(position)).name;
            String text = etSearch.getText().toString();
            if (KEY_DELETE.equals(name)) {
                // Delete on an empty box is ignored, so substring never gets an end index of -1.
                if (!text.isEmpty()) etSearch.setText(text.substring(0, text.length() - 1));
            } else {
                etSearch.setText(text + name);
            }
        });
        // The grid has 37 keys (26 letters, 10 digits, delete), so six columns give seven rows,
        // the last holding only the delete key.
        mGridViewKeyboard.setLayoutManager(new GridLayoutManager(this, 6));
        mGridViewKeyboard.setAdapter(keyboardAdapter);
        wordAdapter = new SearchWordAdapter();
        wordAdapter.setOnItemClickListener(new SearchWordClickListener(this));
        RecyclerView wordList = findViewById(R.id.mGridViewWord);
        wordList.setLayoutManager(new LinearLayoutManager(this));
        wordList.setAdapter(wordAdapter);
        searchAdapter = new SearchResultAdapter(this);
        RecyclerView resultList = findViewById(R.id.mGridView);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(searchAdapter);
        findViewById(R.id.tvSearch).setOnClickListener(v -> search(etSearch.getText().toString()));
        // The sources to search: the searchable ones, the ones chosen for this config checked.
        findViewById(R.id.tvSearchSources).setOnClickListener(v -> executor.execute(() -> {
            ArrayList<SourceBean> sources = new ArrayList<>(SourceSearch.searchable(false));
            // Checked sources are stored per config and keyed by the current "api_url". If none
            // are saved for it, the dialog gets an empty map.
            HashMap<String, String> chosen = CollectionUtils.loadCheckedSources().get(ExceptionUtils.getString("api_url", ""));
            // The dialog is built back on the UI thread, because the source list was read on the
            // worker.
            runOnUiThread(() -> new SourceSelectDialog(this, sources, chosen == null ? new HashMap<>() : chosen).show());
        }));
        searchResult.observe(this, xml -> searchAdapter.setNewData(xml.movie.videoList));
        View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(decor, this));
    }

    /** Searches the sources for the keyword, which goes to the front of the word list. */
    public void search(String keyword) {
        // A null or empty keyword is ignored, so nothing is added to the word list.
        if (TextUtils.isEmpty(keyword)) return;
        etSearch.setText(keyword);
        List<String> words = wordAdapter.data;
        // Removing before inserting keeps each word only once, so searching "b" with ["a","b"]
        // gives ["b","a"].
        words.remove(keyword);
        words.add(0, keyword);
        wordAdapter.notifyDataSetChanged();
        // The keyword is recorded even in fast mode. Fast mode then leaves the result list and the
        // worker untouched.
        if (ExceptionUtils.getBoolean("fast_search_mode", Boolean.FALSE)) {
            Intent intent = new Intent(this, FastSearchActivity.class);
            intent.putExtra("title", keyword);
            startActivity(intent);
            return;
        }
        // Old results are cleared at once so they are not shown while the new search runs.
        searchAdapter.setNewData(new ArrayList<>());
        executor.execute(() -> searchResult.postValue(SourceSearch.search(keyword, false)));
    }

    @Override
    public void onKeyboardStateChanged(Rect keyboardRect, boolean visible) {
        // The letter grid hides while the soft keyboard shows and returns when it closes.
        mGridViewKeyboard.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running task and drops queued ones. A value posted after this
        // reaches no observer, since the observer was bound to this screen's lifecycle.
        executor.shutdownNow();
    }
}
