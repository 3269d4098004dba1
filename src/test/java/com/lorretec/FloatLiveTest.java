/*
 * Drives the floating vod player and the live screen under Robolectric, with a MockWebServer
 * serving both the media and the live source text. Each test starts a fresh server and releases
 * SourceManager. Every activity a test builds is recorded in opened, so tearDown can destroy it
 * before the shared source state is released again and the server is shut down. Background work is
 * waited for by polling with await, which sleeps in real time and drains the main looper. Timed UI
 * behaviour is advanced with idleFor, which moves the looper clock forward instead of waiting.
 * Settings are stored through ExceptionUtils before the screens they affect are built.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FloatLiveTest {
    /**
     * Fresh for each test. URLs built from it carry the port chosen at start, so they only hold
     * until tearDown shuts the server down.
     */
    private MockWebServer server;
    /**
     * Every ActivityController a test builds is added here so that tearDown can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Released before each test as well as after, so a config parsed by an earlier test cannot
        // carry into this one.
        SourceManager.release();
    }

    @After
    public void tearDown() throws Exception {
        // Activities go first, then the shared source state, and last the server that fed them.
        for (ActivityController<?> controller : opened) controller.destroy();
        SourceManager.release();
        server.shutdown();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s in all), draining the main looper after each
     * sleep so callbacks posted by background work get to run. The condition is checked once more
     * after the loop, so a result that lands on the last idle still passes, and the assert fails
     * the test if it never came true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs everything due on the main looper within the next ms of its clock, without real
     * waiting; the screens' posted delays, such as the side panel's hide timer, are driven this
     * way.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The play screen on one direct episode served by the test server (Exo reads the WAV). */
    private PlayActivity openPlay() throws Exception {
        // One episode whose list is stored under the same key, "flag", as playFlag. Its URL
        // includes the server's port, so it can only be built after the server has started.
        VodInfo info = new VodInfo();
        info.name = "ep";
        info.playFlag = "flag";
        VodInfo.VodSeries series = new VodInfo.VodSeries();
        series.name = "ep1";
        series.url = server.url("/tone.wav").toString();
        // List.of alone gives an immutable list; copying it into an ArrayList puts a modifiable
        // list in the map.
        info.seriesMap.put("flag", new ArrayList<>(List.of(series)));
        // setup runs create, start and resume, so the screen is ready before the test clicks; the
        // controller is recorded so tearDown destroys it.
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("VodInfo", info).putExtra("direct", true)).setup();
        opened.add(play);
        return play.get();
    }

    /** The views of the windows added over the screens. */
    private static List<View> floating() {
        // Robolectric's window manager shadow keeps every view added through it. The float
        // controller's videoView is in this list while its window is shown and drops out once the
        // window is removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** J24: the play screen's 小窗 opens the floating player; its buttons change and store their settings, lock, go full screen, close. */
    @Test
    public void floatPlayerOpensFromThePlayScreenAndItsButtonsWork() throws Exception {
        // Every request, whatever its path, gets a body of 44 zero bytes, so the player always has
        // a response to read.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody(new okio.Buffer().write(new byte[44]));
            }
        });
        // The stub config is read from a relative path, which is resolved against the working
        // directory the test runs in.
        SourceManager.get().parseConfig(new String(Files.readAllBytes(Paths.get("stubs/source/config.json")), "UTF-8"), "http://localhost/config.json");
        // Starting values that the buttons step from. The later asserts trace them: scale goes
        // from 5 to 0, player type from 2 to 3, and the codec goes from Software to Hardware and
        // back.
        ExceptionUtils.put("play_scale", 5);
        ExceptionUtils.put("play_type", 2);
        ExceptionUtils.put("ijk_codec", "Software");
        PlayActivity play = openPlay();
        // without the overlay permission its settings page opens and the play screen stays
        play.controller.floatButton.performClick();
        // Only the overlay permission settings screen is started by this click; the assert below
        // it shows the play screen is left running.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(play).getNextStartedActivity().getAction());
        assertFalse(play.isFinishing());
        // With the permission granted, the same click creates the floating controller, publishes
        // it in FloatVodController.current and finishes the play screen.
        ShadowSettings.setCanDrawOverlays(true);
        play.controller.floatButton.performClick();
        FloatVodController controller = FloatVodController.current;
        assertTrue(play.isFinishing());
        assertTrue(floating().contains(controller.videoView));
        assertEquals("ep", ((TextView) controller.titleBar).getText().toString());

        // The looper is drained before the check so that any work posted by the click has run.
        controller.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.bottomRoot.getVisibility());
        // The option button reveals the setting buttons. Each click below both stores a new value
        // and relabels its own button.
        controller.optionButton.performClick();
        assertEquals(View.VISIBLE, controller.scaleButton.getVisibility());
        controller.scaleButton.performClick();
        assertEquals(0, ExceptionUtils.getInt("play_scale", -1));
        assertEquals("默认", controller.scaleButton.getText().toString());
        controller.playerButton.performClick();
        assertEquals(3, ExceptionUtils.getInt("play_type", -1));
        assertEquals("阿里", controller.playerButton.getText().toString());
        // Two clicks on the codec button bring it back to its start value, so the stored codec
        // ends as it began.
        controller.ijkButton.performClick();
        assertEquals("Hardware", ExceptionUtils.getString("ijk_codec", null));
        controller.ijkButton.performClick();
        assertEquals("Software", ExceptionUtils.getString("ijk_codec", null));

        // The lock state is checked through both isLocked() and the field. Locking hides the
        // bottom bar, and a second click unlocks.
        controller.lockButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isLocked() && controller.isLocked);
        assertEquals(View.GONE, controller.bottomRoot.getVisibility());
        controller.lockButton.performClick();
        assertFalse(controller.isLocked());

        // 全屏 opens the title on the play screen again; 关闭 there takes the window away
        LinearLayout panel = (LinearLayout) controller.actionPanel;
        // Buttons are found by their position in actionPanel: index 5 here and index 4 further
        // down. Changing the order of the panel's children changes which button these clicks hit.
        panel.getChildAt(5).performClick();
        assertFalse(floating().contains(controller.videoView));
        // This intent is started from the application, not from an activity, so it is read from
        // the application's shadow. It carries the same VodInfo the floating player had.
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ep", ((VodInfo) full.getSerializableExtra("VodInfo")).name);
        // Reset before reopening, because the clicks above left play_type at 3.
        ExceptionUtils.put("play_type", 2);
        ActivityController<PlayActivity> again = Robolectric.buildActivity(PlayActivity.class, full).setup();
        opened.add(again);
        play = again.get();
        play.controller.floatButton.performClick();
        controller = FloatVodController.current;
        assertTrue(floating().contains(controller.videoView));
        ((LinearLayout) controller.actionPanel).getChildAt(4).performClick();
        assertFalse(floating().contains(controller.videoView));
        // Closing also clears FloatVodController.current, so no controller outlives the test.
        assertEquals(null, FloatVodController.current);
        ExceptionUtils.remove("play_type");
    }

    /** Opens the live screen from the home's live tab, on a live source served by the test server. */
    private LivePlayActivity openLive() throws Exception {
        // The one queued response is the live source text. A #genre# line starts a group and each
        // name,url line after it is a channel of that group. Here News gets two channels and
        // Sports one; News 2 uses the p5p scheme, while the other two point at the server.
        server.enqueue(new MockResponse().setBody("News,#genre#\nNews 1," + server.url("/n1.mp4")
                + "\nNews 2,p5p://example/n2\nSports,#genre#\nSports 1," + server.url("/s1.mp4") + "\n"));
        // Stores the current live source as a bean pointing at /live.txt, the request that will
        // receive the queued text.
        ExceptionUtils.put("live_source_url_current", new LiveSourceBean("Test", server.url("/live.txt").toString()));
        // Registers News 1's URL with ShadowMediaPlayer so the system player can prepare it
        // without decoding. The two zeros are the duration and the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/n1.mp4").toString()), new ShadowMediaPlayer.MediaInfo(0, 0));
        ExceptionUtils.put("live_play_type", 0); // the system player (Exo and IJK come with the play issue)
        LocalSource.hotListOfToday();
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(homeController);
        HomeActivity home = homeController.get();
        // Waits until the home's pager has pages and its first page, the user page, has built its
        // tab row.
        await(() -> home.pageAdapter.getCount() > 0 && ((UserFragment) home.pageAdapter.getItem(0)).homeTabContainer != null);
        ((UserFragment) home.pageAdapter.getItem(0)).homeTabContainer.findViewById("live".hashCode()).performClick();
        // The tab click starts the live screen from the home. Its intent is built into an
        // activity, and visible() attaches the window, which its views need before they show.
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<LivePlayActivity> live = Robolectric.buildActivity(LivePlayActivity.class, started).setup().visible();
        opened.add(live);
        LivePlayActivity activity = live.get();
        // Returns only once the group list has items, that is, once the source text has been
        // fetched and parsed.
        await(() -> activity.groupAdapter.getItemCount() > 0);
        return activity;
    }

    /** J25: the live source is read into its groups and the first group's channels. */
    @Test
    public void liveScreenListsGroupsAndChannels() throws Exception {
        LivePlayActivity activity = openLive();
        // The first recorded request must be the fetch of the live source.
        assertEquals("/live.txt", server.takeRequest().getPath());
        // Two groups, one for each #genre# line. The channel list shows the first group, News,
        // with its two channels, and the info bar names News 1.
        assertEquals(2, activity.groupAdapter.getItemCount());
        assertEquals("Sports", ((LiveChannelGroup) activity.groupAdapter.getItem(1)).name);
        assertEquals(2, activity.childAdapter.getItemCount());
        assertEquals("News 2", ((LiveChannelItem) activity.childAdapter.getItem(1)).getName());
        assertEquals("News 1", activity.infoBar.getText().toString());
    }

    /** J25: choosing a group (its row's click) shows its channels. */
    @Test
    public void choosingAGroupShowsItsChannels() throws Exception {
        LivePlayActivity activity = openLive();
        // Lets the screen's start-up delays run before the list is laid out.
        idleFor(300);
        // The group list is measured and laid out by hand at 400x800 so that RecyclerView creates
        // view holders; without a layout, findViewHolderForAdapterPosition finds none.
        activity.primaryList.measure(0, 0);
        activity.primaryList.layout(0, 0, 400, 800);
        RecyclerView.ViewHolder row = activity.primaryList.findViewHolderForAdapterPosition(1);
        // Clicking the Sports row swaps the channel list over to its single channel.
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.childAdapter.getItemCount());
        assertEquals("Sports 1", ((LiveChannelItem) activity.childAdapter.getItem(0)).getName());
    }

    /** J25: the side panel slides in and hides 5 s after the last scroll of its lists. */
    @Test
    public void panelHidesFiveSecondsAfterTheLastScroll() throws Exception {
        LivePlayActivity activity = openLive();
        // By 300 ms after opening, the panel is showing.
        idleFor(300);
        assertEquals(View.VISIBLE, activity.sidePanel.getVisibility());
        // By this point 4300 ms have passed, and 4900 more will bring the total past 5 s since
        // opening. A panel still visible after that shows the drag-then-idle restarted the timer,
        // and it goes 200 ms later, just past 5 s from the scroll.
        idleFor(4000);
        // The listener is built by hand and given state changes directly, rather than scrolling
        // the list.
        LivePlayScrollListener scroll = new LivePlayScrollListener(activity);
        scroll.onScrollStateChanged(activity.secondaryList, RecyclerView.SCROLL_STATE_DRAGGING);
        scroll.onScrollStateChanged(activity.secondaryList, RecyclerView.SCROLL_STATE_IDLE);
        idleFor(4900);
        assertEquals(View.VISIBLE, activity.sidePanel.getVisibility());
        idleFor(200);
        assertEquals(View.GONE, activity.sidePanel.getVisibility());
    }

    /** J25: a force-TV channel's URL becomes the local stream proxy's; other channels keep theirs. */
    @Test
    public void forceTvChannelUrlBecomesTheProxyUrl() {
        // parseLiveText is static, so the text is parsed without any screen.
        List<LiveChannelGroup> groups = LivePlayActivity.parseLiveText("TV,#genre#\nA,p5p://example/ch1\nB,http://localhost:8090/b.m3u8\n");
        LiveChannelItem forceTv = groups.get(0).channels.get(0);
        // The p5p URL is what marks channel A as force-TV.
        assertTrue(forceTv.isForceTv());
        String proxied = "http://localhost:" + StreamProxy.instance.port + "/p5p%3A%2F%2Fexample%2Fch1";
        assertEquals(proxied, new UrlResolveTask(forceTv, 0).call());
        // A plain http channel comes back unchanged.
        assertEquals("http://localhost:8090/b.m3u8", new UrlResolveTask(groups.get(0).channels.get(1), 0).call());
        // Given a bare URL string and 1 as its second argument, the task still resolves the p5p
        // URL to the same proxy URL.
        assertEquals(proxied, new UrlResolveTask("p5p://example/ch1", 1).call());
    }
}
