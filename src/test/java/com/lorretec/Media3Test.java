/*
 * Exercises helper types in the androidx.media3 packages that turn an event code into the matching
 * listener call, compute player positions, and supply MediaSession.Callback defaults. Listener
 * calls are captured by dynamic proxies from recorder, which write each call as its method name
 * plus arguments, so the assertions compare plain strings. Access subclasses SimpleBasePlayer only
 * to reach its protected nested types. positions() depends on Robolectric's shadow clock, which it
 * moves by hand.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import androidx.media3.common.BandwidthPositionSupplier;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.PlayerEvent;
import androidx.media3.common.PlayerEventDispatch;
import androidx.media3.common.PositionSuppliers;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.StateSupplier;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class Media3Test {

    /** A listener of the given type that records each call as "method[args]". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Calls declared by Object are not recorded: equals compares identity and the others get
        // the identity hash code. Every recorded call returns null, which suits void listener
        // methods.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            // A call with no arguments has null args and is recorded as name[]. Null arguments
            // print as null, as in onPlayerReleased[null].
            calls.add(method.getName() + Arrays.toString(args == null ? new Object[0] : args));
            return null;
        });
    }

    /** Reaches SimpleBasePlayer's protected State and PositionSupplier, as a subclass may. */
    private abstract static class Access extends SimpleBasePlayer {
        private Access() {
            super(Looper.getMainLooper());
        }

        static long[] positions() {
            PositionSupplier extrapolated = PositionSuppliers.extrapolatedPosition(1000, 2f);
            PositionSupplier fixed = PositionSuppliers.fixedPosition(1234);
            // Advancing the shadow clock by 500 ms moves the extrapolated position by 500 × 2 =
            // 1000 ms, from 1000 to 2000, while the fixed supplier still reads 1234.
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return new long[] {extrapolated.get(), fixed.get()};
        }

        static void playerEvents(List<String> calls) {
            State state = new State.Builder().setVolume(0.5f).setDeviceVolume(3).setIsDeviceMuted(true).build();
            Player.Listener listener = recorder(Player.Listener.class, calls);
            // As the assertions show, code 20 leads to onVolumeChanged with the state's volume
            // 0.5, and code 21 leads to onDeviceVolumeChanged with 3 and muted true.
            new PlayerEventDispatch(state, 20).invoke(listener);
            new PlayerEventDispatch(state, 21).invoke(listener);
            new PlayerEvent(state, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, 0).invoke(listener);
            MediaItem item = MediaItem.fromUri("http://localhost/a.m3u8");
            new PlayerEvent(item, Player.MEDIA_ITEM_TRANSITION_REASON_SEEK, 1).invoke(listener);
            // StateSupplier derives a new State from state. Index 0 with true sets playWhenReady
            // with the user-request reason, 1 turns shuffle on, and 7 with false clears device
            // mute.
            State playing = (State) new StateSupplier(state, true, 0).get();
            assertTrue(playing.playWhenReady);
            assertEquals(Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST, playing.playWhenReadyChangeReason);
            assertTrue(((State) new StateSupplier(state, true, 1).get()).shuffleModeEnabled);
            assertFalse(((State) new StateSupplier(state, false, 7).get()).isDeviceMuted);
        }
    }

    @Test
    public void positionSuppliersExtrapolateBySpeedOrStayFixed() {
        long[] positions = Access.positions();
        assertEquals(2000, positions[0]);
        assertEquals(1234, positions[1]);
        // With a limit of two, a deque holding one sample needs no eviction and one holding two
        // does, so eviction is reported once the deque reaches the limit.
        BandwidthPositionSupplier maxTwoSamples = new BandwidthPositionSupplier(2);
        assertFalse(maxTwoSamples.shouldEvictSample(new ArrayDeque<>(Collections.singleton(1))));
        assertTrue(maxTwoSamples.shouldEvictSample(new ArrayDeque<>(Arrays.asList(1, 2))));
    }

    @Test
    public void eventsReachTheirListenerMethodWithTheirArguments() {
        List<String> calls = new ArrayList<>();
        AnalyticsListener analytics = recorder(AnalyticsListener.class, calls);
        AnalyticsListener.EventTime time = null;
        // The int selects the listener method: 2 gives onDrmKeysRestored and -1 gives
        // onPlayerReleased. The null event time is passed through and prints first in every call.
        new AnalyticsEvent(time, 2).invoke(analytics);
        new AnalyticsEvent(time, -1).invoke(analytics);
        new AnalyticsEvent2(time, 7, true).invoke(analytics);
        new AnalyticsEvent2(time, true, Player.STATE_READY, 0).invoke(analytics);
        // The last argument picks the method and the others are passed on: 0 gives onAudioUnderrun
        // with the buffer size and two times, and 1 gives onBandwidthEstimate.
        new EventDispatch(time, 4096, 20L, 30L, 0).invoke(analytics);
        new EventDispatch(time, 100, 2000L, 8000L, 1).invoke(analytics);
        assertEquals(Arrays.asList(
                "onDrmKeysRestored[null]",
                "onPlayerReleased[null]",
                "onDeviceVolumeChanged[null, 7, true]",
                "onPlayerStateChanged[null, true, 3]",
                "onAudioUnderrun[null, 4096, 20, 30]",
                "onBandwidthEstimate[null, 100, 2000, 8000]"), calls);

        calls.clear();
        AudioSink.Listener sink = recorder(AudioSink.Listener.class, calls);
        // The last argument picks initialized (0) or released (1), and the null config is passed
        // on unchanged.
        new AudioTrackConfigTask(sink, null, 0).run();
        new AudioTrackConfigTask(sink, null, 1).run();
        assertEquals(Arrays.asList("onAudioTrackInitialized[null]", "onAudioTrackReleased[null]"), calls);

        calls.clear();
        Access.playerEvents(calls);
        assertEquals(4, calls.size());
        assertEquals("onVolumeChanged[0.5]", calls.get(0));
        assertEquals("onDeviceVolumeChanged[3, true]", calls.get(1));
        // Only the prefix and the trailing reason are compared, because the Timeline and MediaItem
        // arguments print through their own toString. 1 is the source-update reason and 2 is the
        // seek reason.
        assertTrue(calls.get(2), calls.get(2).startsWith("onTimelineChanged[") && calls.get(2).endsWith(", 1]"));
        assertTrue(calls.get(3), calls.get(3).startsWith("onMediaItemTransition[") && calls.get(3).endsWith(", 2]"));
    }

    @Test
    public void sessionCallbackDefaultsRefuseWhatTheyRefuse() throws Exception {
        // An anonymous subclass that overrides nothing, so every helper call below runs the
        // interface defaults.
        MediaSession.Callback callback = new MediaSession.Callback() {};
        SessionResult custom = (SessionResult) MediaSessionCallbackHelper.onCustomCommand(
                callback, null, null, new SessionCommand("x", android.os.Bundle.EMPTY), android.os.Bundle.EMPTY).get();
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED, custom.resultCode);
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED,
                ((SessionResult) MediaSessionCallbackHelper.onSetRating(callback, null, null, null).get()).resultCode);
        assertEquals(SessionResult.RESULT_SUCCESS, MediaSessionCallbackHelper.onPlayerCommand(callback, null, null, 1));
        assertFailsUnsupported(MediaSessionCallbackHelper.onPlaybackResumption(callback, null, null));

        MediaItem playable = MediaItem.fromUri("http://localhost/a.mp4");
        MediaItem bare = new MediaItem.Builder().setMediaId("id").build();
        List<MediaItem> good = Collections.singletonList(playable);
        // When every item carries a URI, the very same list comes back. One item built with only a
        // media id makes the whole call fail with UnsupportedOperationException.
        assertSame(good, MediaSessionCallbackHelper.onAddMediaItems(callback, null, null, good).get());
        assertFailsUnsupported(MediaSessionCallbackHelper.onAddMediaItems(callback, null, null, Arrays.asList(playable, bare)));
        MediaSession.MediaItemsWithStartPosition withStart = (MediaSession.MediaItemsWithStartPosition)
                MediaSessionCallbackHelper.onSetMediaItems(callback, null, null, good, 0, 1500L).get();
        assertEquals(good, withStart.mediaItems);
        assertEquals(1500L, withStart.startPositionMs);
        assertFailsUnsupported(MediaSessionCallbackHelper.onSetMediaItems(callback, null, null, Collections.singletonList(bare), 0, 0L));
    }

    /**
     * A future that completes normally reaches fail(), whose AssertionError is not an
     * ExecutionException and so escapes the catch. Only a failure caused by
     * UnsupportedOperationException passes.
     */
    private static void assertFailsUnsupported(Future<?> future) throws InterruptedException {
        try {
            future.get();
            fail("expected a failed future");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof UnsupportedOperationException);
        }
    }
}
