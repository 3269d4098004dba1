/*
 * Configures an ijk media player and feeds it a source; mediaPlayer and context are inherited from
 * IjkPlayerBase. setOptions applies fixed player options and turns the four mediacodec options on
 * or off from decoderMode. setDataSource adds RTSP transport options, opens android.resource URIs
 * through AssetDataSource, and otherwise passes the URI with headers, moving User-Agent into a
 * player option. getTracks builds audio and subtitle lists from the player's track info once and
 * caches them. reselectTrack and setOnTimedTextListener forward straight to the player.
 */
package com.lorretec;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public final class IjkMediaPlayerWrapper extends IjkPlayerBase {
    /**
     * Replaced by the constructor's mode argument; any value other than "软解码", null included,
     * leaves mediacodec enabled.
     */
    public String decoderMode = "硬解码";
    /**
     * Cache filled by the first getTracks call that gets non-null track info; nothing here clears
     * it.
     */
    public TrackList tracks;
    public final TrackInfoHelper trackMapper = new TrackInfoHelper();
    public IjkMediaPlayerWrapper(Context context, String mode) {
        super(context);
        this.decoderMode = mode;
    }

    @Override
    public final void setDataSource(String path, Map<String, String> headers) {
        // First RTSP check works on the raw path string; a path that also parses with an rtsp
        // scheme gets the same three options set again below.
        try {
            if (path != null && !TextUtils.isEmpty(path)) {
                if (path.startsWith("rtsp")) {
                    mediaPlayer.setOption(1, "infbuf", 1L);
                    mediaPlayer.setOption(1, "rtsp_transport", "tcp");
                    mediaPlayer.setOption(1, "rtsp_flags", "prefer_tcp");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Uri uri = Uri.parse(path);
            if (uri.getScheme() != null) {
                if (uri.getScheme().startsWith("rtsp")) {
                    mediaPlayer.setOption(1, "infbuf", 1L);
                    mediaPlayer.setOption(1, "rtsp_transport", "tcp");
                    mediaPlayer.setOption(1, "rtsp_flags", "prefer_tcp");
                }
            }

            // android.resource URIs go through a file descriptor and return early, so the caller's
            // headers are never applied for them.
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                AssetDataSource mediaDataSource = null;

                try {
                    // If opening fails, mediaDataSource stays null and that null is still handed
                    // to setDataSource.
                    AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                    mediaDataSource = new AssetDataSource(fd);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                mediaPlayer.setDataSource(mediaDataSource);
                return;
            }
            // Headers are copied into a new map, so removing User-Agent leaves the caller's map
            // untouched; the key lookup is exact-case.
            HashMap<String, String> headerMap = new HashMap<>();
            if (headers != null) {
                headerMap.putAll(headers);
                String userAgent = headerMap.get("User-Agent");
                if (!TextUtils.isEmpty(userAgent)) {
                    mediaPlayer.setOption(1, "user_agent", userAgent);
                    headerMap.remove("User-Agent");
                }
            }

            mediaPlayer.setDataSource(context, uri, headerMap);
        } catch (Exception e) {
            handleSourceError();
        }
    }

    public final TrackList getTracks() {
        // With no track info yet, null is returned and nothing is cached, so a later call can
        // still build the list.
        IjkTrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
        if (trackInfo == null) {
            return null;
        }
        if (tracks == null) {
            tracks = new TrackList();
            // i counts every track, not only audio and subtitles, so index is the player-wide
            // position: types [1, 2, 3] give audio index 1 and subtitle index 2.
            int i = 0;
            for (IjkTrackInfo info : trackInfo) {
                if (info.getTrackType() == 2) {
                    TrackInfo track = new TrackInfo();
                    track.name = info.getInfoInline();
                    track.language = trackMapper.getLanguage(info);
                    track.index = i;
                    tracks.addAudio(track);
                }
                if (info.getTrackType() == 3) {
                    TrackInfo track = new TrackInfo();
                    track.name = info.getInfoInline();
                    track.language = trackMapper.getLanguage(info);
                    track.index = i;
                    tracks.addSubtitle(track);
                }
                i++;
            }
        }
        return tracks;
    }

    @Override
    public final void setOptions() {
        mediaPlayer.setOption(4, "subtitle", 1L);
        mediaPlayer.setOption(1, "dns_cache_clear", 1L);
        mediaPlayer.setOption(1, "dns_cache_timeout", -1L);
        mediaPlayer.setOption(2, "skip_loop_filter", 48L);
        mediaPlayer.setOption(1, "fflags", "fastseek");
        mediaPlayer.setOption(1, "http-detect-range-support", 0L);
        mediaPlayer.setOption(4, "enable-accurate-seek", 0L);
        mediaPlayer.setOption(4, "framedrop", 1L);
        mediaPlayer.setOption(4, "max-buffer-size", 15728640L);
        mediaPlayer.setOption(4, "opensles", 0L);
        mediaPlayer.setOption(4, "overlay-format", 842225234L);
        mediaPlayer.setOption(4, "reconnect", 1L);
        mediaPlayer.setOption(4, "soundtouch", 1L);
        mediaPlayer.setOption(4, "start-on-prepared", 1L);


        // True unless decoderMode equals "软解码"; the same flag drives all four mediacodec options
        // below.
        boolean  mediaCodecEnabled=  !(this.decoderMode != null && "软解码".equals(this.decoderMode));
        mediaPlayer.setOption(4, "mediacodec", mediaCodecEnabled ? 1L : 0L);
        mediaPlayer.setOption(4, "mediacodec-auto-rotate", mediaCodecEnabled ? 1L : 0L);
        mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", mediaCodecEnabled ? 1L : 0L);
        mediaPlayer.setOption(4, "mediacodec-hevc", mediaCodecEnabled ? 1L : 0L);

    }

    /**
     * Deselects and then selects the same player-wide track index, the one stored in
     * TrackInfo.index by getTracks.
     */
    public final void reselectTrack(int track) {
        mediaPlayer.deselectTrack(track);
        mediaPlayer.selectTrack(track);
    }


    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        mediaPlayer.setOnTimedTextListener(listener);
    }
}
