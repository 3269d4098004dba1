/*
 * Wraps one SimpleBasePlayer.State and a numeric event code as a ListenerSet.Event, so a single
 * notification can be replayed on each registered listener. The constructor captures both values
 * in final fields. Each invoke call turns the code into one Player.Listener callback, or a fixed
 * pair of them, whose arguments are read from the captured state. No listener is kept, and nothing
 * changes between calls.
 */
package androidx.media3.common;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

/**
 * Each instance carries one event code and one state; every listener it is invoked on receives
 * that same state object.
 */
public final class PlayerEventDispatch implements ListenerSet.Event {
    /**
     * Not range-checked when stored. A code outside 0 to 23 is only noticed when invoke runs,
     * where it selects the default branch.
     */
    private final int eventType;
    /**
     * Read on every invoke and never replaced, so all listeners see values from this one snapshot.
     */
    private final SimpleBasePlayer.State state;

    /**
     * The state comes first and the code second. A null state is accepted here and fails only when
     * invoke dereferences it.
     */
    public PlayerEventDispatch(SimpleBasePlayer.State state, int eventType) {
        this.eventType = eventType;
        this.state = state;
    }

    @Override
    public final void invoke(Object listener) {
        SimpleBasePlayer.State state = this.state;
        // Codes 0 to 23 each select one SimpleBasePlayer listener call (in the order its state
        // update informs listeners); any other value, negatives
        // included, reaches the default branch. Renumbering a case changes which method a given
        // code runs, so the code and the case must stay paired.
        switch (this.eventType) {
            case 0:
                // The listener is cast without a check; an object that is not a Player.Listener
                // throws ClassCastException here.
                ((Player.Listener) listener).onPlayerErrorChanged(state.playerError);
                break;
            // Passes the same playerError as case 0, but through the listener's other error
            // callback.
            case 1:
                ((Player.Listener) listener).onPlayerError(state.playerError);
                break;
            case 2:
                ((Player.Listener) listener).onTrackSelectionParametersChanged(state.trackSelectionParameters);
                break;
            // Sends the same flag to two callbacks, onLoadingChanged first, so a listener that
            // overrides either one receives it.
            case 3:
                ((Player.Listener) listener).onLoadingChanged(state.isLoading);
                ((Player.Listener) listener).onIsLoadingChanged(state.isLoading);
                break;
            // Sends playWhenReady and playbackState together in one call. Cases 5 and 6 report
            // each of them separately.
            case 4:
                ((Player.Listener) listener).onPlayerStateChanged(state.playWhenReady, state.playbackState);
                break;
            case 5:
                ((Player.Listener) listener).onPlaybackStateChanged(state.playbackState);
                break;
            case 6:
                ((Player.Listener) listener).onPlayWhenReadyChanged(state.playWhenReady, state.playWhenReadyChangeReason);
                break;
            case 7:
                ((Player.Listener) listener).onPlaybackSuppressionReasonChanged(state.playbackSuppressionReason);
                break;
            // isPlaying is derived rather than stored. For example, playWhenReady true with
            // STATE_READY but a non-NONE suppression reason gives false, and STATE_BUFFERING gives
            // false whatever the other two values are.
            case 8:
                ((Player.Listener) listener).onIsPlayingChanged(state.playWhenReady && state.playbackState == Player.STATE_READY
                        && state.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE);
                break;
            case 9:
                ((Player.Listener) listener).onPlaybackParametersChanged(state.playbackParameters);
                break;
            case 10:
                ((Player.Listener) listener).onRepeatModeChanged(state.repeatMode);
                break;
            case 11:
                ((Player.Listener) listener).onShuffleModeEnabledChanged(state.shuffleModeEnabled);
                break;
            case 12:
                ((Player.Listener) listener).onSeekBackIncrementChanged(state.seekBackIncrementMs);
                break;
            case 13:
                ((Player.Listener) listener).onSeekForwardIncrementChanged(state.seekForwardIncrementMs);
                break;
            case 14:
                ((Player.Listener) listener).onMaxSeekToPreviousPositionChanged(state.maxSeekToPreviousPositionMs);
                break;
            case 15:
                ((Player.Listener) listener).onAudioAttributesChanged(state.audioAttributes);
                break;
            case 16:
                ((Player.Listener) listener).onVideoSizeChanged(state.videoSize);
                break;
            case 17:
                ((Player.Listener) listener).onDeviceInfoChanged(state.deviceInfo);
                break;
            case 18:
                ((Player.Listener) listener).onPlaylistMetadataChanged(state.playlistMetadata);
                break;
            // Splits surfaceSize into width and height. A null surfaceSize would throw
            // NullPointerException.
            case 19:
                ((Player.Listener) listener).onSurfaceSizeChanged(state.surfaceSize.getWidth(), state.surfaceSize.getHeight());
                break;
            case 20:
                ((Player.Listener) listener).onVolumeChanged(state.volume);
                break;
            case 21:
                ((Player.Listener) listener).onDeviceVolumeChanged(state.deviceVolume, state.isDeviceMuted);
                break;
            // Delivers the current cues twice: first as the plain cue list, then as the whole cue
            // group.
            case 22:
                ((Player.Listener) listener).onCues(state.currentCues.cues);
                ((Player.Listener) listener).onCues(state.currentCues);
                break;
            case 23:
                ((Player.Listener) listener).onMetadata(state.timedMetadata);
                break;
            // Also reached by codes such as 24 or -1, which then report the state's
            // availableCommands.
            default:
                ((Player.Listener) listener).onAvailableCommandsChanged(state.availableCommands);
        }

    }
}
