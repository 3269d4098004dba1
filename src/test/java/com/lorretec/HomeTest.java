/*
 * Drives HomeActivity under Robolectric against the server from LocalSource. The tests cover the
 * category bar and its grid pages, the tab row on the user page and its editor, the config login
 * dialog, line selection that restarts the home, and the hot list in its cached, fetched and site
 * forms. Every controller opened is kept in opened and destroyed in tearDown, which also releases
 * SourceManager and shuts the server down. setUp grants the storage permission before any home
 * starts. Loads run off the main thread, so await polls a condition while idling the main looper.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.tvbox.osc.bean.HomeTabBean;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalSource.server();
        SourceManager.release();
        LocalSource.hotListOfToday();
        // Granted storage: the home asks for nothing at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.STORAGE);
    }

    private final List<org.robolectric.android.controller.ActivityController<HomeActivity>> opened = new ArrayList<>();

    /** Opens the home screen; tearDown closes it, so its user page leaves the event bus. */
    private HomeActivity open() {
        return open(null);
    }

    /**
     * A null intent launches with Robolectric's default intent, while restarted passes the intent
     * that the old home started.
     */
    private HomeActivity open(android.content.Intent intent) {
        opened.add(Robolectric.buildActivity(HomeActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Restarted the home (the old one finishing): opens the one it started, once its bar is filled. */
    private HomeActivity restarted(HomeActivity home) throws InterruptedException {
        // getNextStartedActivity consumes the intent, so the intent is read once here and then
        // reused to open the new home.
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        HomeActivity again = open(next);
        await(() -> again.sortAdapter.getItemCount() > 1);
        return again;
    }

    private static String name(HomeActivity home, int position) {
        // Position 0 of the bar is the user page, so categories start at position 1.
        return ((MovieSort.SortData) home.sortAdapter.getItem(position)).name;
    }

    @After
    public void tearDown() throws Exception {
        for (org.robolectric.android.controller.ActivityController<HomeActivity> home : opened) home.destroy();
        SourceManager.release();
        server.shutdown();
    }

    /**
     * Polls at most 400 times at 25 ms, up to 10 s, idling the main looper each round so work
     * posted from background loads runs. The final assertTrue makes a timeout fail the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void selectingACategoryLoadsItsTitles() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        HomeActivity home = open();
        // The bar: the user page first, then the home source's categories.
        await(() -> home.sortAdapter.getItemCount() == 3);
        assertEquals("Movies", ((MovieSort.SortData) home.sortAdapter.getItem(1)).name);
        assertEquals(3, home.pageAdapter.getCount());
        assertFalse(home.pageAdapter.getItem(0) instanceof GridFragment);
        // Selecting "Series" shows its page after the delay, which loads the category's titles.
        home.selectedPosition = 2;
        home.handler.postDelayed(home.sortLoadRunnable, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> home.pageAdapter.currentFragment instanceof GridFragment);
        GridFragment page = (GridFragment) home.pageAdapter.currentFragment;
        assertEquals(2, home.currentSortPosition);
        assertEquals("series", page.sortData.id);
        await(() -> page.videoAdapter.getItemCount() == 1);
        Movie.Video video = (Movie.Video) page.videoAdapter.getItem(0);
        assertEquals("Quiet Valley", video.name);
        assertEquals("local_js", video.sourceKey);
        // A title takes one cell; a folder fills the row.
        FolderSpanSizeLookup spans = new FolderSpanSizeLookup(page);
        // A title takes one span. Tagged "folder", it takes a full row, which is 5 or 6 spans
        // depending on isBaseOnWidth.
        assertEquals(1, spans.getSpanSize(0));
        video.tag = "folder";
        assertEquals(page.isBaseOnWidth() ? 5 : 6, spans.getSpanSize(0));
    }

    /**
     * Records the type of every RefreshEvent posted while it is registered.
     */
    public static class Refreshes {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(RefreshEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void hidingATabRefreshesTheRowAndSettingStays() throws Exception {
        HomeActivity home = open();
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        HomeTabEditor editor = new HomeTabEditor(home);
        editor.show();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = editor.findViewById(com.github.tvbox.osc.R.id.mGridView);
        // The list is measured and laid out by hand, because view holders exist only for laid-out
        // positions. A height of 2000 is enough for holders at positions 0 to 8.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        List<HomeTabBean> tabs = editor.adapter.data;
        assertEquals("history", tabs.get(0).tabId);
        assertEquals("setting", tabs.get(8).tabId);
        // Each click flips a tab's visibility: setting at 8 becomes visible, and history at 0 is
        // hidden and marked isModify. Dismissing the editor posts one refresh, of type 18.
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(tabs.get(8).visible);
        assertFalse(tabs.get(0).visible);
        assertTrue(tabs.get(0).isModify);
        editor.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(refreshes);
        assertEquals(List.of(18), refreshes.types);
        // The stored row keeps the change; showing the tab again clears its mark.
        ArrayList<HomeTabBean> stored = TabRegistry.getTabs();
        // getTabs reads the saved row back, so the changes made in the editor persist beyond the
        // dialog.
        assertFalse(stored.get(0).visible);
        assertTrue(stored.get(8).visible);
        assertFalse(stored.get(1).isModify);
    }

    @Test
    public void tabRowShowsVisibleTabsAndAClickOpensItsScreen() throws Exception {
        ArrayList<HomeTabBean> tabs = TabRegistry.getTabs();
        // Tab 2 is hidden and saved before the home opens, so the row built at start shows eight
        // of the nine tabs.
        tabs.get(2).visible = false; // search hidden
        TabRegistry.saveTabs(tabs);
        HomeActivity home = open();
        await(() -> home.pageAdapter != null && home.pageAdapter.getCount() > 0 && home.pageAdapter.getItem(0) instanceof UserFragment
                && ((UserFragment) home.pageAdapter.getItem(0)).homeTabContainer != null);
        // The wait above ensures that page 0 is the UserFragment and that its tab row is built.
        UserFragment user = (UserFragment) home.pageAdapter.getItem(0);
        android.widget.LinearLayout row = user.homeTabContainer;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // A tab's label may be nested inside layouts, so the loop below follows first children
            // down to the TextView.
            android.view.View tab = row.getChildAt(i);
            while (!(tab instanceof android.widget.TextView)) tab = ((android.view.ViewGroup) tab).getChildAt(0);
            shown.add(((android.widget.TextView) tab).getText().toString());
        }
        assertEquals(List.of("历史", "直播", "配置", "线路", "网盘", "收藏", "推送", "设置"), shown);
        Object[][] opens = {{"history", com.github.tvbox.osc.ui.activity.HistoryActivity.class},
                {"push", com.github.tvbox.osc.ui.activity.PushActivity.class},
                {"collect", com.github.tvbox.osc.ui.activity.CollectActivity.class},
                {"setting", com.github.tvbox.osc.ui.activity.SettingActivity.class}};
        for (Object[] open : opens) {
            // Each tab's view id is the hashCode of its tab id string, which is how findViewById
            // locates it. Each of these four tabs starts its own activity.
            row.findViewById(open[0].hashCode()).performClick();
            android.content.Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) open[1]).getName(), started.getComponent().getClassName());
        }
        // The config tab opens the login dialog instead of starting an activity.
        row.findViewById("config".hashCode()).performClick();
        assertTrue(user.loginDialog.isShowing());
        // The line tab shows its dialog over the sources.
        row.findViewById("line".hashCode()).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof SelectDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tokenEventStoresTheTokenAndClosesTheLogin() throws Exception {
        HomeActivity home = open();
        await(() -> home.pageAdapter != null && home.pageAdapter.getCount() > 0 && ((UserFragment) home.pageAdapter.getItem(0)).homeTabContainer != null);
        UserFragment user = (UserFragment) home.pageAdapter.getItem(0);
        user.homeTabContainer.findViewById("config".hashCode()).performClick();
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        // Event type 24 carries a token. Afterwards the token is stored under ali_token, the login
        // dialog is closed and a refresh of type 25 follows.
        EventBus.getDefault().post(new RefreshEvent(24, "tok-123"));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(refreshes);
        assertEquals("tok-123", ExceptionUtils.getString("ali_token", ""));
        assertFalse(user.loginDialog.isShowing());
        assertTrue(refreshes.types.contains(25));
    }

    private static UserFragment userPage(HomeActivity home) throws InterruptedException {
        // Waits until the user page's hotAdapter exists, then returns that page.
        await(() -> home.pageAdapter != null && ((UserFragment) home.pageAdapter.getItem(0)).hotAdapter != null);
        return (UserFragment) home.pageAdapter.getItem(0);
    }

    @Test
    public void hotListUsesTodaysCacheAndAStaleOneSendsTheDoubanRequest() throws Exception {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, hence
        // the +1, and the result is an eight-digit year-month-day string.
        String today = String.format("%d%02d%02d", calendar.get(1), calendar.get(2) + 1, calendar.get(5));
        // A home_hot_day equal to today makes the page use the stored home_hot JSON, and a request
        // count of 0 confirms that nothing was fetched.
        ExceptionUtils.put("home_hot_day", today);
        ExceptionUtils.put("home_hot", "{\"data\":[{\"title\":\"Cached\",\"rate\":\"8\",\"cover\":\"c\"}]}");
        UserFragment user = userPage(open());
        assertEquals("Cached", ((Movie.Video) user.hotAdapter.getItem(0)).name);
        assertEquals(0, server.getRequestCount());
        // A stale day: the request goes out through the app's client (here answered by the test server).
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"data\":[{\"title\":\"Fresh\",\"rate\":\"9\",\"cover\":\"f\"}]}");
            }
        });
        // Replaces HttpRequest's static client through reflection with one whose interceptor sends
        // each request to the test server, keeping its path and query. The finally block sets the
        // field back to null.
        java.lang.reflect.Field client = HttpRequest.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, HttpRequest.client().newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath() + "?" + chain.request().url().encodedQuery())).build())).build());
        try {
            // A past day makes the cache stale, so opening the page fetches the list. The fetch is
            // seen on the server, and home_hot_day is updated to today.
            ExceptionUtils.put("home_hot_day", "19990101");
            UserFragment fresh = userPage(open());
            await(() -> fresh.hotAdapter.getItemCount() > 0);
            assertEquals("Fresh", ((Movie.Video) fresh.hotAdapter.getItem(0)).name);
            assertEquals("/j/new_search_subjects", server.takeRequest().getRequestUrl().encodedPath());
            assertEquals(today, ExceptionUtils.getString("home_hot_day", ""));
        } finally {
            client.set(null, null);
        }
    }

    @Test
    public void aHotTitleClickOpensTheDetailOfTheHomeSourcesMatch() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        HomeActivity home = open();
        UserFragment user = userPage(home);
        // Waits until the home source is known, because the click searches that source.
        await(() -> SourceManager.get().getHomeSourceBean().getKey() != null);
        Movie.Video hot = new Movie.Video();
        hot.name = "Harbor Lights";
        user.hotAdapter.setList(new ArrayList<>(List.of(hot)));
        // Clicking a hot title looks up its name in the home source and opens the detail of the
        // match: m1 from local_js.
        new HotItemClickListener(user).onItemClick(user.hotAdapter, null, 0);
        android.content.Intent[] started = new android.content.Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("m1", started[0].getStringExtra("id"));
        assertEquals("local_js", started[0].getStringExtra("sourceKey"));
    }

    @Test
    public void parseDoubanMoviesKeepsWhatItReadBeforeBrokenInput() {
        // The second item lacks rate and cover. Parsing keeps only the item read before it, and
        // broken or data-less input gives an empty list rather than throwing.
        assertEquals(1, UserFragment.parseDoubanMovies("{\"data\":[{\"title\":\"A\",\"rate\":\"8\",\"cover\":\"c\"},{\"title\":\"B\"}]}").size());
        assertTrue(UserFragment.parseDoubanMovies("not json").isEmpty());
        assertTrue(UserFragment.parseDoubanMovies("{}").isEmpty());
    }

    @Test
    public void aTypedConfigAddressIsSavedAndTheHomeRestartsOnIt() throws Exception {
        ExceptionUtils.put("home_rec", 1);
        HomeActivity home = open();
        UserFragment user = userPage(home);
        user.homeTabContainer.findViewById("config".hashCode()).performClick();
        LoginDialog login = user.loginDialog;
        // The dialog shows a QR code drawable as soon as it opens.
        assertNotNull(((android.widget.ImageView) login.findViewById(com.github.tvbox.osc.R.id.qrCode)).getDrawable());
        // Nothing typed: a toast, nothing stored.
        login.findViewById(com.github.tvbox.osc.R.id.inputSubmit).performClick();
        assertEquals("请输入配置地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", ExceptionUtils.getString("api_url", ""));
        assertTrue(login.isShowing());
        String url = server.url("/config.json").toString();
        ((android.widget.EditText) login.findViewById(com.github.tvbox.osc.R.id.input_source_url)).setText(url);
        // A typed address is stored as api_url and put first in api_history_list, the dialog
        // closes, and the home restarts on it, showing that config's "Movies" at position 1.
        login.findViewById(com.github.tvbox.osc.R.id.inputSubmit).performClick();
        assertFalse(login.isShowing());
        assertEquals(url, ExceptionUtils.getString("api_url", ""));
        assertEquals(url, CollectionUtils.loadList(com.github.tvbox.osc.bean.MoreSourceBean.class, "api_history_list").get(0).getSourceUrl());
        assertEquals("Movies", name(restarted(home), 1));
    }

    @Test
    public void choosingALineClosesTheDialogAndTheHomeShowsItsCategories() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        ExceptionUtils.put("home_rec", 1);
        HomeActivity home = open();
        UserFragment user = userPage(home);
        await(() -> home.sortAdapter.getItemCount() == 3);
        user.homeTabContainer.findViewById("line".hashCode()).performClick();
        SelectDialog lines = (SelectDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The list is laid out by hand so that position 1 has a holder. Clicking its name stores
        // local_js2 as home_api, closes the dialog and restarts the home, which then shows "Docs".
        lines.list.measure(0, 0);
        lines.list.layout(0, 0, 400, 400);
        lines.list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.github.tvbox.osc.R.id.tvName).performClick();
        assertFalse(lines.isShowing());
        assertEquals("local_js2", ExceptionUtils.getString("home_api", ""));
        HomeActivity again = restarted(home);
        assertEquals("Docs", name(again, 1));
        // Opened again, the dialog marks the line in use (a check mark before its name), not the first.
        userPage(again).homeTabContainer.findViewById("line".hashCode()).performClick();
        SelectDialog marked = (SelectDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        marked.list.measure(0, 0);
        marked.list.layout(0, 0, 400, 400);
        assertEquals("Local catalog", lineName(marked, 0));
        assertTrue(lineName(marked, 1).matches(".+ Local catalog 2"));
    }

    /**
     * Reads a line row's displayed name, which needs the dialog's list to have been laid out.
     */
    private static String lineName(SelectDialog lines, int position) {
        return ((android.widget.TextView) lines.list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.github.tvbox.osc.R.id.tvName)).getText().toString();
    }

    @Test
    public void siteRecommendationsAreTheHomeSourcesHomeVideos() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        ExceptionUtils.put("home_rec", 1);
        HomeActivity home = open();
        await(() -> home.sortAdapter.getItemCount() == 3);
        UserFragment user = userPage(home);
        // The hot list holds the home source's home videos here: three of them, with "Harbor
        // Lights" first.
        assertEquals(3, user.hotAdapter.getItemCount());
        assertEquals("Harbor Lights", ((Movie.Video) user.hotAdapter.getItem(0)).name);
    }

    @Test
    public void aCategoryFocusedThenClickedShowsItsFiltersAndItsGridOpensFoldersAndTitles() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        ExceptionUtils.put("home_api", "local_js2");
        ExceptionUtils.put("home_rec", 1);
        HomeActivity home = open();
        // With local_js2 as the home source, the bar holds the user page and one category, and
        // both child views exist.
        await(() -> home.sortAdapter.getItemCount() == 2 && home.sortBar.getChildCount() == 2);
        // The bar's current category (the user page) has the focus from the start.
        assertEquals(0, home.sortBar.getChildAdapterPosition(home.sortFocusView));
        android.view.View docs = home.sortBar.getChildAt(1);
        // Focusing a category shows its grid page after the 200 ms delay. Clicking the category
        // once that page shows opens its GridFilterDialog.
        docs.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> home.pageAdapter.currentFragment instanceof GridFragment);
        docs.performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.github.tvbox.osc.ui.dialog.GridFilterDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // The folder title opens its folder; a title there opens its detail.
        GridFragment page = (GridFragment) home.pageAdapter.currentFragment;
        // The grid first holds one folder title. Clicking it replaces the grid with that folder's
        // two entries, and clicking the first of them opens DetailActivity for d1 from local_js2.
        await(() -> page.gridView.getChildCount() == 1);
        assertEquals("Trilogy", ((Movie.Video) page.videoAdapter.getItem(0)).name);
        page.gridView.getChildAt(0).performClick();
        await(() -> page.videoAdapter.getItemCount() == 2 && page.gridView.getChildCount() == 2);
        page.gridView.getChildAt(0).performClick();
        android.content.Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(com.github.tvbox.osc.ui.activity.DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1", detail.getStringExtra("id"));
        assertEquals("local_js2", detail.getStringExtra("sourceKey"));
    }
}
