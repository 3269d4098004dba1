/*
 * Tests VodController, the play screen's overlay, on a PlayActivity whose video view and
 * controller are replaced by fresh ones playing a one-hour clip through Robolectric's shadowed
 * MediaPlayer. Time moves only when the main looper is idled for a given span, so hide delays,
 * progress ticks and subtitle polls land exactly. Some tests instead reach the play screen from
 * the home through LocalSource against a local server, and close() tears that server down only
 * when fromHome opened it. The static speed field holds whatever speed the player was last told.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okhttp3.mockwebserver.MockWebServer;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayControlsTest {
    static final String URL = "http://localhost/movie.mp4";
    ActivityController<PlayActivity> screen;
    PlayActivity activity;
    VodController controller;
    /** The system player, with the speed and network speed the framework player has no shadow for. */
    static float speed = 1f;

    @Before
    public void openPlayScreen() {
        // speed is static so the anonymous player can write it, and it outlives each test, so it
        // is reset here.
        speed = 1f;
        screen = Robolectric.buildActivity(PlayActivity.class).setup();
        activity = screen.get();
        // A fresh VodController and VideoView replace what setup() created. They are assigned to
        // the activity's fields so that the activity's code and the tests act on the same objects.
        controller = new VodController(activity);
        VideoView videoView = new VideoView(activity);
        // Every player the view creates stores its speed in the static field and reports a
        // constant network speed of 1536000, which the speed test expects to read as 1M/s.
        videoView.setPlayerFactory(new PlayerFactory<AndroidMediaPlayer>() {
            @Override
            public AndroidMediaPlayer createPlayer(android.content.Context context) {
                return new AndroidMediaPlayer(context) {
                    @Override
                    public void setSpeed(float s) {
                        speed = s;
                    }

                    @Override
                    public float getSpeed() {
                        return speed;
                    }

                    @Override
                    public long getTcpSpeed() {
                        return 1536000L;
                    }
                };
            }
        });
        videoView.setVideoController(controller);
        activity.controller = controller;
        activity.videoView = videoView;
        activity.setContentView(videoView);
        // The URL is registered with a length of 3600000 ms, one hour, and a preparation delay of
        // 0, so start() prepares without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(URL), new HashMap<>()),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        videoView.setUrl(URL);
        videoView.start();
        idle(0);
    }

    @After
    public void close() throws Exception {
        // The player is released before the activity is destroyed. The shadow's static media info
        // is reset so that the next test's registrations start empty.
        activity.videoView.release();
        screen.pause().stop().destroy();
        ShadowMediaPlayer.resetStaticState();
        LocalSource.clearPlayState();
        // Only fromHome sets server, so only those tests shut it down, drop the source state and
        // remove the play type they stored.
        if (server != null) {
            server.shutdown();
            SourceManager.release();
            ExceptionUtils.remove("play_type");
        }
    }

    MockWebServer server;

    /** The play screen reached from the home on the local source's title named by keyword; the system player (type 0) plays each episode for a minute. */
    PlayActivity fromHome(String keyword, int playType) throws Exception {
        server = LocalSource.server();
        // Source state is dropped before api_url is pointed at the new server that serves
        // stubs/source.
        SourceManager.release();
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        ExceptionUtils.put("play_type", playType);
        // Every address now plays as 60 s long and prepares after 100 ms, and the idle(200) below
        // passes that delay so playback has begun.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        PlayActivity play = LocalSource.playFromHome(keyword, 0).get();
        idle(200);
        return play;
    }

    @Test
    public void aTapOrTheOkKeyShowsTheControlsAndTheHideTaskHidesThem() throws Exception {
        VodController shown = fromHome("Harbor", 0).controller;
        // Playing, the loading spinner is gone.
        assertTrue(((PlayActivity) shown.getContext()).videoView.isPlaying());
        assertEquals(View.GONE, shown.loadingView.getVisibility());
        assertEquals(View.GONE, shown.bottomBar.getVisibility());
        // A tap toggles the controls: they are visible after this click and hidden after the next
        // one below.
        shown.performClick();
        assertEquals(View.VISIBLE, shown.bottomBar.getVisibility());
        idle(10000);
        assertEquals(View.GONE, shown.bottomBar.getVisibility());
        PlayActivity play = (PlayActivity) shown.getContext();
        // Both down and up are sent, as a real key press would be, and the pair shows the controls
        // just as the tap did.
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, shown.bottomBar.getVisibility());
        shown.performClick();
        assertEquals(View.GONE, shown.bottomBar.getVisibility());
    }

    void idle(long ms) {
        // Moves the shadow clock ahead by ms and runs every main-looper task that falls due on the
        // way, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aTipOfThePlayScreenShowsOnTheMessageLine() throws Exception {
        // MX, the outside player of type 10, is not installed.
        VodController tips = fromHome("Harbor", 10).controller;
        // The failure appears as red text on the controller's message line.
        assertEquals(View.VISIBLE, tips.messageView.getVisibility());
        assertEquals("调用外部播放器失败", tips.messageView.getText().toString());
        assertEquals(Color.RED, tips.messageView.getCurrentTextColor());
    }

    @Test
    public void skipTimesRaisedInTheMorePopupEndTheEpisodeEarlyAndStartTheNextLater() throws Exception {
        PlayActivity play = fromHome("Quiet", 0);
        play.controller.performClick();
        play.controller.moreButton.performClick();
        View content = play.controller.trackPanel.content.getValue();
        TextView start = content.findViewById(R.id.play_skip_start);
        // Each tap on the start skip adds 5 s, so two taps read 10 s and one tap on the end skip
        // stores 5 in playerConfig.
        start.performClick();
        start.performClick();
        assertEquals("片头 10s", start.getText().toString());
        content.findViewById(R.id.play_skip_end).performClick();
        assertEquals(10, play.playerConfig.getInt("st"));
        assertEquals(5, play.playerConfig.getInt("et"));
        // 55 s into the minute-long episode the next one starts, 10 s in.
        idle(50000);
        assertEquals(0, play.vodInfo.playIndex);
        // A 60 s episode with 5 s skipped at the end switches at 55 s, so the index is still 0
        // after 50 s and is 1 after 56 s.
        idle(6000);
        assertEquals(1, play.vodInfo.playIndex);
        // The next episode's address comes from the local server, so real 50 ms sleeps, up to 100
        // of them, let it arrive.
        for (int i = 0; i < 100 && !play.videoView.isPlaying(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(play.playingUrl.endsWith("/media/s1e2.mp4"));
        long position = play.videoView.getCurrentPosition();
        // The 10 s start skip puts the new episode at 10 s or slightly after, hence the window
        // from 10000 to 15000.
        assertTrue(position + "", position >= 10000 && position < 15000);
    }

    @Test
    public void seekBarPreviewsTheTimeWhileDraggedAndSeeksThereOnRelease() {
        assertEquals(VideoView.STATE_PLAYING, controller.playState);
        SeekBar bar = controller.seekBar;
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Starting a drag marks the controller as seeking and pauses playback.
        listener.onStartTrackingTouch(bar);
        assertTrue(controller.seeking);
        assertFalse(activity.videoView.isPlaying());
        bar.setProgress(250);
        listener.onProgressChanged(bar, 250, true);
        // 250 of 1000 over an hour is 15 minutes; the player has not moved yet.
        assertEquals("15:00", controller.timeText.getText().toString());
        assertTrue(activity.videoView.getCurrentPosition() < 1000);
        listener.onStopTrackingTouch(bar);
        idle(0);
        assertFalse(controller.seeking);
        // Releasing seeks to 250 / 1000 × 3600000 = 900000 ms, within 100 ms, and resumes playing.
        assertEquals(900000, activity.videoView.getCurrentPosition(), 100);
        assertTrue(activity.videoView.isPlaying());
        // Progress updates run again and show the played position on the bar.
        idle(2000);
        assertTrue(controller.seekBar.getProgress() >= 250);
        // The hour-long length is written with an hour field.
        assertEquals("1:00:00", controller.totalTimeText.getText().toString());
    }

    @Test
    public void shownControlsHideAfterTheDelayWithTheMiniProgressWhenOn() {
        controller.miniProgress = true;
        controller.show();
        assertEquals(View.VISIBLE, controller.bottomBar.getVisibility());
        // This is 9 s in, one second before the 10 s hide would fall.
        idle(9000);
        // A drag step restarts the countdown.
        shadowOf(controller.seekBar).getOnSeekBarChangeListener().onProgressChanged(controller.seekBar, 10, true);
        // Counting from the drag step, 9 s still leave the controls shown and the tenth second
        // hides them, so the 10 s delay runs from the last activity.
        idle(9000);
        assertEquals(View.VISIBLE, controller.bottomBar.getVisibility());
        idle(1000);
        assertEquals(View.GONE, controller.bottomBar.getVisibility());
        assertFalse(controller.isShowing());
        // With miniProgress on, hiding the bar leaves the thin progress line showing in its place.
        assertEquals(View.VISIBLE, controller.tinyProgressBar.getVisibility());
    }

    @Test
    public void longPressFastForwardsUntilTheFingerLifts() {
        assertTrue(controller.performLongClick());
        // A long press runs the player at 3× and shows the hint, and a MOVE event is consumed
        // while the press lasts.
        assertEquals(3f, speed, 0f);
        assertEquals(View.VISIBLE, controller.hintView.getVisibility());
        long now = SystemClock.uptimeMillis();
        assertTrue(controller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 5, 0)));
        controller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Lifting the finger restores speed 1 and hides the hint once the posted work has run.
        idle(0);
        assertFalse(controller.longPressActive);
        assertEquals(1f, speed, 0f);
        assertEquals(View.INVISIBLE, controller.hintView.getVisibility());
    }

    @Test
    public void speedTextsShowPlayAndNetworkSpeedEverySecond() {
        controller.playSpeedText.performClick();
        // One tap steps the speed from 1 to 1.25.
        assertEquals(1.25f, speed, 0f);
        // The texts are read after one second of looper time, when their periodic update has run.
        idle(1000);
        assertEquals("x1.25", controller.playSpeedText.getText().toString());
        assertEquals("1M/s", controller.speedText.getText().toString());
        assertEquals("1M/s", controller.speedTextCompact.getText().toString());
    }

    @Test
    public void moreFunctionsPopupChangesScaleMiniProgressAndResetsSkipTimes() throws Exception {
        // Skip times of 90 s and 60 s are set before the popup opens, so its buttons show them.
        activity.playerConfig = new JSONObject().put("st", 90).put("et", 60);
        controller.moreButton.performClick();
        assertTrue(controller.trackPanel.isShowing());
        View content = controller.trackPanel.content.getValue();
        TextView scale = content.findViewById(R.id.play_scale);
        scale.performClick();
        assertEquals("16:9", scale.getText().toString());
        assertEquals(VideoView.SCREEN_SCALE_16_9, controller.scaleType);
        TextView tiny = content.findViewById(R.id.tiny_progress);
        tiny.performClick();
        assertEquals("迷你进度开", tiny.getText().toString());
        assertTrue(ExceptionUtils.getBoolean("mini_progress", false));
        TextView start = content.findViewById(R.id.play_skip_start);
        assertEquals("片头 90s", start.getText().toString());
        // A long press resets only its own skip time to 0. The end time stays 60 until its own
        // button is long-pressed.
        start.performLongClick();
        assertEquals(0, activity.playerConfig.getInt("st"));
        assertEquals("片头 0s", start.getText().toString());
        assertEquals(60, activity.playerConfig.getInt("et"));
        content.findViewById(R.id.play_skip_end).performLongClick();
        assertEquals(0, activity.playerConfig.getInt("et"));
        // The audio track button closes the popup and shows the engine's audio tracks (the system player has none).
        content.findViewById(R.id.audio_track_select).performClick();
        idle(0);
        assertFalse(controller.trackPanel.isShowing());
        assertEquals("没有音轨", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controllerMessagesShowAndHideTheMessageOrGoToTheListener() {
        List<Integer> heard = new ArrayList<>();
        controller.messageHandler = msg -> heard.add(msg.what);
        // Message 100 carries its text in obj and shows it on the message line, and 101 hides the
        // line.
        controller.handler.sendMessage(Message.obtain(null, 100, "解析中"));
        idle(0);
        assertEquals(View.VISIBLE, controller.messageView.getVisibility());
        assertEquals("解析中", controller.messageView.getText().toString());
        controller.handler.sendEmptyMessage(101);
        // Of the three messages only 7 reaches messageHandler, because 100 and 101 are handled by
        // the controller and not passed on.
        controller.handler.sendEmptyMessage(7);
        idle(0);
        assertEquals(View.GONE, controller.messageView.getVisibility());
        assertEquals(Arrays.asList(7), heard);
    }

    @Test
    public void subtitlePollShowsTheCueCoveringThePositionAndWaitsForItsEnd() {
        SubtitleState state = new SubtitleState(activity);
        state.timeSource = controller.controlWrapper;
        // The cues span 0 to 1000, 2000 to 5000 and 6000 to 7000 ms, and position 4200 lies inside
        // the second.
        state.cues = Arrays.asList(new SubtitleCue(0, 1000, "一"), new SubtitleCue(2000, 5000, "二"),
                new SubtitleCue(6000, 7000, "三"));
        activity.videoView.seekTo(4200);
        idle(0);
        // 2184 is the poll message: after showing a cue it posts itself again, which is what
        // hasMessages checks.
        state.handler.sendEmptyMessage(2184);
        idle(0);
        assertEquals("二", state.overlay.getText().toString());
        assertTrue(state.handler.hasMessages(2184));
        // The next poll comes when that cue ends (800 ms later); between cues nothing shows.
        activity.videoView.seekTo(5100);
        idle(800);
        assertNull(state.overlay.cue);
        assertEquals(View.GONE, state.overlay.getVisibility());
        state.handler.removeMessages(2184);
        assertSame(activity, state.overlay.getContext());
    }
}
