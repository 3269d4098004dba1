/*
 * Shared base for the app's player controllers, built on the doikki BaseVideoController. It
 * mirrors the control wrapper and every play state into public fields, and offers a main-looper
 * Handler whose messages a CallbackDispatcher routes. Subclasses set messageHandler to receive the
 * messages the dispatcher passes on. isInPlaybackState guards actions that need a prepared source.
 */
package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.lorretec.CallbackDispatcher;
import com.lorretec.MessageHandler;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.MediaPlayerControl;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * A player controller: the player it controls (controlWrapper), the player's state, and a
 * main-thread handler that hands its messages to messageHandler.
 */
public abstract class BaseController extends BaseVideoController {
    public ControlWrapper controlWrapper;
    public MessageHandler messageHandler;
    public int playState = VideoView.STATE_IDLE;
    /** Messages 100/101 show/hide messageView; the others go on to messageHandler (CallbackDispatcher kind 1). */
    public final Handler handler = new Handler(Looper.getMainLooper(), new CallbackDispatcher(this, 1));

    public BaseController(Context context) {
        super(context);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // super.setMediaPlayer sets mControlWrapper, so the copy is taken after that call; before
        // it, controlWrapper is null and isInPlaybackState is false.
        controlWrapper = mControlWrapper;
    }

    @Override
    public void setPlayState(int playState) {
        // Recorded first, so the field already holds the new state while super.setPlayState runs.
        this.playState = playState;
        super.setPlayState(playState);
    }

    /** Whether the player has a prepared source: not idle, failed, or still preparing. */
    public boolean isInPlaybackState() {
        return controlWrapper != null && playState != VideoView.STATE_ERROR && playState != VideoView.STATE_IDLE
                && playState != VideoView.STATE_PREPARING && playState != VideoView.STATE_START_ABORT;
    }

    /** The one-line message over the video (message 100 shows its text, 101 hides it). */
    public final TextView messageView = new TextView(getContext());
}
