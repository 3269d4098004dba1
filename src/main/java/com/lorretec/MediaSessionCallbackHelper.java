/*
 * Static default answers for MediaSession.Callback methods, each taking the callback first.
 * Connections are accepted with builder defaults, custom commands and ratings resolve to
 * RESULT_ERROR_NOT_SUPPORTED, and playback resumption fails. Added items pass only if every one
 * has a localConfiguration. onSetMediaItems routes through callback.onAddMediaItems, so an
 * override of that method decides which items get set.
 */
package com.lorretec;

import android.content.Intent;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Rating;
import androidx.media3.common.util.Util;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public abstract class MediaSessionCallbackHelper {
    public static void onClose(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
    }

    /**
     * Stops at the first item without a localConfiguration and fails the whole future, so no
     * partial list is returned; with three items where index 1 lacks it, items 0 and 1 are checked
     * and item 2 never is. An empty list succeeds at once.
     */
    public static ListenableFuture onAddMediaItems(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, List list) {
        int i = 0;
        while (i < list.size()) {
            if (((MediaItem) list.get(i)).localConfiguration == null) {
                UnsupportedOperationException ex = new UnsupportedOperationException();
                return Futures.immediateFailedFuture(ex);
            }
            i++;
        }
        // The future resolves to the same list object that was passed in, not a copy.
        return Futures.immediateFuture(list);
    }

    /**
     * Accepts every controller; controllerInfo is ignored and the builder's default commands
     * apply.
     */
    public static MediaSession.ConnectionResult onConnect(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
        return new MediaSession.ConnectionResult.AcceptedResultBuilder(mediaSession).build();
    }

    /**
     * The future itself succeeds, so callers see the refusal in the result code rather than as an
     * exception.
     */
    public static ListenableFuture onCustomCommand(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, SessionCommand sessionCommand, Bundle bundle) {
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    public static void onDisconnected(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
    }

    /**
     * Resumption always fails with UnsupportedOperationException, so there is never a stored
     * playlist to restore.
     */
    public static ListenableFuture onPlaybackResumption(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
        UnsupportedOperationException ex = new UnsupportedOperationException();
        return Futures.immediateFailedFuture(ex);
    }

    /**
     * Returning false reports the button event as not handled here.
     */
    public static boolean onMediaButtonEvent(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, Intent intent) {
        return false;
    }

    /** Every player command is allowed. */
    public static int onPlayerCommand(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, int playerCommand) {
        return SessionResult.RESULT_SUCCESS;
    }

    public static void onAvailableCommandsChanged(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, Player.Commands commands) {
    }

    /**
     * The items from callback.onAddMediaItems must resolve first; only then are they wrapped with
     * startIndex and startPositionMs.
     */
    public static ListenableFuture onSetMediaItems(MediaSession.Callback callback, final MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, List mediaItems, final int startIndex, final long startPositionMs) {
        // The wrapping step runs only when the onAddMediaItems future succeeds; if it fails, for
        // example with the default check on an item lacking localConfiguration, that failure
        // passes straight through. startIndex and startPositionMs go through unchanged.
        return Util.transformFutureAsync(callback.onAddMediaItems(mediaSession, controllerInfo, mediaItems),
                resolved -> Futures.immediateFuture(
                        new MediaSession.MediaItemsWithStartPosition(
                                (List) resolved,
                                startIndex,
                                startPositionMs
                        )
                ));
    }

    /**
     * Like custom commands, ratings resolve successfully with a not-supported result code instead
     * of failing.
     */
    public static ListenableFuture onSetRating(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, Rating rating) {
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    public static ListenableFuture onSetRatingWithMediaId(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, String mediaId, Rating rating) {
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }
}
