/*
 * Tests the play screen's core paths against one MockWebServer. It covers resolving an episode's
 * address through the site spider, a direct URL, a proxy scheme and a drive listing, as well as
 * resume, site player settings, parser failover, danmaku, outside players and M3u8Utils ad
 * filtering. The dispatcher answers a few fixed paths itself, builds m3u8 playlists in code and
 * falls back to LocalSource.file for everything else. setUp clears play history and makes the
 * shadowed MediaPlayer prepare any address. tearDown restores the play type and drops source and
 * play state, so every test starts alike.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import master.flame.danmaku.ui.widget.DanmakuView;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PlayCoreTest {
    private MockWebServer server;
    /**
     * Holds the drive listing request bodies in order of arrival. The dispatcher appends them on
     * the server's thread, hence the lock.
     */
    private final List<String> drivePosts = new ArrayList<>();
    /** The player settings the local site gives its titles (none when null). */
    private volatile String sitePlayer;

    @Before
    public void setUp() throws Exception {
        // Starts with no watch history, so no saved position carries into a test.
        AppDatabase.getInstance().getVodRecordDao().deleteAllVodRecord();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/drive/api/public/path")) {
                    synchronized (drivePosts) {
                        drivePosts.add(request.getBody().readUtf8());
                    }
                    // The listing holds one file named Clip whose url points back at this server's
                    // /d/clip.mp4.
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"files\":[{\"name\":\"Clip\",\"url\":\"" + server.url("/d/clip.mp4") + "\"}]}}");
                }
                // Any request under /p1 gets a JSON body with code 404 and no url.
                if (path.startsWith("/p1")) return new MockResponse().setBody("{\"code\":404}");
                // P2 answers after the switch notice has been read, not within the same main-looper turn.
                if (path.startsWith("/p2")) return new MockResponse().setBodyDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS).setBody("{\"url\":\"" + server.url("/parsed.mp4") + "\",\"jxFrom\":\"P2\"}");
                if (path.equals("/action")) return new MockResponse().setBody("ok");
                if (path.endsWith(".m3u8")) return new MockResponse().setBody(playlists(path));
                // When sitePlayer is set, its JSON is inserted as a playerCfg member just before
                // the searchable key of the served config. A config without that key is served
                // unchanged.
                if (path.equals("/config.json") && sitePlayer != null) {
                    return new MockResponse().setBody(LocalSource.file(path).getBody().readUtf8().replace("\"searchable\"", "\"playerCfg\": " + sitePlayer + ", \"searchable\""));
                }
                return LocalSource.file(path);
            }
        });
        server.start();
        SourceManager.release();
        // the system player (the video view's default) prepares any address in 0.1 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    @After
    public void tearDown() throws Exception {
        // Tests change play_type, so 2 is stored again after each one.
        ExceptionUtils.put("play_type", 2);
        ExceptionUtils.remove("remote_tvbox_host");
        LocalSource.clearPlayState();
        SourceManager.release();
        server.shutdown();
    }

    private String playlists(String path) {
        // The ad layout is three 10 s main segments (seg/main000.ts to seg/main002.ts), then two 5
        // s segments under /adv/, then seg/main003.ts to seg/main005.ts.
        String ad = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n" + segments("seg/main00", 0, 3) + "#EXTINF:5,\n/adv/x1.ts\n#EXTINF:5,\n/adv/x2.ts\n"
                + segments("seg/main00", 3, 6);
        switch (path) {
            case "/ad.m3u8": return ad + "#EXT-X-ENDLIST\n";
            // The same list without EXT-X-ENDLIST, which marks a live playlist.
            case "/live.m3u8": return ad;
            case "/clean.m3u8": return "#EXTM3U\n" + segments("seg/main00", 0, 6) + "#EXT-X-ENDLIST\n";
            case "/master.m3u8": return "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nhls/index.m3u8\n";
            // The relative key and segments resolve against hls/. The last segment starts with //,
            // so it takes the page's scheme and lands on this server's /adv/x1.ts.
            case "/hls/index.m3u8": return "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n" + segments("main00", 0, 4)
                    + "#EXTINF:5,\n//" + server.getHostName() + ":" + server.getPort() + "/adv/x1.ts\n#EXT-X-ENDLIST\n";
            // A blank line sits between the second and the third segment.
            case "/gap.m3u8": return "#EXTM3U\n" + segments("seg/main00", 0, 2) + "\n" + segments("seg/main00", 2, 4) + "#EXT-X-ENDLIST\n";
            case "/empty.m3u8": return "#EXTM3U\n#EXT-X-TARGETDURATION:10\n";
            case "/master-live.m3u8": return "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nhls/live.m3u8\n";
            case "/hls/live.m3u8": return "#EXTM3U\n" + segments("main00", 0, 3);
            // Any other .m3u8 path gets an empty body.
            default: return "";
        }
    }

    private static String segments(String prefix, int from, int to) {
        StringBuilder sb = new StringBuilder();
        // Each segment is a 10 s EXTINF line followed by prefix, index and .ts, so
        // segments("seg/main00", 0, 2) gives seg/main000.ts and seg/main001.ts.
        for (int i = from; i < to; i++) sb.append("#EXTINF:10,\n").append(prefix).append(i).append(".ts\n");
        return sb.toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most about 15 s (300 × 50 ms of real sleep) and ends without failing if done
        // never holds. The final idle runs whatever the last change posted.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void loadConfig() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        SourceManager.get().loadConfig();
    }

    /**
     * direct travels as an extra beside the VodInfo, and in the direct case below the URL plays as
     * given.
     */
    private static PlayActivity open(VodInfo info, boolean direct) {
        Intent intent = new Intent().putExtra("VodInfo", info).putExtra("direct", direct);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    /**
     * One series named E1 under play flag f for site local_js, which is enough for the play screen
     * to open episode 0.
     */
    private static VodInfo episode(String url) {
        VodInfo info = new VodInfo();
        info.sourceKey = "local_js";
        info.id = "v1";
        info.name = "Clip";
        info.playFlag = "f";
        VodInfo.VodSeries series = new VodInfo.VodSeries();
        series.name = "E1";
        series.url = url;
        List<VodInfo.VodSeries> list = new ArrayList<>();
        list.add(series);
        info.seriesMap.put("f", list);
        return info;
    }

    @Test
    public void episodeFromDetailRoutesThroughLoaderDirectProxyAndDrive() throws Exception {
        // loader: the detail screen's episode click opens the play screen, whose spider gives the address
        loadConfig();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("sourceKey", "local_js").putExtra("id", "s1")).setup().get();
        await(() -> detail.seriesAdapter != null);
        // Index 1 is the second episode, whose spider address is /media/s1e2.mp4.
        detail.selectEpisode(1);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        await(() -> play.playingUrl != null);
        assertEquals(server.url("/media/s1e2.mp4").toString(), play.playingUrl);
        assertEquals("Quiet Valley Episode 2", play.controller.titleView.getText().toString());

        PlayActivity direct = open(episode(server.url("/a.mp4").toString()), true);
        assertEquals(server.url("/a.mp4").toString(), direct.playingUrl);
        assertEquals("E1", direct.controller.titleView.getText().toString());

        // The tvbox-xg: scheme is played through a local proxy on port 8093 that keeps the file
        // path.
        PlayActivity proxy = open(episode("tvbox-xg:xg://peer/movie.mkv"), false);
        assertEquals("http://localhost:8093/movie.mkv", proxy.playingUrl);

        VodInfo drive = episode("clip");
        drive.id = "/videos/clip.mp4";
        // With driveUrl set, the episode is listed from the drive: its id is posted as the path,
        // and the returned file's url is played.
        drive.driveUrl = server.url("/drive/").toString();
        PlayActivity onDrive = open(drive, false);
        await(() -> onDrive.playingUrl != null);
        assertEquals(server.url("/d/clip.mp4").toString(), onDrive.playingUrl);
        // The posted JSON escapes each slash of the path with a backslash.
        assertTrue(drivePosts.get(0).contains("\"path\":\"\\/videos\\/clip.mp4\""));
    }

    @Test
    public void anEpisodeLeftAndPlayedAgainFromTheHomeResumesWhereItStopped() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        ExceptionUtils.put("play_type", 0);
        ActivityController<PlayActivity> first = LocalSource.playFromHome("Quiet", 1);
        await(() -> first.get().videoView.isPlaying());
        // Twenty seconds of shadow time pass during playback, then the full lifecycle runs to
        // destroy before the same episode is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        first.pause().stop().destroy();
        PlayActivity again = LocalSource.playFromHome("Quiet", 1).get();
        await(() -> again.videoView.isPlaying());
        long position = again.videoView.getCurrentPosition();
        // Playback resumes near the 20 s where the first play stopped, with slack for the time the
        // reload takes.
        assertTrue(position + "", position >= 19000 && position < 25000);
    }

    @Test
    public void theSitesPlayerSettingsPickTheTitlesPlayerOverTheSettingRows() throws Exception {
        // the site names the system player (0) with IJK's software decoder and 16:9; the settings name Exo (2)
        sitePlayer = "{\"pl\": 0, \"ijk\": \"软解码\", \"sc\": 1}";
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        ExceptionUtils.put("play_type", 2);
        PlayActivity play = LocalSource.playFromHome("Harbor", 0).get();
        await(() -> play.videoView.isPlaying());
        // pl 0 picks the system player even though the stored play type is 2.
        assertTrue(play.currentPlayer() instanceof AndroidMediaPlayer);
        assertEquals(1, play.playerConfig.getInt("sc"));
        // The 更多 popup's scale button shows the site's scale and goes on from it.
        play.controller.moreButton.performClick();
        TextView scale = play.controller.trackPanel.content.getValue().findViewById(com.github.tvbox.osc.R.id.play_scale);
        assertEquals("16:9", scale.getText().toString());
        scale.performClick();
        // From the site's 16:9, one tap moves on to 4:3.
        assertEquals("4:3", scale.getText().toString());
    }

    @Test
    public void failedParserTimesOutAndSwitchesToTheNext() throws Exception {
        // Two parsers of type 1 take the episode URL after url=. P1 answers with no address, and
        // P2 answers with /parsed.mp4 after 300 ms.
        SourceManager.get().parseConfig("{\"parses\":[{\"name\":\"P1\",\"type\":1,\"url\":\"" + server.url("/p1?url=")
                + "\"},{\"name\":\"P2\",\"type\":1,\"url\":\"" + server.url("/p2?url=") + "\"}]}", server.url("/").toString());
        PlayActivity play = open(episode(server.url("/a.mp4").toString()), true);
        play.startParse("http://site/ep1");
        shadowOf(Looper.getMainLooper()).idle();
        // Before any answer arrives, the message line reports that parsing has started.
        assertEquals("正在解析播放地址", play.controller.messageView.getText().toString());
        long start = System.currentTimeMillis();
        await(() -> play.parseBean.getName().equals("P2"));
        // The switch comes only after more than 9 s of real time and is accompanied by the timeout
        // toast.
        assertTrue(System.currentTimeMillis() - start > 9000);
        assertTrue(ShadowToast.showedToast("解析下载超时"));
        assertEquals("切换解析至P2", play.controller.messageView.getText().toString());
        // P2's url becomes the playing address, and a toast names P2 as its source.
        await(() -> play.playingUrl.endsWith("/parsed.mp4"));
        assertEquals(server.url("/parsed.mp4").toString(), play.playingUrl);
        assertTrue(ShadowToast.showedToast("解析来自:P2"));
    }

    @Test
    public void episodeDanmakuShowsDueItemsFiltersAndTheSwitchHidesThem() throws Exception {
        // the episode's danmaku (stubs/source/danmu.xml): top at 1 s, bottom at 1.5 s and 2 s, scrolling, top at 30 s
        ExceptionUtils.put("DAN_MU_SWITCH", true);
        loadConfig();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("sourceKey", "local_js").putExtra("id", "m1")).setup().get();
        await(() -> detail.seriesAdapter != null);
        // The first episode of m1 is clicked straight from the episode list.
        detail.recyclerView.getChildAt(0).performClick();
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        DanmakuView view = play.controller.getDanMakuView();
        await(() -> view.handler != null && view.handler.prepared);
        // 2500 ms of looper time passes the items due at 1 s, 1.5 s and 2 s, but not the one at 30
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // the second bottom item is past the bottom's one line and filtered
        assertEquals(Arrays.asList("On top", "At the bottom"), shownDanmaku(play));
        TextView danmuSwitch = play.controller.getDanmuSwitchTextView();
        assertEquals(View.VISIBLE, danmuSwitch.getVisibility());
        assertEquals("弹幕开", danmuSwitch.getText().toString());
        // Turning the switch off stores false under DAN_MU_SWITCH and leaves nothing drawn, and
        // turning it on again brings the same two items back.
        danmuSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("弹幕关", danmuSwitch.getText().toString());
        assertFalse(ExceptionUtils.getBoolean("DAN_MU_SWITCH", true));
        assertEquals(Collections.emptyList(), shownDanmaku(play));
        danmuSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("On top", "At the bottom"), shownDanmaku(play));
    }

    /** The danmaku the play screen draws now. */
    private static List<String> shownDanmaku(PlayActivity play) {
        View root = play.getWindow().getDecorView();
        // The decor view is first drawn into an off-screen bitmap of its own size, so the danmaku
        // view has drawn its current items before they are read.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        List<String> texts = new ArrayList<>();
        // The visible set is cast to DanmakuList so that each item's text can be read.
        for (DanmakuItem item : ((DanmakuList) play.controller.getDanMakuView().getCurrentVisibleDanmakus()).items) {
            texts.add(item.text.toString());
        }
        return texts;
    }

    @Test
    public void externalPlayerGetsUrlWithHeadersAndPushPostsIt() throws Exception {
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        mx.applicationInfo = new android.content.pm.ApplicationInfo();
        mx.applicationInfo.packageName = mx.packageName;
        mx.applicationInfo.enabled = true;
        // Installing a package with this name makes the outside player of type 10 available to the
        // play screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mx);
        ExceptionUtils.put("play_type", 10);
        Intent outside = new Intent().putExtra("playUrl", "http://media.local/v.mp4").putExtra("title", "Pushed")
                .putExtra("headers", "{\"User-Agent\":\"TV 1\"}");
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, outside).setup().get();
        Intent started = shadowOf(play).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ad", started.getPackage());
        // The headers follow the URL after a | in form-encoded style, so the space in TV 1 becomes
        // +.
        assertEquals("http://media.local/v.mp4|User-Agent=TV+1", started.getDataString());
        assertEquals("Pushed", started.getStringExtra("title"));

        ExceptionUtils.put("play_type", 13);
        ExceptionUtils.put("remote_tvbox_host", server.getHostName() + ":" + server.getPort());
        Robolectric.buildActivity(PlayActivity.class, outside).setup();
        // Type 13 sends the address as a form POST to /action on the remote host set above, and
        // takeRequest waits for it.
        RecordedRequest push = server.takeRequest();
        assertEquals("/action", push.getPath());
        String body = java.net.URLDecoder.decode(push.getBody().readUtf8(), "UTF-8");
        // The body is URL-decoded first, so the pushed address and its |User-Agent=TV+1 suffix are
        // compared as plain text.
        assertTrue(body, body.contains("do=push") && body.contains("url=http://media.local/v.mp4|User-Agent=TV+1"));

        // any video player, with none installed: the play screen says the call failed
        ExceptionUtils.put("play_type", 14);
        // With checkActivities on, starting an intent that no installed activity answers fails as
        // it would on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PlayActivity none = Robolectric.buildActivity(PlayActivity.class, outside).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("调用外部播放器失败", none.controller.messageView.getText().toString());
    }

    @Test
    public void m3u8FilterDropsAdGroupKeepsCleanPlaylistAndFollowsNested() throws Exception {
        String base = server.url("/").toString();
        String filtered = M3u8Utils.filterAdSegments(base + "ad.m3u8", null);
        assertFalse(filtered.contains("/adv/"));
        // Both the ad segment lines and their 5 s EXTINF tags are gone, and the kept segments are
        // made absolute against the server's base.
        assertFalse(filtered.contains("#EXTINF:5"));
        assertTrue(filtered.contains(base + "seg/main000.ts") && filtered.contains(base + "seg/main005.ts"));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast counts the two dropped segments at 5 s each, 2 × 5 = 10 s.
        assertTrue(ShadowToast.showedToast("欧:跳过 10秒 广告(2条)"));
        // a live playlist (no EXT-X-ENDLIST) keeps all its segments
        assertTrue(M3u8Utils.filterAdSegments(base + "live.m3u8", null).contains(base + "adv/x1.ts"));

        String clean = M3u8Utils.filterAdSegments(base + "clean.m3u8", null);
        // A playlist with no ads comes back whole with absolute segment URLs and no newline after
        // EXT-X-ENDLIST.
        assertEquals(("#EXTM3U\n" + segments(base + "seg/main00", 0, 6) + "#EXT-X-ENDLIST"), clean);

        // the master's variant is followed; its relative segments and key URI resolve against it
        String nested = M3u8Utils.filterAdSegments(base + "master.m3u8", null);
        // key.bin resolves against the variant hls/index.m3u8 rather than the master, giving base
        // + hls/key.bin.
        assertTrue(nested.contains("URI=\"" + base + "hls/key.bin\""));
        assertTrue(nested.contains(base + "hls/main000.ts") && nested.contains(base + "hls/main003.ts"));
        // The protocol-relative /adv/ segment is dropped as well.
        assertFalse(nested.contains("adv"));
        // a nested live playlist's relative segments resolve against it too
        assertTrue(M3u8Utils.filterAdSegments(base + "master-live.m3u8", null).contains(base + "hls/main000.ts"));
        // a blank line between entries is no segment, and takes none with it
        assertEquals("#EXTM3U\n" + segments(base + "seg/main00", 0, 4) + "#EXT-X-ENDLIST", M3u8Utils.filterAdSegments(base + "gap.m3u8", null));
        // a playlist with no segment yet comes back as it is
        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:10\n", M3u8Utils.filterAdSegments(base + "empty.m3u8", null));
    }
}
