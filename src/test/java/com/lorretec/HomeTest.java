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
        server = new MockWebServer();
        // Serves the local source of stubs/source.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return LocalSource.file(request.getPath());
            }
        });
        server.start();
        SourceManager.release();
    }

    @After
    public void tearDown() throws Exception {
        SourceManager.release();
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void selectingACategoryLoadsItsTitles() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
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
        assertEquals(1, spans.getSpanSize(0));
        video.tag = "folder";
        assertEquals(page.isBaseOnWidth() ? 5 : 6, spans.getSpanSize(0));
    }

    public static class Refreshes {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(RefreshEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void hidingATabRefreshesTheRowAndSettingStays() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        HomeTabEditor editor = new HomeTabEditor(home);
        editor.show();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = editor.findViewById(com.github.tvbox.osc.R.id.mGridView);
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        List<HomeTabBean> tabs = editor.adapter.data;
        assertEquals("history", tabs.get(0).tabId);
        assertEquals("setting", tabs.get(8).tabId);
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
        assertFalse(stored.get(0).visible);
        assertTrue(stored.get(8).visible);
        assertFalse(stored.get(1).isModify);
    }
}
