/*
 * Exercises the settings page and its dialogs, mostly by seeding values in the ExceptionUtils
 * store, clicking rows, and then reading back both the row texts and the stored values. Settings
 * are reached in two ways: settingsFromHome opens them from a home page that FromHome loads from
 * the MockWebServer started by serve, while openSettings parses a one-site config inline and
 * builds SettingActivity directly. Dialogs are found through ShadowDialog.getLatestDialog, and
 * their lists are either laid out by rows or driven through pick. RefreshEvents posted on EventBus
 * are gathered in events while the instance is registered, and dropConfig closes the home, the
 * server and the loaded config after every test.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Filled by onEvent only between register and unregister in the live source test, where the
     * last event's type is checked.
     */
    private final List<RefreshEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(RefreshEvent event) {
        events.add(event);
    }

    private static MoreSourceBean source(String name, String url) {
        // Builds a history entry with only a name and a URL; every other field keeps its default.
        MoreSourceBean bean = new MoreSourceBean();
        bean.setSourceName(name);
        bean.setSourceUrl(url);
        return bean;
    }

    /** J8: the saved source history is read back, shown by name or URL, and matched by URL. */
    @Test
    public void sourceHistoryListsSavedSourcesAndMatchesByUrl() {
        LocalSource.hotListOfToday();
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<MoreSourceBean> saved = new ArrayList<>();
        saved.add(source("A", "http://localhost:8090/a.json"));
        saved.add(source("", "http://localhost:8090/b.json"));
        // Stored before the adapter is built, because the adapter reads custom_store_house when it
        // is constructed.
        ExceptionUtils.put("custom_store_house", saved);

        ApiHistoryAdapter adapter = new ApiHistoryAdapter();
        assertEquals(2, adapter.historyItems.size());
        // The adapter shows nothing until historyItems is handed to setNewData.
        adapter.setNewData(adapter.historyItems);
        FrameLayout parent = new FrameLayout(activity);
        ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("A", ((TextView) first.getView(R.id.tvName)).getText().toString());
        ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        // no name: the URL is shown
        assertEquals("http://localhost:8090/b.json", ((TextView) second.getView(R.id.tvName)).getText().toString());

        // Matches on the exact URL alone, whatever the entry's name is.
        SourceUrlFilter filter = new SourceUrlFilter("http://localhost:8090/b.json");
        assertFalse(filter.invoke((MoreSourceBean) adapter.historyItems.get(0)));
        assertTrue(filter.invoke((MoreSourceBean) adapter.historyItems.get(1)));

        // an unreadable history is dropped and the list starts empty
        ExceptionUtils.put("custom_store_house", "{not json");
        assertTrue(new ApiHistoryAdapter().historyItems.isEmpty());
        // Reading the bad value also removes it from the store.
        assertNull(ExceptionUtils.getString("custom_store_house", null));
    }

    /** J9: a live source typed in the dialog is listed, marked current, stored and announced. */
    @Test
    public void addingLiveSourceListsItAndMarksItCurrent() {
        LocalSource.hotListOfToday();
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<LiveSourceBean> history = new ArrayList<>();
        history.add(new LiveSourceBean("Old", "http://localhost:8090/old.m3u"));
        ExceptionUtils.put("live_source_url_history", history);
        ExceptionUtils.put("live_source_url_current", history.get(0));
        // Registered so that onEvent receives what the dialog posts; it is unregistered in finally
        // so this instance does not keep receiving events in other tests.
        EventBus.getDefault().register(this);
        try {
            LiveSourceDialog dialog = new LiveSourceDialog(activity);
            dialog.show();
            LiveSourceBean old = (LiveSourceBean) dialog.getAdapter().data.get(0);
            // The stored current source is shown as selected when the dialog opens.
            assertTrue(old.isSelected());

            ((EditText) dialog.findViewById(R.id.input_sourceName)).setText("News");
            ((EditText) dialog.findViewById(R.id.input_source_url)).setText("http://localhost:8090/news.m3u");
            // Submitting appends the new source after the old one, selects it in place of the old
            // one, and stores it as current.
            dialog.findViewById(R.id.inputSubmit).performClick();
            ShadowLooper.idleMainLooper();

            List data = dialog.getAdapter().data;
            assertEquals(2, data.size());
            LiveSourceBean added = (LiveSourceBean) data.get(1);
            assertEquals("News", added.getSourceName());
            assertTrue(added.isSelected());
            assertFalse(old.isSelected());
            // The current source is stored as JSON, so it is decoded and compared by unique key,
            // not by identity.
            LiveSourceBean current = (LiveSourceBean) GsonUtils.fromJsonClass(ExceptionUtils.getString("live_source_url_current", null), LiveSourceBean.class);
            assertEquals(added.getUniKey(), current.getUniKey());
            assertEquals(19, events.get(events.size() - 1).type);
            // The URL input is cleared after a successful add.
            assertEquals("", ((EditText) dialog.findViewById(R.id.input_source_url)).getText().toString());

            // a pushed list (RefreshEvent 15) replaces the shown history
            List<LiveSourceBean> pushed = new ArrayList<>();
            pushed.add(new LiveSourceBean("Pushed", "http://localhost:8090/p.m3u"));
            ExceptionUtils.put("live_source_url_history", pushed);
            EventBus.getDefault().post(new RefreshEvent(15));
            // Checked right after posting, with no looper idle in between.
            assertEquals(1, dialog.getAdapter().data.size());

            // dismissing saves the list in its shown order
            dialog.dismiss();
            // Dismissing writes the shown list over the stored one.
            assertTrue(ExceptionUtils.getString("live_source_url_history", "").contains("Pushed"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Set by settingsFromHome and closed in dropConfig; it stays null in tests that use
     * openSettings.
     */
    private FromHome app;

    @After
    public void dropConfig() throws Exception {
        // Each part is null-checked because every test sets up only what it needs.
        if (app != null) app.close();
        if (server != null) server.shutdown();
        SourceManager.release();
    }

    /** Home, then its 设置 tab: the settings page. */
    private SettingFragment settingsFromHome() throws InterruptedException {
        // Kept in the field so dropConfig can close it even when an assertion fails partway.
        app = new FromHome();
        SettingActivity activity = app.open("setting", SettingActivity.class);
        // Idling lets the fragment transaction run, so getFragments holds the settings fragment at
        // index 0.
        ShadowLooper.idleMainLooper();
        return (SettingFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The rows a list shows, laid out as on screen. */
    private static List<View> rows(androidx.recyclerview.widget.RecyclerView list) {
        ShadowLooper.idleMainLooper();
        // The list gets an exact 800 by 800 frame, and only rows that fit become children. Child
        // index i therefore equals adapter position i only while the list is unscrolled and short
        // enough.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    private MockWebServer server;
    /**
     * Written by the test thread and read on the server's dispatcher thread, hence volatile.
     */
    private volatile byte[] picture;

    /**
     * Serves stubs/source, other.json (a config of one site, "other"), store.json (a store whose
     * first line is other.json) and wp.json (a config with the wallpaper wp.png).
     */
    private String serve() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/other.json")) {
                    return new MockResponse().setBody("{\"sites\":[{\"key\":\"other\",\"name\":\"Other\",\"type\":3,\"api\":\"./spider.js\",\"ext\":\"./catalog.json\"}]}");
                }
                if (request.getPath().equals("/wp.json")) {
                    return new MockResponse().setBody("{\"wallpaper\":\"./wp.png\"}");
                }
                if (request.getPath().equals("/wp.png")) {
                    return new MockResponse().setBody(new okio.Buffer().write(picture));
                }
                if (request.getPath().equals("/store.json")) {
                    // The store's only entry points at other.json on this same server; the URL is
                    // built at request time because the port is known only after start.
                    return new MockResponse().setBody("{\"urls\":[{\"name\":\"Other\",\"url\":\"" + server.url("/other.json") + "\"}]}");
                }
                // Any other path, config.json included, comes from the local source files.
                return LocalSource.file(request.getPath());
            }
        });
        server.start();
        // Ends in a slash, so callers append file names such as config.json.
        return server.url("/").toString();
    }

    /** The settings closed and started the home again, which shows the source of the config now set. */
    private static void assertHomeRestartsOn(Activity settings, String key) throws InterruptedException {
        // Polls up to 400 times at 25 ms each, about 10 s, since the restart comes only after the
        // new config has loaded.
        for (int i = 0; i < 400 && shadowOf(settings).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The restart intent is replayed into a new home; its pageAdapter stays null until the
        // home has finished loading, so that field is polled too.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, restart).setup();
        try {
            for (int i = 0; i < 400 && home.get().pageAdapter == null; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // The home source key must come from the newly set config, for example other from
            // other.json.
            assertEquals(key, SourceManager.get().getHomeSourceBean().getKey());
            assertEquals(3, home.get().sortAdapter.getItemCount());
        } finally {
            // Destroyed even on failure so the extra home does not outlive the test.
            home.destroy();
        }
    }

    /** 27.3: another address chosen in 配置地址: the home restarts on the new config. */
    @Test
    public void choosingAnotherConfigReloadsTheHome() throws Exception {
        String base = serve();
        ExceptionUtils.put("api_url", base + "config.json");
        List<MoreSourceBean> history = new ArrayList<>();
        history.add(source("Local", base + "config.json"));
        history.add(source("Other", base + "other.json"));
        // Two saved addresses, so row 1 of the 配置地址 dialog is Other.
        ExceptionUtils.put("api_history_list", history);
        SettingFragment fragment = settingsFromHome();
        // Before the switch, config.json's home site is local_js.
        assertEquals("local_js", SourceManager.get().getHomeSourceBean().getKey());
        fragment.findView(R.id.more_source).performClick();
        rows(((OptionDialog) ShadowDialog.getLatestDialog()).list).get(1).findViewById(R.id.tvName).performClick();
        assertHomeRestartsOn(fragment.activity, "other");
    }

    /**
     * 27.5: 配置地址's delete mark removes a saved address; 多仓 lists the stores (ApiHistoryAdapter),
     * the chosen one marked, its delete mark removes one, and a chosen store's first line reloads the home.
     */
    @Test
    public void savedAddressesAndStoresAreDeletedAndAStoreIsChosen() throws Exception {
        String base = serve();
        ExceptionUtils.put("api_url", base + "config.json");
        MoreSourceBean pushed = source("Pushed", base + "pushed.json");
        // Only the pushed entry gets a delete mark; the Local entry keeps its default and shows
        // none.
        pushed.setShowDelete(true);
        ExceptionUtils.put("api_history_list", List.of(source("Local", base + "config.json"), pushed));
        List<MoreSourceBean> stores = List.of(source("Gone", base + "gone.json"), source("Store", base + "store.json"));
        ExceptionUtils.put("custom_store_house", stores);
        // Gone is stored as the chosen store, so its row carries a mark before its name.
        ExceptionUtils.put("custom_store_house_selected", stores.get(0));
        SettingFragment fragment = settingsFromHome();

        fragment.findView(R.id.more_source).performClick();
        OptionDialog addresses = (OptionDialog) ShadowDialog.getLatestDialog();
        List<View> rows = rows(addresses.list);
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.tvDel).getVisibility());
        rows.get(1).findViewById(R.id.tvDel).performClick();
        // Deleting rebuilds the shown list and the stored api_history_list at once.
        assertEquals(1, rows(addresses.list).size());
        assertFalse(ExceptionUtils.getString("api_history_list", "").contains("Pushed"));
        addresses.dismiss();

        fragment.findView(R.id.default_more_store).performClick();
        OptionDialog storeList = (OptionDialog) ShadowDialog.getLatestDialog();
        rows = rows(storeList.list);
        // Only the suffix is checked, because the chosen row's name starts with a mark and a
        // space.
        assertTrue(name(rows.get(0)).endsWith(" Gone"));
        assertEquals("Store", name(rows.get(1)));
        rows.get(0).findViewById(R.id.tvDel).performClick();
        rows = rows(storeList.list);
        assertEquals(1, rows.size());
        assertFalse(ExceptionUtils.getString("custom_store_house", "").contains("Gone"));
        // Choosing Store puts its name in tvHomeApi and loads the first URL listed in store.json,
        // which is other.json.
        rows.get(0).findViewById(R.id.tvName).performClick();
        assertEquals("Store", text(fragment, R.id.tvHomeApi));
        assertHomeRestartsOn(fragment.activity, "other");
    }

    /**
     * 27.1: 首页列数 stores the column chosen; 壁纸 fetches the config's wallpaper into files/wp and
     * shows it behind the home, 恢复壁纸 removes it; 备份 lists the backups on storage.
     */
    @Test
    public void columnsWallpaperAndBackupRowsWork() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // These are real PNG bytes, so the served wallpaper can be decoded for the home and also
        // compared byte for byte with files/wp.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        picture = png.toByteArray();
        ExceptionUtils.put("api_url", serve() + "wp.json");
        // An empty zip in the backup directory, which the backup dialog must list by name.
        File backup = new File(BackupFiles.dir(), "b1.zip");
        backup.getParentFile().mkdirs();
        assertTrue(backup.createNewFile());
        SettingFragment fragment = settingsFromHome();

        fragment.findView(R.id.home_cells).performClick();
        // Row 2 of the column dialog is three columns, so HOME_CELLS_COUNT becomes 3 and the row
        // reads 3列.
        rows(((OptionDialog) ShadowDialog.getLatestDialog()).list).get(2).findViewById(R.id.tvName).performClick();
        assertEquals(3, ExceptionUtils.getInt("HOME_CELLS_COUNT", 2));
        assertEquals("3列", text(fragment, R.id.home_cell_text));

        // The home's root content view, whose background shows the wallpaper; its first drawable
        // is kept so the change can be detected.
        View home = ((ViewGroup) app.home.get().findViewById(android.R.id.content)).getChildAt(0);
        Drawable before = home.getBackground();
        File wp = new File(App.getInstance().getFilesDir(), "wp");
        fragment.findView(R.id.llWp).performClick();
        // Waits up to about 10 s for the download to replace the background.
        for (int i = 0; i < 400 && home.getBackground() == before; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertArrayEquals(picture, java.nio.file.Files.readAllBytes(wp.toPath()));
        // The new background is the very drawable held in DriveTaskHandler's target.
        assertSame(DriveTaskHandler.getInstance().target, home.getBackground());
        fragment.findView(R.id.llWpRecovery).performClick();
        // Recovery deletes files/wp before the click returns and sets a new drawable, which is
        // again the one target holds.
        assertFalse(wp.exists());
        assertNotSame(before, home.getBackground());
        assertSame(DriveTaskHandler.getInstance().target, home.getBackground());

        fragment.findView(R.id.llBackup).performClick();
        // The dialog lists the file names found in BackupFiles.dir, here only b1.zip.
        assertEquals(List.of("b1.zip"), ((BackupDialog) ShadowDialog.getLatestDialog()).adapter.data);
    }

    /** 27.2: the 首页标签 row opens the home-tab editor; once it closes, the row's label and the home's tab row follow. */
    @Test
    public void homeTabsRowEditsTheHomeTabRow() throws Exception {
        SettingFragment fragment = settingsFromHome();
        assertEquals("默认", text(fragment, R.id.home_tab_text));
        // With the default set there are nine tabs, and the row shows 默认.
        assertEquals(9, app.user.homeTabContainer.getChildCount());
        fragment.findView(R.id.home_cells_reorder).performClick();
        HomeTabEditor editor = (HomeTabEditor) ShadowDialog.getLatestDialog();
        // Clicking row 0 toggles the first tab in the editor; the change applies once the editor
        // closes and the looper idles.
        rows(editor.findViewById(R.id.mGridView)).get(0).performClick();
        editor.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("自定义", text(fragment, R.id.home_tab_text));
        assertEquals(8, app.user.homeTabContainer.getChildCount());
        // The tab removed is the one whose view id is the hashCode of "history".
        assertNull(app.user.homeTabContainer.findViewById("history".hashCode()));
    }

    /** 27.4: the live source dialog lists the sources, the current one marked; a click chooses one, the delete mark removes one. */
    @Test
    public void liveSourceListShowsTheSourcesAndTheirClicksWork() throws Exception {
        List<LiveSourceBean> history = new ArrayList<>();
        history.add(new LiveSourceBean("Old", "http://localhost:8090/old.m3u"));
        history.add(new LiveSourceBean("News", "http://localhost:8090/news.m3u"));
        ExceptionUtils.put("live_source_url_history", history);
        ExceptionUtils.put("live_source_url_current", history.get(0));
        SettingFragment fragment = settingsFromHome();
        // The ll_immersive_switch row opens the live source dialog.
        fragment.findView(R.id.ll_immersive_switch).performClick();
        LiveSourceDialog dialog = (LiveSourceDialog) ShadowDialog.getLatestDialog();
        List<View> rows = rows(dialog.recyclerView);
        assertEquals(2, rows.size());
        // The current source is prefixed with √ and a space.
        assertEquals("√ Old", name(rows.get(0)));
        // A click makes News current: the mark moves to it and the fragment's
        // text_immersive_switch row shows its name.
        rows.get(1).findViewById(R.id.tvName).performClick();
        assertEquals("√ News", name(rows(dialog.recyclerView).get(1)));
        assertEquals("News", text(fragment, R.id.text_immersive_switch));
        // Deleting Old leaves News as the only row, still current.
        rows(dialog.recyclerView).get(0).findViewById(R.id.tvDel).performClick();
        rows = rows(dialog.recyclerView);
        assertEquals(1, rows.size());
        assertEquals("√ News", name(rows.get(0)));
        dialog.dismiss();
        // After dismissal the stored history no longer holds Old.
        assertFalse(ExceptionUtils.getString("live_source_url_history", "").contains("Old"));
    }

    private static SettingFragment openSettings() {
        // the screen names the loaded config's home site
        SourceManager.get().parseConfig("{\"sites\":[{\"key\":\"h\",\"name\":\"Home\",\"type\":3,\"api\":\"csp_H\"}]}", "http://localhost:8090/c.json");
        // Built directly, with no home page behind it, so nothing restarts.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (SettingFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(SettingFragment fragment, int id) {
        return ((TextView) fragment.findView(id)).getText().toString();
    }

    /** Picks the option at position in the dialog a row click opened. */
    private static void pick(int position) {
        OptionDialog dialog = (OptionDialog) ShadowDialog.getLatestDialog();
        SelectDialogAdapter adapter = (SelectDialogAdapter) dialog.list.getAdapter();
        // Calls the adapter's listener with the item and its position, as a row click would, but
        // without any layout; the dialog must then close itself.
        adapter.listener.click(adapter.items.get(position), position);
        assertFalse(dialog.isShowing());
    }

    /** J6: each row shows its stored setting; the rules for history count, DNS index and buffer. */
    @Test
    public void rowsShowStoredSettings() {
        // Each stored value maps to a row label: scale 2 reads 4:3, play type 1 reads IJK, render
        // 0 reads TextureView, history_num 2 reads 70条, and a buffer of 30000 ms reads 30秒.
        ExceptionUtils.put("play_scale", 2);
        ExceptionUtils.put("play_type", 1);
        ExceptionUtils.put("play_render", 0);
        ExceptionUtils.put("home_rec", 2);
        ExceptionUtils.put("history_num", 2);
        ExceptionUtils.put("search_view", 0);
        ExceptionUtils.put("doh_url", 1);
        ExceptionUtils.put("ijk_codec", "软解码");
        ExceptionUtils.put("EXO_MAX_BUFFER_TIME", 30000);
        ExceptionUtils.put("DAN_MU_SWITCH", false);
        // home_activity 1 shows 直播 in home_page_text.
        ExceptionUtils.put("home_activity", 1);
        ExceptionUtils.put("api_url", "http://localhost:8090/a.json");
        // api_url_bean supplies the name A that tvApi shows.
        ExceptionUtils.put("api_url_bean", source("A", "http://localhost:8090/a.json"));
        SettingFragment fragment = openSettings();
        assertEquals("4:3", text(fragment, R.id.tvScaleType));
        assertEquals("IJK", text(fragment, R.id.tvPlay));
        assertEquals("TextureView", text(fragment, R.id.tvRenderType));
        assertEquals("观看历史", text(fragment, R.id.tvHomeRec));
        assertEquals("70条", text(fragment, R.id.tvHistoryNum));
        assertEquals("文字列表", text(fragment, R.id.tvSearchView));
        assertEquals(DohProviders.PROVIDERS.get(1), text(fragment, R.id.tvDns));
        assertEquals("软解码", text(fragment, R.id.tvMediaCodec));
        assertEquals("30秒", text(fragment, R.id.tvExoBuffer));
        assertEquals("关", text(fragment, R.id.danmuSwitch));
        assertEquals("直播", text(fragment, R.id.home_page_text));
        assertEquals("A", text(fragment, R.id.tvApi));
        assertEquals("已禁用", text(fragment, R.id.exoCacheSize));
        // history count: 0 and unknown indexes fall back to the first size
        assertEquals("30条", HistoryNumFormatter.format(0));
        // Like 0, index 7 is outside the known sizes and also falls back to 30条.
        assertEquals("30条", HistoryNumFormatter.format(7));
        // DNS: the default index 0 is the first provider
        ExceptionUtils.remove("doh_url");
        // buffer: a stored time that matches no option leaves the layout text
        ExceptionUtils.put("EXO_MAX_BUFFER_TIME", 12345);
        // Reopened so the rows re-read the store: with no doh_url the index is 0, and 12345 ms
        // matches no buffer option, so tvExoBuffer keeps its empty layout text.
        fragment = openSettings();
        assertEquals(DohProviders.PROVIDERS.get(0), text(fragment, R.id.tvDns));
        assertEquals("", text(fragment, R.id.tvExoBuffer));
    }

    /** J6: picking a scale stores play_scale and updates the row. */
    @Test
    public void pickingScaleStoresItAndUpdatesRow() {
        SettingFragment fragment = openSettings();
        fragment.findView(R.id.llScale).performClick();
        // Option 4 is stored as play_scale 4 and shown as 原始.
        pick(4);
        assertEquals(4, ExceptionUtils.getInt("play_scale", 0));
        assertEquals("原始", text(fragment, R.id.tvScaleType));
    }

    /** J7: a source chosen from the history becomes api_url; RefreshEvent 8 updates the row. */
    @Test
    public void sourceFromHistoryBecomesApiUrl() {
        List<MoreSourceBean> history = new ArrayList<>();
        history.add(source("A", "http://localhost:8090/a.json"));
        history.add(source("B", "http://localhost:8090/b.json"));
        ExceptionUtils.put("api_history_list", history);
        SettingFragment fragment = openSettings();
        fragment.findView(R.id.more_source).performClick();
        // Row 1 of the history becomes api_url, and its name B fills tvApi.
        pick(1);
        assertEquals("http://localhost:8090/b.json", ExceptionUtils.getString("api_url", ""));
        assertEquals("B", text(fragment, R.id.tvApi));
        // RefreshEvent 8 carries a URL with no saved name, so the row shows the URL itself.
        EventBus.getDefault().post(new RefreshEvent(8, "http://localhost:8090/c.json"));
        assertEquals("http://localhost:8090/c.json", text(fragment, R.id.tvApi));
    }

    /** J10: clearing the cache removes csp.jar and the cache dirs; reset wipes the settings. */
    @Test
    public void clearCacheAndReset() throws Exception {
        SettingFragment fragment = openSettings();
        App app = App.getInstance();
        File jar = new File(app.getFilesDir(), "csp.jar");
        File cached = new File(app.getCacheDir(), "x.tmp");
        // One file in each place the cleanup empties: files/csp.jar, the app cache and
        // CachePaths.PRIMARY_DIR.
        File external = new File(CachePaths.PRIMARY_DIR, "y.tmp");
        for (File f : new File[]{jar, cached, external}) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        ExceptionUtils.put("play_scale", 3);
        // With argument 1, the files are gone before execute returns, while settings such as
        // play_scale are kept.
        new CleanupTask(fragment, 1).execute();
        assertFalse(jar.exists());
        assertFalse(cached.exists());
        assertFalse(external.exists());
        assertEquals(3, ExceptionUtils.getInt("play_scale", 0));

        // Argument 0 resets the settings, but not necessarily before execute returns, so
        // play_scale is polled up to 50 times at 20 ms each.
        new CleanupTask(fragment, 0).execute();
        for (int i = 0; i < 50 && ExceptionUtils.getInt("play_scale", 0) != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, ExceptionUtils.getInt("play_scale", 0));
    }
}
