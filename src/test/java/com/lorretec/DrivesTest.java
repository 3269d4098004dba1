/*
 * Drives the drives screen the way a user does. drives opens HomeActivity, clicks the drive tab
 * and builds the DriveActivity from the intent that click started; click lays out the list and
 * clicks a row by name; waitFor waits for the background loads to refresh the list; playedUrl
 * builds the PlayActivity from the started intent to read the URL and headers it actually plays.
 * setUp deletes every stored drive and grants storage permission so each test starts from an empty
 * list without stopping at a permission request, and every activity opened here is torn down after
 * the test. Further tests cover a duplicate local folder, the home wallpaper and a DLNA play
 * broadcast.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.cache.DriveCache;
import com.github.tvbox.osc.cache.StorageDrive;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;
import com.pngcui.skyworth.dlna.service.MediaRenderService;
import com.sun.net.httpserver.HttpServer;

import local.AlistServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DrivesTest {
    /**
     * Controllers of every activity opened here, so close can take each one through its lifecycle
     * after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Drives stay stored between tests, so every one is deleted before the next test runs.
        for (StorageDrive d : AppDatabase.getInstance().getStorageDriveDao().getAll()) AppDatabase.getInstance().getStorageDriveDao().delete(d);
        LocalSource.hotListOfToday();
        // Granting STORAGE up front keeps the home from asking for it, which would otherwise take
        // the first started intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.STORAGE);
    }

    @After
    public void close() {
        // Pause, stop and destroy run in lifecycle order so each activity releases what it
        // started.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the drives screen as the user does: the home's 网盘 tab. */
    private DriveActivity drives() throws InterruptedException {
        HomeActivity home = open(HomeActivity.class);
        // Up to about five seconds, poll until the page adapter exists, has a page and that first
        // UserFragment has its tab container.
        for (int i = 0; i < 500 && (home.pageAdapter == null || home.pageAdapter.getCount() == 0 || ((UserFragment) home.pageAdapter.getItem(0)).homeTabContainer == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((UserFragment) home.pageAdapter.getItem(0)).homeTabContainer.findViewById("drive".hashCode()).performClick();
        // Robolectric records the started intent but does not launch it, so the test builds the
        // DriveActivity from it.
        ActivityController<DriveActivity> c = Robolectric.buildActivity(DriveActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits for the screen's list to be refreshed `count` times (loads run in the background). */
    private static void waitFor(DriveActivity a, int count) throws InterruptedException {
        for (int i = 0; i < 500 && a.refreshCount < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike a bare wait, this fails unless exactly count refreshes happened, which catches
        // both a missing and an extra load.
        assertEquals(count, a.refreshCount);
    }

    /** Clicks the list row named name, as the user does. */
    private static void click(DriveActivity a, String name) {
        // A RecyclerView has no view holders until it is measured and laid out; 1000 by 3000 px
        // leaves room for every row these tests list.
        a.listView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        a.listView.layout(0, 0, 1000, 3000);
        for (int i = 0; i < a.adapter.getItemCount(); i++) {
            // Objects.equals lets a null name pick out the row that leads up.
            if (java.util.Objects.equals(name, ((DriveFolderFile) a.adapter.getItem(i)).name)) {
                a.listView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        fail("no row " + name);
    }

    private static List<String> names(DriveActivity a) {
        List<String> names = new ArrayList<>();
        for (Object o : a.adapter.data) names.add(((DriveFolderFile) o).name);
        return names;
    }

    /** The headers the last playedUrl was played with. */
    private static java.util.Map<String, String> playedHeaders;

    /** The player was started with the URL of one episode. */
    private static String playedUrl(Activity a) throws InterruptedException {
        Intent started = null;
        // The click may start the player only after a background step, so the started intent is
        // polled for up to five seconds.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        // The player opened with that intent plays the address.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, started).setup().get();
        // Idling lets the player finish resolving the address before playingUrl and playingHeaders
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = play.playingUrl;
        playedHeaders = play.playingHeaders;
        play.finish();
        return url;
    }

    @Test
    public void localFolderListsItsFilesAndAVideoOpensThePlayer() throws Exception {
        File dir = Files.createTempDirectory("drive").toFile();
        new File(dir, "Shows").mkdir();
        new File(dir, "b.mkv").createNewFile();
        new File(dir, "a.mp4").createNewFile();
        // A local drive is saved with its absolute path as name and no config JSON.
        DriveCache.save(dir.getAbsolutePath(), DriveType.LOCAL, null);
        DriveActivity a = drives();
        assertEquals(Arrays.asList(dir.getAbsolutePath()), names(a));

        click(a, dir.getAbsolutePath());
        waitFor(a, 1);
        // Inside the folder: the null-named row that leads up, then folders, then files by name.
        assertEquals(Arrays.asList(null, "Shows", "a.mp4", "b.mkv"), names(a));
        click(a, "a.mp4");
        assertEquals("file://" + new File(dir, "a.mp4").getAbsolutePath(), playedUrl(a));
    }

    @Test
    public void alistAndWebdavFoldersListAndAFileInASubFolderPlays() throws Exception {
        File root = Files.createTempDirectory("alist").toFile();
        new File(root, "Films").mkdir();
        new File(root, "movie.mkv").createNewFile();
        new File(root, "Films/clip one.mp4").createNewFile();
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below.
        HttpServer alist = AlistServer.start(root, 0);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // PROPFIND gets a 207 multistatus listing the folder itself, a file whose name has
                // an encoded space and a subfolder; every other request gets 404.
                if (r.getMethod().equals("PROPFIND")) return new MockResponse().setResponseCode(207).setHeader("Content-Type", "application/xml").setBody(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">"
                        + entry("/dav/", true) + entry("/dav/clip%20one.mp4", false) + entry("/dav/Films/", true) + "</D:multistatus>");
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        try {
            String base = server.url("/").toString();
            String alistUrl = "http://localhost:" + alist.getAddress().getPort() + "/";
            DriveCache.save("alist", DriveType.ALISTWEB, new JSONObject().put("url", alistUrl).put("password", "").toString());
            // The WebDAV drive stores a username and password, which must reach the player as a
            // header.
            DriveCache.save("dav", DriveType.WEBDAV, new JSONObject().put("url", base + "dav/").put("username", "me").put("password", "pw").toString());
            DriveActivity a = drives();
            click(a, "alist");
            waitFor(a, 1);
            assertEquals(Arrays.asList(null, "Films", "movie.mkv"), names(a));
            click(a, "Films");
            waitFor(a, 2);
            assertEquals(Arrays.asList(null, "clip one.mp4"), names(a));
            click(a, "clip one.mp4");
            // The played address is the server base, "d/" and the file's path, with the space
            // percent-encoded.
            assertEquals(alistUrl + "d/Films/clip%20one.mp4", playedUrl(a));

            click(a, null); // ".." goes up to the drive's root, again leaves the drive
            // Going up inside the drive reloads its root, hence the third refresh; the second
            // click leaves the drive without a background load.
            waitFor(a, 3);
            click(a, null);
            assertEquals(Arrays.asList("alist", "dav"), names(a));
            click(a, "dav");
            waitFor(a, 4);
            // The drive's own /dav/ entry is left out; the Films folder comes before the file.
            assertEquals(Arrays.asList(null, "Films", "clip one.mp4"), names(a));
            click(a, "clip one.mp4");
            // The played address keeps the href's encoding, %20 for the space.
            assertEquals(base + "dav/clip%20one.mp4", playedUrl(a));
            // The WebDAV login goes with the file's request.
            assertEquals(okhttp3.Credentials.basic("me", "pw"), playedHeaders.get("Authorization"));
        } finally {
            server.shutdown();
            alist.stop(0);
        }
    }

    /**
     * Builds one multistatus response element; a folder gets a collection marker in its
     * resourcetype and every entry carries the same fixed last-modified value.
     */
    private static String entry(String href, boolean dir) {
        return "<D:response><D:href>" + href + "</D:href><D:propstat><D:prop><D:resourcetype>" + (dir ? "<D:collection/>" : "")
                + "</D:resourcetype><D:getlastmodified>Mon, 01 Jan 2024 00:00:00 GMT</D:getlastmodified></D:prop>"
                + "<D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>";
    }

    @Test
    public void addingAnAlreadyListedFolderIsRefused() throws Exception {
        // The chooser starts at the shared storage.
        File dir = Files.createTempDirectory(Environment.getExternalStorageDirectory().toPath(), "drive").toFile();
        File other = Files.createTempDirectory(Environment.getExternalStorageDirectory().toPath(), "drive").toFile();
        DriveCache.save(dir.getAbsolutePath(), DriveType.LOCAL, null);
        DriveActivity a = drives();
        pickFolder(a, dir.getName());
        assertEquals("此文件夹之前已被添加到空间列表！", ShadowToast.getTextOfLatestToast());
        // The refused folder is not stored: the DAO still holds just the one drive.
        assertEquals(1, AppDatabase.getInstance().getStorageDriveDao().getAll().size());

        pickFolder(a, other.getName());
        // A folder not yet listed is added after the existing one.
        assertEquals(Arrays.asList(dir.getAbsolutePath(), other.getAbsolutePath()), names(a));
    }

    /** Adds a local folder: the add button, then the folder's row in the chooser. */
    private static void pickFolder(DriveActivity a, String name) {
        // The add button opens an AlertDialog whose items are folder names; idling afterwards lets
        // the addition reach the list.
        a.findViewById(com.github.tvbox.osc.R.id.btnAddLocal).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        chooser.clickOnItem(Arrays.asList(chooser.getItems()).indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * NATIVE graphics mode makes the PNG written here really decoded, so the background's size and
     * pixels can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWallpaperFileIsShownAndAMissingOneFallsBack() throws Exception {
        File wp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wp");
        // 432 by 288 px is below 1080 by 720, the case where the file is decoded at half size, 216
        // by 144.
        Bitmap red = Bitmap.createBitmap(432, 288, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(wp)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // sInstance is cleared before each HomeActivity is opened, so each open starts without the
        // previous one's.
        DriveTaskHandler.sInstance = null;
        Bitmap shown = background(open(HomeActivity.class));
        // Smaller than 1080x720: decoded at half size.
        assertEquals(216, shown.getWidth());
        // The pixel at (5, 5) is still red, so the decoded file, not a placeholder, is what the
        // background shows.
        assertEquals(Color.RED, shown.getPixel(5, 5));

        wp.delete();
        DriveTaskHandler.sInstance = null;
        // With the file deleted the home must fall back to the placeholder poster.
        Bitmap fallback = background(open(HomeActivity.class));
        // The blurred placeholder poster.
        assertNotEquals(Color.RED, fallback.getPixel(5, 5));
        // The fallback is as wide as the default poster's bitmap.
        assertEquals(DriveTaskHandler.defaultPoster().getBitmap().getWidth(), fallback.getWidth());
    }

    private static Bitmap background(Activity a) {
        // The background is read from the first child of the content view, the root of the
        // activity's layout.
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return ((BitmapDrawable) root.getBackground()).getBitmap();
    }

    @Test
    public void aDlnaPlayMessageOpensThePlayerWithItsUrl() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        // Opening the home starts MediaRenderService; Robolectric only records this, so the
        // service is built below.
        assertEquals(MediaRenderService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        MediaRenderService service = Robolectric.buildService(MediaRenderService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Creating the service must start its render thread.
        assertTrue(service.renderThread.isAlive());

        // A play event carrying a URL and a title, broadcast under the receiver's action, must end
        // in the player opening that URL.
        home.sendBroadcast(new Intent(DLNAGenaEventBrocastReceiver.ACTION).putExtra("event", "play")
                .putExtra("url", "http://cast.invalid/v.m3u8").putExtra("title", "cast"));
        assertEquals("http://cast.invalid/v.m3u8", playedUrl(home));
    }
}
