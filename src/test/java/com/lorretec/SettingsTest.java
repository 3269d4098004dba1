package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final List<RefreshEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(RefreshEvent event) {
        events.add(event);
    }

    private static MoreSourceBean source(String name, String url) {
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
        ExceptionUtils.put("custom_store_house", saved);

        ApiHistoryAdapter adapter = new ApiHistoryAdapter();
        assertEquals(2, adapter.historyItems.size());
        adapter.setNewData(adapter.historyItems);
        FrameLayout parent = new FrameLayout(activity);
        ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("A", ((TextView) first.getView(R.id.tvName)).getText().toString());
        ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        // no name: the URL is shown
        assertEquals("http://localhost:8090/b.json", ((TextView) second.getView(R.id.tvName)).getText().toString());

        SourceUrlFilter filter = new SourceUrlFilter("http://localhost:8090/b.json");
        assertFalse(filter.invoke((MoreSourceBean) adapter.historyItems.get(0)));
        assertTrue(filter.invoke((MoreSourceBean) adapter.historyItems.get(1)));

        // an unreadable history is dropped and the list starts empty
        ExceptionUtils.put("custom_store_house", "{not json");
        assertTrue(new ApiHistoryAdapter().historyItems.isEmpty());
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
        EventBus.getDefault().register(this);
        try {
            LiveSourceDialog dialog = new LiveSourceDialog(activity);
            dialog.show();
            LiveSourceBean old = (LiveSourceBean) dialog.getAdapter().data.get(0);
            assertTrue(old.isSelected());

            ((EditText) dialog.findViewById(R.id.input_sourceName)).setText("News");
            ((EditText) dialog.findViewById(R.id.input_source_url)).setText("http://localhost:8090/news.m3u");
            dialog.findViewById(R.id.inputSubmit).performClick();
            ShadowLooper.idleMainLooper();

            List data = dialog.getAdapter().data;
            assertEquals(2, data.size());
            LiveSourceBean added = (LiveSourceBean) data.get(1);
            assertEquals("News", added.getSourceName());
            assertTrue(added.isSelected());
            assertFalse(old.isSelected());
            LiveSourceBean current = (LiveSourceBean) GsonUtils.fromJsonClass(ExceptionUtils.getString("live_source_url_current", null), LiveSourceBean.class);
            assertEquals(added.getUniKey(), current.getUniKey());
            assertEquals(19, events.get(events.size() - 1).type);
            assertEquals("", ((EditText) dialog.findViewById(R.id.input_source_url)).getText().toString());

            // a pushed list (RefreshEvent 15) replaces the shown history
            List<LiveSourceBean> pushed = new ArrayList<>();
            pushed.add(new LiveSourceBean("Pushed", "http://localhost:8090/p.m3u"));
            ExceptionUtils.put("live_source_url_history", pushed);
            EventBus.getDefault().post(new RefreshEvent(15));
            assertEquals(1, dialog.getAdapter().data.size());

            // dismissing saves the list in its shown order
            dialog.dismiss();
            assertTrue(ExceptionUtils.getString("live_source_url_history", "").contains("Pushed"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @After
    public void dropConfig() {
        SourceManager.release();
    }

    private static SettingFragment openSettings() {
        // the screen names the loaded config's home site
        SourceManager.get().parseConfig("{\"sites\":[{\"key\":\"h\",\"name\":\"Home\",\"type\":3,\"api\":\"csp_H\"}]}", "http://localhost:8090/c.json");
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
        adapter.listener.click(adapter.items.get(position), position);
        assertFalse(dialog.isShowing());
    }

    /** J6: each row shows its stored setting; the rules for history count, DNS index and buffer. */
    @Test
    public void rowsShowStoredSettings() {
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
        ExceptionUtils.put("home_activity", 1);
        ExceptionUtils.put("api_url", "http://localhost:8090/a.json");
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
        assertEquals("30条", HistoryNumFormatter.format(7));
        // DNS: the default index 0 is the first provider
        ExceptionUtils.remove("doh_url");
        // buffer: a stored time that matches no option leaves the layout text
        ExceptionUtils.put("EXO_MAX_BUFFER_TIME", 12345);
        fragment = openSettings();
        assertEquals(DohProviders.PROVIDERS.get(0), text(fragment, R.id.tvDns));
        assertEquals("", text(fragment, R.id.tvExoBuffer));
    }

    /** J6: picking a scale stores play_scale and updates the row. */
    @Test
    public void pickingScaleStoresItAndUpdatesRow() {
        SettingFragment fragment = openSettings();
        fragment.findView(R.id.llScale).performClick();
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
        pick(1);
        assertEquals("http://localhost:8090/b.json", ExceptionUtils.getString("api_url", ""));
        assertEquals("B", text(fragment, R.id.tvApi));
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
        File external = new File(CachePaths.PRIMARY_DIR, "y.tmp");
        for (File f : new File[]{jar, cached, external}) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        ExceptionUtils.put("play_scale", 3);
        new CleanupTask(fragment, 1).execute();
        assertFalse(jar.exists());
        assertFalse(cached.exists());
        assertFalse(external.exists());
        assertEquals(3, ExceptionUtils.getInt("play_scale", 0));

        new CleanupTask(fragment, 0).execute();
        for (int i = 0; i < 50 && ExceptionUtils.getInt("play_scale", 0) != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, ExceptionUtils.getInt("play_scale", 0));
    }
}
