/*
 * Drives the history and detail screens under Robolectric against a MockWebServer that serves
 * local source files. The tests cover clearing the list, marking and opening a record, choosing an
 * episode, cancelling and reloading a load, and the search used when a record's source is gone.
 * setUp and tearDown both empty the record table and release SourceManager, so records and loaded
 * configs do not carry between tests. Loads run on background threads, so the tests poll with
 * short sleeps and idle the main looper to run the UI work those threads post. delayMs and missing
 * let a test slow every response or make one path answer 404.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.cache.VodRecordHelper;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.HistoryActivity;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;
import com.github.tvbox.osc.ui.view.ContentPopUp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HistoryDetailTest {
    private MockWebServer server;
    /**
     * These two fields are volatile because the dispatcher reads them on the server's thread while
     * the test thread changes them.
     */
    private volatile long delayMs;
    private volatile String missing;

    @Before
    public void setUp() throws Exception {
        AppDatabase.getInstance().getVodRecordDao().deleteAllVodRecord();
        server = new MockWebServer();
        // Serves the local source of stubs/source.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A path equal to missing gets a 404. Any other path is served from the matching
                // local file, with its body held back by delayMs.
                if (request.getPath().equals(missing)) return new MockResponse().setResponseCode(404);
                return LocalSource.file(request.getPath()).setBodyDelay(delayMs, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        // Releasing before each test makes the config load fresh against this test's server.
        SourceManager.release();
    }

    @After
    public void tearDown() throws Exception {
        AppDatabase.getInstance().getVodRecordDao().deleteAllVodRecord();
        SourceManager.release();
        server.shutdown();
    }

    private static void save(String key, String id, String name) {
        // records are ordered by their save time in milliseconds: keep two saves apart
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        VodInfo info = new VodInfo();
        info.sourceKey = key;
        info.id = id;
        info.name = name;
        VodRecordHelper.saveVodRecord(key, info);
    }

    /**
     * Runs every task queued on the main looper, so UI work posted by clicks and loads takes
     * effect before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearAllEmptiesTheListAndTheTable() {
        save("a", "1", "One");
        save("a", "2", "Two");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        assertEquals(2, activity.historyAdapter.getItemCount());
        // Delete asks for confirmation first. Only the dialog's positive button clears the
        // records, and idle lets the adapter refresh.
        activity.findViewById(R.id.tvDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, activity.historyAdapter.getItemCount());
        assertTrue(AppDatabase.getInstance().getVodRecordDao().getAll(100).isEmpty());
    }

    @Test
    public void aClickedEntryIsMarkedAndOpensItsDetail() {
        save("a", "1", "One");
        save("b", "2", "Two");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        idle();
        // Newest first: "Two" is the first row.
        activity.mGridView.getChildAt(0).performClick();
        idle();
        VodInfo clicked = (VodInfo) activity.historyAdapter.getItem(0);
        assertEquals("Two", clicked.name);
        // Only the clicked record gets hasClicked, and its row shows the tvClicked view.
        assertTrue(clicked.hasClicked);
        assertFalse(((VodInfo) activity.historyAdapter.getItem(1)).hasClicked);
        assertTrue(activity.mGridView.getChildAt(0).findViewById(R.id.tvClicked).isShown());
        // The detail intent carries the record's sourceKey and id as extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b", next.getStringExtra("sourceKey"));
        assertEquals("2", next.getStringExtra("id"));
    }

    public static class Chosen {
        final List<VodInfo> posted = new ArrayList<>();

        @Subscribe
        public void on(SerializableVodInfo event) {
            posted.add(event.vodInfo);
        }
    }

    /**
     * Points api_url at the server's config and loads it before setting delayMs, so the delay
     * applies only to what the detail fetches later. The activity opens on source local_js with
     * the given id.
     */
    private DetailActivity openDetail(String id, long spiderDelayMs) throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        SourceManager.get().loadConfig();
        delayMs = spiderDelayMs;
        Intent intent = new Intent().putExtra("sourceKey", "local_js").putExtra("id", id);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
    }

    /**
     * Polls at most 200 times at 50 ms, up to 10 s, for vodInfo and idles the looper each round.
     * It then idles once more so UI work posted at the end of the load runs. It does not fail on
     * its own when the load never finishes; the caller's assertions do.
     */
    private static void awaitLoad(DetailActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && activity.vodInfo == null; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    @Test
    public void detailShowsDescriptionKeepsChosenEpisodeAndChoosePlayPostsIt() throws Exception {
        DetailActivity activity = openDetail("s1", 0);
        awaitLoad(activity);
        assertEquals("Quiet Valley", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertFalse(activity.loadDialog.isShowing());
        // Description popup: tags and whitespace stripped.
        activity.findViewById(R.id.tvDes).performClick();
        ContentPopUp popUp = (ContentPopUp) ShadowDialog.getLatestDialog();
        assertEquals("Lifeinasmallvalleytown.", popUp.contentText.getText().toString());
        // An episode clicked in the list is selected, saved to the history and its view kept.
        assertEquals(2, activity.recyclerView.getChildCount());
        activity.recyclerView.getChildAt(1).performClick();
        idle();
        // The list click sets playIndex 1 in memory and also saves it to the history record.
        assertEquals(1, activity.vodInfo.playIndex);
        assertSame(activity.recyclerView.getChildAt(1), activity.selectedView);
        assertEquals(1, VodRecordHelper.getVodInfo("local_js", "s1").playIndex);
        // The choose-play popup: episode 0 chosen, playIndex set and the title posted.
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        activity.findViewById(R.id.tvChoose).performClick();
        ChoosePlayPopUp choose = (ChoosePlayPopUp) ShadowDialog.getLatestDialog();
        idle();
        // The event carries the activity's own VodInfo instance, and the saved record follows the
        // new index back to 0.
        choose.recyclerView.getChildAt(0).performClick();
        idle();
        EventBus.getDefault().unregister(chosen);
        assertEquals(0, activity.vodInfo.playIndex);
        assertTrue(activity.vodInfo.seriesMap.get("local").get(0).selected);
        assertFalse(activity.vodInfo.seriesMap.get("local").get(1).selected);
        assertEquals(1, chosen.posted.size());
        assertSame(activity.vodInfo, chosen.posted.get(0));
        assertFalse(choose.isShowing());
        assertEquals(0, VodRecordHelper.getVodInfo("local_js", "s1").playIndex);
    }

    @Test
    public void cancellingTheLoadDialogDropsTheLoadAndReloadRestoresTheSavedEpisode() throws Exception {
        VodInfo saved = new VodInfo();
        saved.sourceKey = "local_js";
        saved.id = "s1";
        saved.playFlag = "local";
        saved.playIndex = 1;
        // A record saved at playFlag local and playIndex 1 gives the reload an episode to restore.
        VodRecordHelper.saveVodRecord("local_js", saved);
        // The spider's script comes late: the load is still running when its dialog is cancelled.
        DetailActivity activity = openDetail("s1", 1000);
        // The 1000 ms delay keeps the spider's load running, so the dialog is still showing when
        // it is cancelled.
        Dialog dialog = activity.loadDialog;
        assertTrue(dialog.isShowing());
        dialog.cancel();
        idle();
        assertFalse(dialog.isShowing());
        // Waiting 2500 ms outlasts the 1000 ms delay, so the dropped load has had time to finish.
        // vodInfo and seriesAdapter staying null show that its result was discarded.
        Thread.sleep(2500);
        idle();
        assertNull(activity.vodInfo);
        assertNull(activity.seriesAdapter);
        // 重新加载 shows and loads it again, at the episode the history kept.
        assertTrue(activity.findViewById(R.id.tvReload).isShown());
        activity.findViewById(R.id.tvReload).performClick();
        awaitLoad(activity);
        assertFalse(activity.loadDialog.isShowing());
        assertTrue(activity.vodInfo.seriesMap.get("local").get(1).selected);
        assertEquals(1, activity.vodInfo.playIndex);
    }

    @Test
    public void aFailedDetailOffersNoDescriptionAndItsReloadLoadsTheFileAddedSince() throws Exception {
        // missing makes that file answer 404, so the first detail load fails. FromHome opens the
        // history screen and follows its click into the detail screen.
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        save("local_js", "s1", "Quiet Valley");
        missing = "/catalog.json";
        FromHome app = new FromHome();
        try {
            HistoryActivity history = app.open("history", HistoryActivity.class);
            idle();
            history.mGridView.getChildAt(0).performClick();
            DetailActivity detail = FromHome.next(history, DetailActivity.class);
            android.view.View reload = detail.findViewById(R.id.tvReload);
            // Polls for up to 5 s (200 x 25 ms) for the reload button to appear.
            for (int i = 0; i < 200 && !reload.isShown(); i++) {
                Thread.sleep(25);
                idle();
            }
            assertTrue(reload.isShown());
            assertFalse(detail.findViewById(R.id.tvDes).isShown());
            // Clearing missing lets the file be served again, so the reload succeeds, hides the
            // reload button and brings back the description popup.
            missing = null;
            reload.performClick();
            awaitLoad(detail);
            assertEquals("Quiet Valley", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
            assertFalse(reload.isShown());
            detail.findViewById(R.id.tvDes).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ContentPopUp);
        } finally {
            // Closing in finally tears the opened screens down even when an assertion fails.
            app.close();
        }
    }

    @Test
    public void aTitleWhoseSourceIsGoneIsSearchedAndTheTimeoutShowsItsMessage() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        SourceManager.get().loadConfig();
        // The source's spider answers too late: the search runs past its timeout.
        delayMs = 3000;
        save("gone", "9", "Quiet Valley");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        idle();
        activity.mGridView.getChildAt(0).performClick();
        idle();
        // Source "gone" is not in the loaded config, so no detail starts at once; a search runs
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the looper clock past TIMEOUT_MS fires the timeout, which shows its toast. The
        // record keeps its old sourceKey.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchTask.TIMEOUT_MS + 1000));
        assertEquals("没有搜索到对应的视频，请切换到该历史记录对应的线路后再播放", ShadowToast.getTextOfLatestToast());
        assertEquals("gone", VodRecordHelper.getAll(100).get(0).sourceKey);
    }

    @Test
    public void aTitleWhoseSourceIsGoneMovesToTheSourceThatHasIt() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        SourceManager.get().loadConfig();
        save("gone", "9", "Quiet Valley");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        idle();
        activity.mGridView.getChildAt(0).performClick();
        Intent started = null;
        // Polls for up to 5 s for the detail screen that opens once the search finds the title in
        // local_js.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra("id"));
        // The record now points at local_js and s1, and it is the only record, so the old one was
        // replaced rather than kept next to the new one.
        VodInfo moved = VodRecordHelper.getAll(100).get(0);
        assertEquals("local_js", moved.sourceKey);
        assertEquals("s1", moved.id);
        assertEquals(1, VodRecordHelper.getAll(100).size());
    }
}
