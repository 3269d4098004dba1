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
import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
}
