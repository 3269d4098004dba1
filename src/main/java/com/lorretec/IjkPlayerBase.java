/*
 * Forwards each playback call to one IjkMediaPlayer and reports its events through
 * mPlayerEventListener, the listener inherited from AbstractPlayer. initPlayer must run before the
 * source is set and playback is prepared: it applies the subclass's setOptions and registers this
 * object as the player's listener. Subclasses supply setOptions and the other data-source methods.
 * getPosition and resume map onto getCurrentPosition and start, so both names behave the same.
 */
package com.lorretec;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * The IJK engine as a VideoView player: an IjkMediaPlayer (made with the engine, so listeners can be set before the
 * VideoView starts it) whose prepared, error, info and completion reports go to the VideoView. Subclasses set the
 * source and options.
 */
public abstract class IjkPlayerBase extends AbstractPlayer implements PlayerBase, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener {
    public final Context context;
    /**
     * Created with the object, before initPlayer; release frees it, and this class never creates
     * another one.
     */
    public final IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();

    public IjkPlayerBase(Context context) {
        this.context = context;
    }

    /** Sets the engine's options (VideoView leaves that to the engine) and listens to the player. */
    @Override
    public void initPlayer() {
        // Options go in before the listeners are registered and before any caller sets a source.
        setOptions();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /** A source that cannot be set is reported to the VideoView as a playback error. */
    public void handleSourceError() {
        // Lets subclasses route a failed data-source setup into the same error report as a
        // playback error.
        mPlayerEventListener.onError();
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        // The descriptor is wrapped in AssetDataSource, and the player reads the asset through
        // that wrapper.
        mediaPlayer.setDataSource(new AssetDataSource(fd));
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mPlayerEventListener.onPrepared();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onError();
        // Returning true tells IJK the error was handled by this listener.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onInfo(what, extra);
        // what and extra pass through unchanged, so the VideoView sees IJK's own info codes.
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        mPlayerEventListener.onCompletion();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        // Buffering progress is not reported; this always returns 0.
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public float getSpeed() {
        // 1f is passed as IJK's default speed argument.
        return mediaPlayer.getSpeed(1f);
    }

    @Override
    public long getTcpSpeed() {
        // The network read speed as IJK reports it, passed through unchanged.
        return mediaPlayer.getTcpSpeed();
    }

    @Override
    public long getPosition() {
        return getCurrentPosition();
    }

    @Override
    public void resume() {
        // Resuming is a plain start, so playback continues from where it paused without seeking.
        start();
    }
}
