/*
 * Builds the home screen from the home source. A background task loads the categories, their
 * filters and the recommended titles, and showSorts then fills, on the main thread, a horizontal
 * category bar and a ViewPager with one page per bar entry, index for index. HomeSortListener
 * reacts to the bar. selectedPosition and currentSortPosition link bar and pager, and
 * sortLoadRunnable switches the page when they differ. onCreate also sets the wallpaper, asks for
 * storage access and starts the DLNA bridge, whose receiver onDestroy unregisters.
 */
package com.github.tvbox.osc.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.ui.adapter.SortAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.DlnaGenaBridge;
import com.lorretec.DriveTaskHandler;
import com.lorretec.ExecutorProvider;
import com.lorretec.PermissionUtils;
import com.lorretec.FragmentListPagerAdapter;
import com.lorretec.GridFragment;
import com.lorretec.HomeSortListener;
import com.lorretec.RecyclerScrollTask;
import com.lorretec.UserFragment;
import com.lorretec.HomeRequest;
import com.lorretec.ResultCallable;
import com.lorretec.SourceManager;
import com.lorretec.SourceSearch;
import com.lorretec.VideoRequest;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home of the app: the category bar (the user page, then the home source's categories) over
 * the pages, one per category. Selecting a category shows its page after a short delay.
 */
public class HomeActivity extends BaseActivity {
    public TvRecyclerView sortBar;
    public ViewPager viewPager;
    public SortAdapter sortAdapter;
    public FragmentListPagerAdapter pageAdapter;
    /**
     * Page i here belongs to bar entry i; index 0 is always the user page.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The page the pager shows; it is 0, the user page, until a category is chosen.
     */
    public int currentSortPosition;
    /**
     * The bar entry chosen last; sortLoadRunnable copies it into currentSortPosition only when the
     * two differ.
     */
    public int selectedPosition;
    public View sortFocusView;
    public View lastSelectedView;
    public boolean keepFocusStyle;
    public boolean sortSelected;
    /**
     * Bound to the main looper, so the background loader hands its result to the views through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Shows the page of the category selected last. */
    public final Runnable sortLoadRunnable = () -> {
        if (selectedPosition != currentSortPosition) {
            currentSortPosition = selectedPosition;
            // smoothScroll false jumps straight to the page instead of animating through the pages
            // in between.
            viewPager.setCurrentItem(selectedPosition, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sortBar = findViewById(R.id.mGridViewCategory);
        viewPager = findViewById(R.id.mViewPager);
        sortAdapter = new SortAdapter();
        sortBar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortBar.setAdapter(sortAdapter);
        sortBar.setOnItemListener(new HomeSortListener(this));
        // Config and network loading run off the main thread; only the finished lists are posted
        // back, since views may be touched only on the main thread.
        ExecutorProvider.execute(() -> {
            List<Movie.Video> recommend = new ArrayList<>();
            // recommend is filled as a second output of loadSorts.
            List<MovieSort.SortData> sorts = loadSorts(recommend);
            handler.post(() -> showSorts(sorts, recommend));
        });
        // The wallpaper (files/wp, else the blurred default), the storage permission, the DLNA receiver.
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackground((Drawable) DriveTaskHandler.getInstance().target);
        // The shared storage (local drives, Python spiders) is asked for while it is not granted.
        if (!PermissionUtils.hasPermissions(this, STORAGE)) {
            new DriveTaskHandler(13).requestPermissions(this, new DriveTaskHandler(13), PermissionUtils.toList(STORAGE));
        }
        // dlna is declared below; it is set here unconditionally, so onDestroy finds it once
        // onCreate has run to its end.
        dlna = new DlnaGenaBridge(this);
        dlna.start();
    }

    public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public DlnaGenaBridge dlna;

    @Override
    protected void onDestroy() {
        // The bridge's receiver is unregistered before super.onDestroy.
        unregisterReceiver(dlna.eventReceiver);
        super.onDestroy();
    }

    /**
     * The home source's categories (the config is loaded first when it is not yet); its recommended
     * titles (the home content's list, else its home videos) go to recommend.
     */
    private static List<MovieSort.SortData> loadSorts(List<Movie.Video> recommend) {
        List<MovieSort.SortData> sorts = new ArrayList<>();
        try {
            SourceManager manager = SourceManager.get();
            // A null key on the home source means no config is in use; loadConfig runs on this
            // background thread and the bean is read again after it.
            if (manager.getHomeSourceBean().getKey() == null) manager.loadConfig();
            SourceBean home = manager.getHomeSourceBean();
            // Still no key: no categories and no recommended titles.
            if (home.getKey() == null) return sorts;
            // The home content request runs directly on this thread through ResultCallable, and
            // its text must parse as a JSON object.
            JsonObject content = JsonParser.parseString((String) new ResultCallable(new HomeRequest(home), 1).call()).getAsJsonObject();
            // filters counts only when it is an object keyed by category id; any other shape is
            // treated as no filters.
            JsonObject filters = content.has("filters") && content.get("filters").isJsonObject() ? content.getAsJsonObject("filters") : new JsonObject();
            for (JsonElement element : content.has("class") ? content.getAsJsonArray("class") : new JsonArray()) {
                JsonObject type = element.getAsJsonObject();
                MovieSort.SortData sort = new MovieSort.SortData(type.get("type_id").getAsString(), type.get("type_name").getAsString());
                // Example: class [{type_id:"1",type_name:"Movies"}] with filters
                // {"1":[{key:"area",name:"Area",value:[{n:"US",v:"us"}]}]} gives one SortData with
                // id "1" carrying a filter area that maps US to us.
                for (JsonElement f : filters.has(sort.id) ? filters.getAsJsonArray(sort.id) : new JsonArray()) {
                    JsonObject o = f.getAsJsonObject();
                    MovieSort.SortFilter filter = new MovieSort.SortFilter();
                    filter.key = o.get("key").getAsString();
                    filter.name = o.get("name").getAsString();
                    for (JsonElement v : o.getAsJsonArray("value")) {
                        filter.values.put(v.getAsJsonObject().get("n").getAsString(), v.getAsJsonObject().get("v").getAsString());
                    }
                    sort.filters.add(filter);
                }
                sorts.add(sort);
            }
            // The home content's own list is read first; a separate video request is made only
            // when that yields no titles.
            SourceSearch.addVideos(recommend, home.getKey(), content.toString());
            if (recommend.isEmpty()) SourceSearch.addVideos(recommend, home.getKey(), (String) new ResultCallable(new VideoRequest(home), 2).call());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sorts;
    }

    /**
     * Fills the bar and the pages: the user page first (with the recommended titles), then a grid
     * per category; the current category takes the focus.
     */
    public void showSorts(List<MovieSort.SortData> sorts, List<Movie.Video> recommend) {
        ArrayList<MovieSort.SortData> bar = new ArrayList<>();
        // The user page takes bar index 0 under the id my0, so each category sits one index after
        // its place in sorts.
        bar.add(new MovieSort.SortData("my0", getString(R.string.home_user_page)));
        // The list is rebuilt in place; the same instance is handed to the new pager adapter
        // below.
        fragments.clear();
        UserFragment user = new UserFragment();
        user.recommendList = recommend;
        fragments.add(user);
        for (MovieSort.SortData sort : sorts) {
            bar.add(sort);
            fragments.add(GridFragment.newInstance(sort));
        }
        sortAdapter.setNewData(bar);
        pageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // Restores the current page; on the first load this is 0.
        viewPager.setCurrentItem(currentSortPosition, false);
        // Posted so the bar scrolls after it has laid out its new data.
        sortBar.post(new RecyclerScrollTask(sortBar, currentSortPosition));
    }

    /** The user tab was clicked again: focus moves down into the user page. */
    public void onUserTabClicked() {
        // currentFragment is null until the pager has set a page, and the page's view is null
        // before it is created; either case does nothing.
        Fragment page = pageAdapter.currentFragment;
        if (page != null && page.getView() != null) page.getView().requestFocus();
    }
}
