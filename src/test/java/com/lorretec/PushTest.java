/*
 * Drives the home screen, the push receiver and the screens reached from the home's tab row: 推送,
 * 收藏, history and settings. setUp starts LocalSource's server, grants storage permission, points
 * api_url at its config, turns on home_rec and calls LocalSource.hotListOfToday. Every screen is
 * opened through open, which records its controller so tearDown can destroy it. Pushes are real
 * OkHttp POSTs to PushServer.PORT on localhost, and await polls the main looper until their effect
 * shows on a screen or in a setting.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.CollectActivity;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.github.tvbox.osc.ui.activity.PushActivity;
import com.github.tvbox.osc.ui.activity.PushDetailActivity;
import com.github.tvbox.osc.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockWebServer;

/** The push receiver (PushServer, started with the app), the 推送 screen and the 收藏 screen, from the home. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Made by LocalSource.server(), shut down in tearDown after the opened screens are destroyed.
     */
    private MockWebServer server;
    /**
     * Every controller built by open, destroyed in tearDown in the order it was opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalSource.server();
        SourceManager.release();
        // Granted through the shadow application before any home opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.STORAGE);
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        ExceptionUtils.put("home_rec", 1);
        LocalSource.hotListOfToday();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> activity : opened) activity.destroy();
        SourceManager.release();
        server.shutdown();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume before it is handed back.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Up to 400 rounds of a 25 ms sleep and a main-looper idle, about 10 s of real time. idle runs
     * only the tasks already due, without advancing fake time, and the final assertion fails the
     * test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The home with its user page laid out. */
    private UserFragment home() throws InterruptedException {
        HomeActivity home = open(HomeActivity.class, null);
        // Waits for the page adapter and then for the first page's hot list adapter, which appear
        // only after loading.
        await(() -> home.pageAdapter != null && ((UserFragment) home.pageAdapter.getItem(0)).hotAdapter != null);
        return (UserFragment) home.pageAdapter.getItem(0);
    }

    /** Clicks a tab of the home's row and opens the screen it started. */
    private <T extends android.app.Activity> T tab(UserFragment user, String id, Class<T> type) {
        // Each tab's view id is its name's hashCode, for example "setting".hashCode(). Robolectric
        // only records started intents, so the one the click produced is checked and then opened
        // here.
        user.homeTabContainer.findViewById(id.hashCode()).performClick();
        Intent next = shadowOf(user.getActivity()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static void click(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView holds no view holders and
        // findViewHolderForAdapterPosition returns null; 1000×1000 is enough room for the
        // positions clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** POSTs a push to this device's receiver, as another box's sender does; the answer's code. */
    private static int push(String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Params alternate name and value, so they must come in pairs; for example ("do", "push",
        // "url", u) becomes do=push&url=u.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url("http://localhost:" + PushServer.PORT + "/action").post(form.build()).build();
        // Try-with-resources closes the response; only its status code is returned.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    /** Pushes a title's address and opens the pushed-title screen that the push started. */
    private PushDetailActivity pushTitle(UserFragment user, String url) throws Exception {
        assertEquals(200, push("do", "push", "url", url));
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns. The one-element array keeps the
        // first intent found, and the short-circuit stops further calls once it is set.
        await(() -> started[0] != null || (started[0] = shadowOf(user.getActivity()).getNextStartedActivity()) != null);
        assertEquals(PushDetailActivity.class.getName(), started[0].getComponent().getClassName());
        return open(PushDetailActivity.class, started[0]);
    }

    @Test
    public void pushesOpenTheTitleAddTheLiveSourceAndDeliverTheToken() throws Exception {
        UserFragment user = home();
        // A title's address (with its headers, as a box's sender writes them) opens the pushed title's screen; its episode plays it.
        PushDetailActivity detail = pushTitle(user, "http://localhost/pushed.mp4|User-Agent=TV+1");
        click(detail.recyclerView, 0);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the address without the "|" suffix.
        assertEquals("http://localhost/pushed.mp4", play.getStringExtra("playUrl"));
        // The suffix reaches PlayActivity as JSON headers, with "TV+1" decoded to "TV 1".
        assertEquals("{\"User-Agent\":\"TV 1\"}", play.getStringExtra("headers"));

        // A live source is listed by the open live source dialog (设置 → its row).
        SettingActivity settings = tab(user, "setting", SettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        SettingFragment fragment = (SettingFragment) settings.getSupportFragmentManager().getFragments().get(0);
        // The ll_immersive_switch row opens the live source dialog, which must be open before the
        // live push arrives.
        fragment.findView(R.id.ll_immersive_switch).performClick();
        LiveSourceDialog live = (LiveSourceDialog) ShadowDialog.getLatestDialog();
        assertEquals(200, push("do", "live", "name", "News", "url", "http://localhost/news.m3u"));
        // The pushed source reaches the already open dialog's adapter; await covers the hop from
        // the receiver to the main looper.
        await(() -> live.getAdapter().data.size() == 1);
        assertEquals("News", ((com.github.tvbox.osc.bean.LiveSourceBean) live.getAdapter().data.get(0)).getSourceName());
        live.dismiss();

        // An unknown push is refused and changes nothing.
        assertEquals(400, push("do", "other", "url", "http://localhost/x"));
        // A token push with an empty token is refused with 400, just like an unknown action.
        assertEquals(400, push("do", "token", "token", ""));

        // A token closes the config tab's dialog.
        user.homeTabContainer.findViewById("config".hashCode()).performClick();
        // The config tab shows loginDialog, which a token push must close.
        assertTrue(user.loginDialog.isShowing());
        assertEquals(200, push("do", "token", "token", "tok-9"));
        await(() -> !user.loginDialog.isShowing());
        // The pushed token is stored under ali_token.
        assertEquals("tok-9", ExceptionUtils.getString("ali_token", ""));

        // A config zip with its own spider and catalog is unpacked into the config folder, becomes the source and restarts the home.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.json"));
            // index.json names the spider and the catalog by paths relative to the zip, which are
            // the two entries written next.
            zip.write("{\"sites\":[{\"key\":\"zipped\",\"name\":\"Zipped\",\"type\":3,\"api\":\"./spider.js\",\"ext\":\"./cat_r.json\"}]}".getBytes());
            zip.putNextEntry(new java.util.zip.ZipEntry("spider.js"));
            // The spider and the catalog are read from stubs/source, relative to the working
            // directory.
            zip.write(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/source/spider.js")));
            zip.putNextEntry(new java.util.zip.ZipEntry("cat_r.json"));
            zip.write(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/source/catalog.json")));
        }
        // Sent as a multipart form with do=file and the zip as its file part, unlike the
        // URL-encoded forms of push.
        okhttp3.RequestBody upload = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("do", "file")
                .addFormDataPart("file", "mine.zip", okhttp3.RequestBody.create(bytes.toByteArray(), okhttp3.MediaType.get("application/zip"))).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url("http://localhost:" + PushServer.PORT + "/action").post(upload).build()).execute()) {
            assertEquals(200, response.code());
        }
        await(() -> ExceptionUtils.getString("api_url", "").startsWith("clan://localhost/"));
        // Released so the new home below loads the source from the changed api_url.
        SourceManager.release();
        // The home shows the categories that the zip's spider reads from the zip's catalog.
        HomeActivity again = open(HomeActivity.class, null);
        // The zipped catalog gives the home three sort entries; entry 1 must be its Movies
        // category.
        await(() -> again.sortAdapter != null && again.sortAdapter.getItemCount() == 3);
        assertEquals("Zipped", SourceManager.get().getHomeSourceBean().getName());
        assertEquals("Movies", ((com.github.tvbox.osc.bean.MovieSort.SortData) again.sortAdapter.getItem(1)).name);
    }

    @Test
    public void aPushedTitleCollectedOrInTheHistoryOpensOnThePushedTitleScreenAndPlays() throws Exception {
        UserFragment user = home();
        PushDetailActivity detail = pushTitle(user, "http://localhost/pushed.mp4");
        // Collects the pushed title from the pushed-title screen.
        detail.findViewById(R.id.tvCollect).performClick();
        click(detail.recyclerView, 0);
        // Takes the play intent off the screen; the test needs only the click.
        shadowOf(detail).getNextStartedActivity();
        CollectActivity collected = tab(user, "collect", CollectActivity.class);
        // The pushed title is the only collected one, at position 0.
        click(collected.findViewById(R.id.mGridView), 0);
        Intent reopen = shadowOf(collected).getNextStartedActivity();
        // A collected pushed title reopens on the pushed-title screen, not on DetailActivity.
        assertEquals(PushDetailActivity.class.getName(), reopen.getComponent().getClassName());
        PushDetailActivity again = open(PushDetailActivity.class, reopen);
        click(again.recyclerView, 0);
        assertEquals("http://localhost/pushed.mp4", shadowOf(again).getNextStartedActivity().getStringExtra("playUrl"));
        // The episode played put the title in the history, which opens it on the same screen.
        com.github.tvbox.osc.ui.activity.HistoryActivity history = tab(user, "history", com.github.tvbox.osc.ui.activity.HistoryActivity.class);
        click(history.mGridView, 0);
        assertEquals(PushDetailActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // A second click on the reopened screen undoes the collection. clearPlayState then removes
        // what playing it stored, so no later test finds this title in 收藏 or the history.
        again.findViewById(R.id.tvCollect).performClick();
        LocalSource.clearPlayState();
    }

    @Test
    public void pushScreenShowsTheAddressAndItsCode() throws Exception {
        PushActivity push = tab(home(), "push", PushActivity.class);
        // The shown address ends in the receiver's port.
        assertTrue(((TextView) push.findViewById(R.id.tvAddress)).getText().toString().endsWith(":" + PushServer.PORT));
        assertNotNull(((ImageView) push.findViewById(R.id.ivQRCode)).getDrawable());
    }

    @Test
    public void aTitleCollectedOnItsDetailIsListedUnderCollectAndOpensAgain() throws Exception {
        UserFragment user = home();
        // The hot list fills asynchronously; three titles come from the served list.
        await(() -> user.hotAdapter.getItemCount() == 3);
        // The hot list's first title (a site recommendation) opens its detail.
        click(user.getView().findViewById(R.id.tvHotList), 0);
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(user.getActivity()).getNextStartedActivity()) != null);
        DetailActivity detail = open(DetailActivity.class, started[0]);
        // The detail loads its VodInfo asynchronously, and collecting needs it loaded.
        await(() -> detail.vodInfo != null);
        TextView collect = detail.findViewById(R.id.tvCollect);
        collect.performClick();
        // The button's label switches to 取消收藏 once the title is collected.
        assertEquals("取消收藏", collect.getText().toString());

        CollectActivity collected = tab(user, "collect", CollectActivity.class);
        assertEquals(1, collected.collectAdapter.getItemCount());
        assertEquals("Harbor Lights", ((Movie.Video) collected.collectAdapter.getItem(0)).name);
        click(collected.findViewById(R.id.mGridView), 0);
        Intent again = shadowOf(collected).getNextStartedActivity();
        // Reopening from 收藏 passes the title's id and its source key, so DetailActivity can load
        // it again.
        assertEquals("m1", again.getStringExtra("id"));
        assertEquals("local_js", again.getStringExtra("sourceKey"));

        // Collected again: removed.
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        // The database holds no collected title after the toggle.
        assertEquals(0, com.lorretec.AppDatabase.getInstance().getVodCollectDao().getAll().size());
    }
}
