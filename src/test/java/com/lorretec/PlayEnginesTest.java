/*
 * Opens PlayActivity against a local MockWebServer and checks three things: which player engine
 * the play_type setting selects, how HLS episodes play, skip their ending and complete, and how
 * audio tracks, subtitle tracks and subtitle files reach the controls. The dispatcher in setUp
 * serves fixed playlists, WebVTT cues and a generated WAV, and rewrites catalog.json so its titles
 * point at those playlists. Each test replaces the current activity through open, play or
 * playFromHome, and each of these releases and finishes the previous one first. waitFor then
 * drives the main looper until the video view reaches the awaited state, and tearDown removes the
 * settings and state the test wrote.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.tvbox.osc.R;

import android.content.Intent;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import androidx.fragment.app.Fragment;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayEnginesTest {
    /**
     * Master playlist with one audio rendition, two subtitle renditions (zh marked DEFAULT, then
     * en) and a single variant, v.m3u8, that names both groups.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"Stereo\",LANGUAGE=\"en\",URI=\"a.m3u8\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"Chinese\",LANGUAGE=\"zh\",DEFAULT=YES,URI=\"zh.vtt\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"English\",LANGUAGE=\"en\",URI=\"en.vtt\"\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=1000,AUDIO=\"a\",SUBTITLES=\"s\"\nv.m3u8\n";
    /** The variant: four segments and an ad from another place. */
    private static final String VARIANT = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg/main000.ts\n#EXTINF:10,\nseg/main001.ts\n"
            + "#EXTINF:10,\nseg/main002.ts\n#EXTINF:10,\nseg/main003.ts\n#EXTINF:5,\n/adv/x1.ts\n#EXT-X-ENDLIST\n";
    /** An episode of two 10 s segments that ends. */
    private static final String ENDED = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg/main000.ts\n#EXTINF:10.0,\nseg/main001.ts\n#EXT-X-ENDLIST\n";
    /**
     * Started in setUp and shut down in tearDown; every episode URL the tests build comes from it.
     */
    private MockWebServer server;
    /**
     * The play screen under test. open, play and playFromHome always release and finish the
     * previous one before reassigning it.
     */
    private PlayActivity activity;
    /**
     * Set only by playFromHome, whose controller lets a test pause, stop and destroy that screen
     * before opening it again; tests that only use open leave it null.
     */
    private ActivityController<PlayActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Requests under /media/ match the same cases as root paths, so "/media/v.m3u8"
                // also gets VARIANT; the default branch still receives the unrewritten path.
                switch (path.replace("/media/", "/")) {
                    case "/master.m3u8": return new MockResponse().setBody(MASTER);
                    case "/v.m3u8": return new MockResponse().setBody(VARIANT);
                    // The stub catalog with m1.mp4 replaced by master.m3u8, and every s1eN.mp4
                    // replaced by eN.m3u8 through the captured digit, so s1e2.mp4 becomes e2.m3u8;
                    // titles played from the home then stream these playlists.
                    case "/catalog.json": return new MockResponse().setBody(LocalSource.file(path).getBody().readUtf8().replace("m1.mp4", "master.m3u8").replaceAll("s1e(\\d)\\.mp4", "e$1.m3u8"));
                    // Both episodes are two 10 s segments, so each lasts 20 s, which is the
                    // "00:20" total the ending test asserts.
                    case "/e1.m3u8": case "/e2.m3u8": return new MockResponse().setBody(ENDED);
                    case "/zh.vtt": return new MockResponse().setBody("WEBVTT\n\n00:00:00.500 --> 00:00:03.000\n中文字幕\n");
                    case "/en.vtt": return new MockResponse().setBody("WEBVTT\n\n00:00:01.000 --> 00:00:03.000\nEnglish line\n");
                    case "/tone.wav": return new MockResponse().setBody(new Buffer().write(wav()));
                    // Segments (seg/mainNNN.ts, /adv/x1.ts), /config.json and anything unlisted,
                    // such as /missing.m3u8, are answered by LocalSource.file.
                    default: return LocalSource.file(path);
                }
            }
        });
        server.start();
        // Opening an activity here guarantees that play, playFromHome and tearDown always have one
        // to release.
        activity = open("/tone.wav");
    }

    /** The play screen opened with one direct episode: its start applies the player the settings name. */
    private PlayActivity open(String path) {
        // Builds a VodInfo holding one series under the flag "flag", whose URL is the absolute
        // server URL for path, and runs the whole Robolectric lifecycle through setup(). The list
        // is copied into an ArrayList so the map holds a mutable list rather than List.of's
        // immutable one.
        VodInfo info = new VodInfo();
        info.name = "ep";
        info.playFlag = "flag";
        VodInfo.VodSeries series = new VodInfo.VodSeries();
        series.name = "ep1";
        series.url = server.url(path).toString();
        info.seriesMap.put("flag", new java.util.ArrayList<>(java.util.List.of(series)));
        Intent intent = new Intent().putExtra("VodInfo", info).putExtra("direct", true);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Releases the player of whichever activity the test ended on, then finishes it, before
        // the server stops.
        activity.videoView.release();
        activity.finish();
        server.shutdown();
        // the settings and the cache outlive a test: leave them as found
        ExceptionUtils.remove("play_type");
        ExceptionUtils.remove("subtitle_track");
        SourceManager.release();
        LocalSource.clearPlayState();
    }

    /** One second of 8 kHz mono 16-bit silence as a WAV file. */
    private static byte[] wav() {
        // The buffer is 44 header bytes plus 16000 data bytes: 8000 samples/s × 2 bytes × 1 s.
        // Little-endian order is what WAV requires.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 16000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (44 + 16000 − 8 = 36 + 16000). Then come a
        // 16-byte fmt chunk, format 1 (PCM), 1 channel, 8000 Hz, a byte rate of 16000, a block
        // align of 2 and 16 bits. allocate leaves the data zero, which is the silence.
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        return b.array();
    }

    /**
     * Runs up to 300 rounds, each advancing the main looper by 20 ms of fake time and sleeping 10
     * ms of real time so background threads can progress. That is at most 6 s of looper time,
     * after which the final assertion fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void play(int playType, String path) throws Exception {
        ExceptionUtils.put("play_type", playType);
        // Releases and finishes the current screen so the setting written above is read by a fresh
        // activity.
        activity.videoView.release();
        activity.finish();
        // played from its start, not where the last one stopped
        AppHelpers.removeCache(null, CacheKeys.toKey(activity.progressKey));
        activity = open(path);
        // Any state numbered at or above STATE_PREPARED counts, so a player that has already
        // started playing also passes.
        waitFor(() -> activity.videoView.getCurrentPlayState() >= VideoView.STATE_PREPARED);
    }

    @Test
    public void thePlayerTheSettingsNameReachesTheVideoViewAndPrepares() throws Exception {
        String url = server.url("/tone.wav").toString();
        // Registers the tone's data source with ShadowMediaPlayer (1000 ms long, no preparation
        // delay) so the shadowed MediaPlayer behind AndroidMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url), null), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // play_type 0, 1 and 2 must select AndroidMediaPlayer, IjkMediaPlayerWrapper and
        // ExoMediaPlayer respectively; type 1 is given the master playlist.
        play(0, "/tone.wav");
        assertTrue(activity.currentPlayer() instanceof AndroidMediaPlayer);
        play(1, "/master.m3u8");
        assertTrue(activity.currentPlayer() instanceof IjkMediaPlayerWrapper);
        play(2, "/tone.wav");
        assertTrue(activity.currentPlayer() instanceof ExoMediaPlayer);
        // a source that cannot be read is a playback error, not a prepared player
        ExceptionUtils.put("play_type", 1);
        // Opened by hand instead of through play, because play waits for a prepared state this
        // source never reaches; the test waits for STATE_ERROR instead.
        activity.videoView.release();
        activity.finish();
        activity = open("/missing.m3u8");
        waitFor(() -> activity.videoView.getCurrentPlayState() == VideoView.STATE_ERROR);
    }

    /** The play screen reached from the home on the title whose episode is the master playlist, with the given player. */
    private void playFromHome(int playType) throws Exception {
        // Defaults to the "Harbor" title and its first episode, the one whose episode the
        // rewritten catalog maps to master.m3u8.
        playFromHome(playType, "Harbor", 0);
    }

    private void playFromHome(int playType, String keyword, int episode) throws Exception {
        ExceptionUtils.put("play_type", playType);
        // Points api_url at this server's config, and the SourceManager release on the next line
        // makes the home start from it.
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        SourceManager.release();
        activity.videoView.release();
        activity.finish();
        // LocalSource.playFromHome navigates to the title found by keyword and plays the given
        // episode; its controller is kept in screen for later teardown.
        screen = LocalSource.playFromHome(keyword, episode);
        activity = screen.get();
        waitFor(() -> activity.videoView.getCurrentPlayState() >= VideoView.STATE_PREPARED);
    }

    /** The more-functions popup, opened from the shown controls. */
    private View more() {
        // The first click shows the controls, so the more button can be clicked; the popup's view
        // is read from the track panel's content.
        activity.controller.performClick();
        activity.controller.moreButton.performClick();
        return activity.controller.trackPanel.content.getValue();
    }

    /** The subtitle panel's button at position (0 a file, 1 the engine's tracks), the panel opened from the controls' 字幕. */
    private View subtitlePanel(int position) {
        more().findViewById(R.id.subtitle_select).performClick();
        // Idling commits the fragment transaction the click started, before the panel is looked up
        // in android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return ((ViewGroup) panel.getView()).getChildAt(position);
    }

    @Test
    public void withIjkAnEndedPlaylistShowsItsTimeSkipsItsEndingAndOnceEndedOpensFromItsStart() throws Exception {
        // "Quiet" maps through the catalog to e1.m3u8 and e2.m3u8, each 20 s long.
        playFromHome(1, "Quiet", 0);
        waitFor(() -> activity.videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals(View.GONE, activity.controller.loadingView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 s of looper time the elapsed time has moved off 00:00.
        assertFalse("00:00".contentEquals(activity.controller.timeText.getText()));
        assertEquals("00:20", activity.controller.totalTimeText.getText().toString());
        // 片尾 5s: 15 s into the 20 s episode the next one plays
        more().findViewById(R.id.play_skip_end).performClick();
        // About 3 s had played before the click, so 9 more seconds bring playback to about 12 s,
        // short of the 15 s point: the index is still 0. Four more seconds (about 16 s) pass it:
        // the index is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, activity.vodInfo.playIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, activity.vodInfo.playIndex);
        // the last episode plays to its end, and opens again from its start
        waitFor(() -> activity.videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Twenty-one seconds run past the 20 s length of the last episode, so playback is
        // completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, activity.videoView.getCurrentPlayState());
        // Destroys the finished screen before the same episode is opened again from the home.
        screen.pause().stop().destroy();
        playFromHome(1, "Quiet", 1);
        waitFor(() -> activity.videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Under 5 s shows the episode restarted at its start instead of resuming at its 20 s end.
        assertTrue(activity.videoView.getCurrentPosition() < 5000);
    }

    @Test
    public void theControlsShowTheTracksOfAMasterPlaylistWhoseVariantLostItsAds() throws Exception {
        playFromHome(1);
        // The toast reports the variant's 5 s segment from /adv/ as skipped.
        assertTrue(ShadowToast.showedToast("欧:跳过 5秒 广告(1条)"));
        SubtitleView subtitles = activity.controller.subtitleView;
        // the default track's cue arrives while playing
        waitFor(() -> "中文字幕".contentEquals(subtitles.getText()));
        assertEquals(View.VISIBLE, subtitles.getVisibility());
        more().findViewById(R.id.audio_track_select).performClick();
        OptionDialog audio = (OptionDialog) ShadowDialog.getLatestDialog();
        // The master playlist lists a single audio rendition, so the dialog has one item.
        assertEquals(1, audio.list.getAdapter().getItemCount());
        audio.dismiss();

        subtitlePanel(1).performClick();
        OptionDialog dialog = (OptionDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // labels number the tracks by their place in the list; indexes keep the player's numbering (video is 0)
        assertEquals(2, ((IjkMediaPlayerWrapper) activity.currentPlayer()).getTracks().subtitle.get(0).index);
        TextView english = dialog.list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName);
        assertEquals("1 : English(TIMEDTEXT, English)", english.getText().toString());
        english.performClick();
        // The stored choice is the English track's list position, 1.
        assertEquals(1, ExceptionUtils.getInt("subtitle_track", -1));
        assertTrue(((IjkMediaPlayerWrapper) activity.currentPlayer()).getTracks().subtitle.get(1).selected);
        waitFor(() -> "English line".contentEquals(subtitles.getText()));
        // hidden 8 s after the last cue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Nine seconds give one second of margin over the 8 s hide delay.
        assertEquals(View.GONE, subtitles.getVisibility());
    }

    @Test
    public void aSubtitleFileChosenFromTheControlsShowsAndComesBackWhenTheEpisodePlaysAgain() throws Exception {
        File srt = new File(StoragePaths.rootPath, "episode.srt");
        srt.getParentFile().mkdirs();
        // One cue from 0 s to 10 min, so the text is on screen whenever it is checked.
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:10:00,000\nFrom the file\n".getBytes(StandardCharsets.UTF_8));
        // A file that is not a subtitle, which the chooser must leave out.
        Files.write(new File(StoragePaths.rootPath, "notes.txt").toPath(), new byte[1]);
        playFromHome(1);
        subtitlePanel(0).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // only subtitle files are offered
        assertEquals(1, chooser.getItems().length);
        chooser.clickOnItem(0);
        waitFor(() -> "From the file".contentEquals(activity.controller.subtitleView.getText()));
        // With the file's cues shown, the engine's timed text stays disabled.
        assertFalse(activity.controller.subtitleView.timedTextEnabled);

        screen.pause().stop().destroy();
        // Playing the same title again must bring back the chosen file without another choice.
        playFromHome(1);
        waitFor(() -> "From the file".contentEquals(activity.controller.subtitleView.getText()));
        assertFalse(activity.controller.subtitleView.timedTextEnabled);
    }
}
