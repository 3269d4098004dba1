/*
 * Home tab fragment with two parts: a row of shortcut tabs and a grid of hot videos. initView
 * registers for EventBus events, which onDestroy unregisters, builds the tabs, and fills the grid.
 * The "home_rec" setting chooses the grid's source: 1 uses recommendList, or the Douban list when
 * that is empty; 2 defers to loadData, which runs HotLoadTask on an executor; any other value
 * loads the Douban list. Tab clicks are dispatched by comparing view ids with tab-id hash codes.
 * RefreshEvents rebuild the tabs or handle token arrival.
 */
package com.lorretec;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.HomeTabBean;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.CollectActivity;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.HistoryActivity;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.github.tvbox.osc.ui.activity.PushActivity;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.github.tvbox.osc.ui.activity.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept so a token event can dismiss the dialog that the "config" tab opened.
     */
    public LoginDialog loginDialog;
    public LinearLayout homeTabContainer;
    public final FocusChangeListener focusChangeListener = new FocusChangeListener(this, 2);

    public HotVodAdapter hotAdapter;
    public UserViewModel viewModel;
    /**
     * Shown in the grid when home_rec is 1 and this list has entries.
     */
    public List recommendList;
    /**
     * Square icon side in pixels. refreshTabs reads it, so it must be set before that first runs.
     */
    public int iconSize;

    /**
     * Turns a JSON object's "data" array into videos, mapping title to name, rate to note and
     * cover to pic. Any failure is swallowed. The result holds the items parsed before the failure
     * and is empty if nothing parsed.
     */
    public static ArrayList parseDoubanMovies(String json) {
        ArrayList<Movie.Video> returnList = new ArrayList();

        try {
            JsonObject root = new Gson().fromJson(json, JsonObject.class);
            JsonArray items = root.getAsJsonArray("data");
            Iterator<JsonElement> iterator = items.iterator();

            while(iterator.hasNext()) {
                JsonObject item = (JsonObject) iterator.next();
                Movie.Video video = new Movie.Video();
                video.name = item.get("title").getAsString();
                video.note = item.get("rate").getAsString();
                video.pic = item.get("cover").getAsString();
                returnList.add(video);
            }
        } catch (Throwable e) {
        }

        return returnList;
    }

    public final void refreshTabs() {
        // The tab row is rebuilt from scratch, so repeated calls from refresh events do not
        // duplicate tabs.
        homeTabContainer.removeAllViews();

        // These ids go into the shared static map in TabRegistry before getTabs is called,
        // overwriting any earlier entry for the same key.
        HashMap<String, Integer> icons = TabRegistry.tabIcons;
        icons.put("history", R.drawable.icon_history);
        icons.put("live", R.drawable.icon_live);
        icons.put("search", R.drawable.icon_search);
        icons.put("config", R.drawable.ic_store);
        icons.put("line", R.drawable.ic_change_line);
        icons.put("drive", R.drawable.hm_folder);
        icons.put("collect", R.drawable.icon_collect);
        icons.put("push", R.drawable.icon_push);
        icons.put("setting", R.drawable.icon_setting_small);

        ArrayList<HomeTabBean> tabs = TabRegistry.getTabs();

        for (int i = 0; i < tabs.size(); ++i) {
            HomeTabBean tab = tabs.get(i);
            // When inflate gets a non-null root, it attaches the layout to that root and returns
            // the root, so view is the wrapping FrameLayout.
            View view = getLayoutInflater().inflate(R.layout.home_tab_view, new FrameLayout(context));
            TextView tabView = view.findViewById(R.id.tvName);
            // Only the first tab gets an extra left margin, converted from 5 mm units to pixels.
            if (i == 0) {
                ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = AutoSizeUtils.mm2px(context, 5.0F);
            }

            tabView.setText(tab.tabName);
            tabView.setOnClickListener(this);
            tabView.setOnFocusChangeListener(focusChangeListener);
            // the view id is the hash code of the tab id, matched in onClick
            tabView.setId(tab.tabId.hashCode());
            Drawable icon = ContextCompat.getDrawable(context, tab.drawableId);
            // Compound drawables need explicit bounds to be drawn; here they form an iconSize
            // square.
            icon.setBounds(0, 0, iconSize, iconSize);
            tabView.setCompoundDrawables(icon, null, null, null);

            // Hidden tabs are still inflated and configured but are never added to the row.
            if (tab.visible) {
                homeTabContainer.addView(view);
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_user;
    }

    @Override
    public final void initView() {

        EventBus.getDefault().register(this);

        // The observer is bound to the view lifecycle, so it stops receiving updates when the view
        // is destroyed.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModel.liveData.observe(getViewLifecycleOwner(), new ObserverCallback(this, 1));

        // This must run before refreshTabs because the tab icons are sized from it.
        this.iconSize = AutoSizeUtils.mm2px(this.context, 34.0F);
        this.homeTabContainer = (LinearLayout) findView(R.id.home_tab_container);
        this.refreshTabs();
        TvRecyclerView tvHotList = (TvRecyclerView) this.findView(R.id.tvHotList);
        tvHotList.setHasFixedSize(true);
        tvHotList.setLayoutManager(new V7GridLayoutManager(this.context, 6));

        hotAdapter = new HotVodAdapter();
        hotAdapter.setOnItemClickListener(new HotItemClickListener(this));
        hotAdapter.setOnItemLongClickListener(new ItemLongClickListener(this));
        tvHotList.setOnItemListener(new ItemListener(this, 8));
        tvHotList.setLayoutManager(new V7GridLayoutManager(this.getContext(), 5));
        tvHotList.setAdapter(hotAdapter);

        // With home_rec 2, nothing is loaded here and the list is left for loadData.
        if (KotlinUtils.getInt("home_rec", 0) == 1) {
            if (!CollectionHelper.isCollectionEmpty(this.recommendList))
                hotAdapter.setList(this.recommendList);
            else {
                ToastUtil.show("站点推荐为空，为您展示豆瓣推荐");
                this.loadHotMovies(hotAdapter);
            }
        } else if (KotlinUtils.getInt("home_rec", 0) != 2)
            this.loadHotMovies(hotAdapter);
    }

    @Override
    public final void loadData() {
        if (KotlinUtils.getInt("home_rec", 0) == 2)
            ExecutorProvider.execute(new HotLoadTask(this));
    }

    /**
     * Shows Douban hot videos for the current year and fetches them at most once per day. A cache
     * stamped with today's yyyyMMdd key is reused when it parses to at least one video. Any
     * exception is printed and the adapter is left unchanged.
     */
    public final void loadHotMovies(HotVodAdapter adapter) {
        try {
            Calendar calendar = Calendar.getInstance();
            // MONTH counts from 0, hence the +1.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Month and day take two digits each, so March 7 gives "0307" after the year.
            String today = String.format("%d%02d%02d", year, month, day);
            // A stale day stamp, an empty cache or a cache that parses to no videos all fall
            // through to a network request.
            if (KotlinUtils.getString("home_hot_day", "").equals(today)) {
                String movieString = KotlinUtils.getString("home_hot", "");
                if (!movieString.isEmpty()) {
                    ArrayList movies = parseDoubanMovies(movieString);
                    if (movies.size() > 0) {
                        adapter.setList(movies);
                        return;
                    }
                }
            }

            // Both ends of year_range are the current year, so only this year's titles are
            // requested.
            String requestUrl = "https://movie.douban.com/j/new_search_subjects?sort=U&range=0,10&tags=&playable=1&start=0&year_range=" + year + "," + year;
            // The callback receives today's key and the adapter, so it can fill the list and
            // refresh the cache once the response arrives.
            new HttpRequest(requestUrl).headers("User-Agent", ArgumentChecks.getUserAgent()).execute(new HotCallback(this, 0, today, adapter));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(final View view) {
        // IDs are compared against the tab-id hash codes set in refreshTabs.
        CollectionHelper.disableClickTemporarily(view);
        if (view.getId() == "live".hashCode()) {
            Intent newIntent = new Intent(this.context, LivePlayActivity.class);
            ActivityStack.startActivitySafely(newIntent);
        } else if (view.getId() == "search".hashCode()) {
            this.jumpActivity(SearchActivity.class);
        } else if (view.getId() == "setting".hashCode()) {
            this.jumpActivity(SettingActivity.class);
        } else if (view.getId() == "history".hashCode()) {
            this.jumpActivity(HistoryActivity.class);
        } else if (view.getId() == "push".hashCode()) {
            this.jumpActivity(PushActivity.class);
        } else if (view.getId() == "collect".hashCode()) {
            this.jumpActivity(CollectActivity.class);
        } else if (view.getId() == "config".hashCode()) {
            // A new dialog is created on every click and stored so that the token handler can
            // close it.
            this.loginDialog = new LoginDialog(this.getActivity());
            this.loginDialog.show();
        } else if (view.getId() == "line".hashCode()) {
            SelectDialog dialog = new SelectDialog(this.getContext());
            // The selection dialog's confirm result goes to UserSelectListener in mode 1.
            dialog.setOnConfirmListener(new UserSelectListener(this, 1));
            dialog.show();
        } else if (view.getId() == "drive".hashCode()) {
            this.jumpActivity(DriveActivity.class);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so the fragment stops receiving events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void server(RefreshEvent event) {
        if (event.type == 18) {
            this.refreshTabs();
        } else if (event.type == 24) {
            // String concatenation turns a null event.obj into the text "null" rather than
            // throwing.
            KotlinUtils.putString("ali_token", "" + event.obj);
            ActivityHelper.setTokenReceived(true);
            if (ActivityStack.getForegroundActivity() instanceof PlayActivity || ActivityStack.getForegroundActivity() instanceof DetailActivity) {
                ActivityStack.getForegroundActivity().finish();
            }
            if (this.loginDialog != null && this.loginDialog.isShowing()) {
                this.loginDialog.dismiss();
            }

            ToastUtil.show("token已接收");
            // Posting type 25 tells other subscribers that the token arrived, after the local
            // cleanup above is done.
            EventBus.getDefault().post(new RefreshEvent(25));
        } else if (event.type == 30) {
            if (ActivityStack.getForegroundActivity() instanceof PlayActivity || ActivityStack.getForegroundActivity() instanceof DetailActivity) {
                ActivityStack.getForegroundActivity().finish();
            }
            if (this.loginDialog != null && this.loginDialog.isShowing()) {
                this.loginDialog.dismiss();
            }

            ToastUtil.show("token已接收");
            EventBus.getDefault().post(new RefreshEvent(25));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void server(ConfigEvent event) {
    }
}
