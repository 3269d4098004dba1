/*
 * Adapts media3's ExoPlayer to the VideoView's AbstractPlayer calls. initPlayer builds the player,
 * setDataSource turns a URL and its headers into a MediaSource, and prepareAsync hands that source
 * over. The Player.Listener callbacks translate ExoPlayer states into the VideoView's prepared,
 * buffering, completion, error and size events. The preparing flag is shared between prepareAsync
 * and onPlaybackStateChanged so that the first READY counts as prepared. initPlayer must run
 * before any other call, since every method uses player.
 */
package com.lorretec;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * The Exo engine as a VideoView player: a media3 ExoPlayer built with FfmpegRenderersFactory (software decoders only
 * when DefaultPlayerFactory.hardwareDecode is off), the source's headers sent with every request, its states
 * reported to the VideoView, and its audio and subtitle tracks listed for the track dialogs.
 */
public final class ExoMediaPlayer extends AbstractPlayer implements PlayerBase, Player.Listener {
    public final Context context;
    public ExoPlayer player;
    public MediaSource mediaSource;
    /**
     * True from prepareAsync until the first READY, reset or release; while it is true, BUFFERING
     * is not reported as a stall.
     */
    private boolean preparing;

    public ExoMediaPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void initPlayer() {
        FfmpegRenderersFactory renderersFactory = new FfmpegRenderersFactory(context);
        if (!DefaultPlayerFactory.hardwareDecode) {
            // Keeps only the software decoders from the platform list; for a mime type that has
            // none, the list is empty.
            renderersFactory.setMediaCodecSelector((mimeType, secure, tunneling) -> {
                List<MediaCodecInfo> software = new ArrayList<>();
                for (MediaCodecInfo info : MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling)) {
                    if (info.softwareOnly) {
                        software.add(info);
                    }
                }
                return software;
            });
        }
        player = new ExoPlayer.Builder(context, renderersFactory).build();
        player.addListener(this);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // A copy, so removing User-Agent below never changes the caller's map; null headers become
        // an empty map.
        Map<String, String> requestHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
        // Lets redirects move between http and https, which the factory refuses by default.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        // Taken out so it is set as the user agent and not sent a second time among the default
        // request properties.
        String userAgent = requestHeaders.remove("User-Agent");
        if (userAgent != null) {
            http.setUserAgent(userAgent);
        }
        http.setDefaultRequestProperties(requestHeaders);
        try {
            mediaSource = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, http))
                    .createMediaSource(MediaItem.fromUri(path));
        } catch (IllegalStateException e) {
            // A format whose media3 module the app lacks (HLS, RTSP): nothing to prepare.
            mediaSource = null;
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        // Exo reads assets through asset:// URIs; a bare descriptor is not playable.
    }

    @Override
    public void prepareAsync() {
        // Also reached when setDataSource never ran or when its source creation threw.
        if (mediaSource == null) {
            // Nothing this engine can play: the video view is told, as for a source that fails.
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
            return;
        }
        // Set before prepare, so the READY that prepare leads to is seen as the end of
        // preparation.
        preparing = true;
        player.setMediaSource(mediaSource);
        // Playback starts on its own once the player is ready, without a separate start call.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.stop();
        player.clearMediaItems();
        // Detaches the surface; the next source gets one through setSurface or setDisplay.
        player.setVideoSurface(null);
        preparing = false;
    }

    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        // Buffering while play is wanted counts as playing, so a stall does not read as a pause.
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && player.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        player.seekTo(time);
    }

    @Override
    public void release() {
        // Removed first, so no more state callbacks reach the VideoView from this point on.
        player.removeListener(this);
        player.release();
        preparing = false;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // An unknown duration (TIME_UNSET, as for a live stream) is reported as 0.
        return player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setVideoSurface(holder == null ? null : holder.getSurface());
    }

    @Override
    public void setVolume(float left, float right) {
        // ExoPlayer has a single volume, so the two channels are averaged; left 1.0 and right 0.0
        // give 0.5.
        player.setVolume((left + right) / 2);
    }

    @Override
    public void setLooping(boolean looping) {
        // REPEAT_MODE_ALL with a single item replays that item.
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void setOptions() {
    }

    @Override
    public void setSpeed(float speed) {
        player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public float getSpeed() {
        return player.getPlaybackParameters().speed;
    }

    @Override
    public long getTcpSpeed() {
        // This engine does not measure network speed and always reports 0.
        return 0;
    }

    /** The audio and subtitle tracks of the current source, each with its group and index in that group. */
    public TrackList getTracks() {
        TrackList tracks = new TrackList();
        List<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        for (int g = 0; g < groups.size(); g++) {
            Tracks.Group group = groups.get(g);
            if (group.getType() != C.TRACK_TYPE_AUDIO && group.getType() != C.TRACK_TYPE_TEXT) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                TrackInfo track = new TrackInfo();
                // g counts every group, video groups included, so it matches the group index in
                // getCurrentTracks for later selection.
                track.groupIndex = g;
                track.index = i;
                // The label and language may be null when the stream leaves them out.
                track.name = group.getTrackFormat(i).label;
                track.language = group.getTrackFormat(i).language;
                track.selected = group.isTrackSelected(i);
                if (group.getType() == C.TRACK_TYPE_AUDIO) {
                    tracks.addAudio(track);
                } else {
                    tracks.addSubtitle(track);
                }
            }
        }
        return tracks;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (mPlayerEventListener == null) {
            return;
        }
        // Branch order matters: a READY while preparing means the first frame, and later READYs
        // end a stall. Trace: prepare gives BUFFERING (not reported, since preparing is true),
        // then READY (onPrepared and rendering start); a later BUFFERING gives buffering start,
        // the next READY gives buffering end, and ENDED gives completion.
        if (preparing && state == Player.STATE_READY) {
            preparing = false;
            mPlayerEventListener.onPrepared();
            mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
        } else if (state == Player.STATE_BUFFERING && !preparing) {
            mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
        } else if (state == Player.STATE_READY) {
            mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
        } else if (state == Player.STATE_ENDED) {
            mPlayerEventListener.onCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Any playback error reaches the VideoView as a bare onError, without the exception's
        // detail.
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }

    @Override
    public long getPosition() {
        return getCurrentPosition();
    }

    @Override
    public void resume() {
        start();
    }
}
