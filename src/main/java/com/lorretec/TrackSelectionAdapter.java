/*
 * Item picker behind a track dialog on the play screen. Mode 0 works on audio tracks and any other
 * mode on subtitle tracks. Labels show each track's list index and language. Picking a track marks
 * it as the only selected one, saves its list index, hides the controller, switches the player
 * engine to it and dismisses the dialog. Errors during the switch are caught and shown as a toast.
 */
package com.lorretec;

import android.text.TextUtils;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.util.Iterator;
import java.util.List;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public final class TrackSelectionAdapter implements ItemPicker {
    public final PlayerBase callbackTarget;
    public final OptionDialog dialog;
    public final int mode;
    public final PlayActivity player;
    public final List tracks;

    public TrackSelectionAdapter(PlayActivity player, List tracks, PlayerBase callbackTarget, OptionDialog dialog, int mode) {
        this.mode = mode;
        this.player = player;
        this.tracks = tracks;
        this.callbackTarget = callbackTarget;
        this.dialog = dialog;
    }

    public final String formatTrack(TrackInfo track) {
        switch (this.mode) {
            case 0:
                String name = "";
                // Audio names lose their AUDIO, and N/A, fragments and all spaces; for example,
                // AUDIO,N/A,Stereo 2ch becomes Stereo2ch. An empty or null name leaves the name
                // part empty.
                if (!TextUtils.isEmpty(track.name)) {
                    name = track.name.replace("AUDIO,", "").replace("N/A,", "").replace(" ", "");
                }
                // indexOf scans the list, so a track with an equal earlier entry shows that
                // entry's index; for example, index 1 with language eng gives 1 : eng : Stereo2ch.
                return this.tracks.indexOf(track) + " : " + track.language + " : " + name;
            default:
                // Subtitle labels keep the raw name in parentheses, for example 2 : chi(Default);
                // a null name prints as null.
                return new StringBuilder().append(this.tracks.indexOf(track))
                        .append(" : ").append(track.language).append("(").append(track.name).append(")").toString();
        }
    }

    @Override
    public final String getItemLabel(Object item) {
        switch (this.mode) {
            case 0:
                return formatTrack((TrackInfo) item);
            default:
                return formatTrack((TrackInfo) item);
        }
    }

    @Override
    public final void onItemSelected(int position, Object item) {
        switch (this.mode) {
            case 0:
                onTrackChosen((TrackInfo) item);
                return;
            default:
                onTrackChosen((TrackInfo) item);
                return;
        }
    }

    public final void onTrackChosen(TrackInfo track) {
        switch (this.mode) {
            case 0:
                try {
                    Iterator it = this.tracks.iterator();
                    // Clears every flag before setting the chosen one, so exactly one track stays
                    // selected.
                    while (it.hasNext()) {
                        ((TrackInfo) it.next()).selected = false;
                    }
                    track.selected = true;
                    // Stores the track's position in the list, not track.index, under audio_track.
                    ExceptionUtils.put("audio_track", this.tracks.indexOf(track));
                    this.player.controller.hide();
                    // For the Ijk engine, pauses, takes the position minus 500, reselects by
                    // track.index and then seeks the video view back; for example, at 60000 it
                    // seeks to 59500.
                    if (this.callbackTarget instanceof IjkMediaPlayerWrapper) {
                        this.callbackTarget.pause();
                        long position = this.callbackTarget.getPosition() - 500;
                        ((IjkMediaPlayerWrapper) this.callbackTarget).reselectTrack(track.index);
                        this.player.videoView.seekTo(position);
                    }
                    if (this.callbackTarget instanceof ExoMediaPlayer) {
                        TrackUtils.switchTrack((ExoMediaPlayer) this.callbackTarget, track);
                    }
                    // Playback is started after the switch whatever the engine type, including
                    // after the Ijk pause.
                    this.player.videoView.start();
                    this.dialog.dismiss();
                    return;
                } catch (Exception e) {
                    ToastUtil.show("内置音轨出错" + e.getMessage());
                    return;
                }
            default:
                try {
                    Iterator it2 = this.tracks.iterator();
                    while (it2.hasNext()) {
                        ((TrackInfo) it2.next()).selected = false;
                    }
                    track.selected = true;
                    ExceptionUtils.put("subtitle_track", this.tracks.indexOf(track));
                    this.player.controller.hide();
                    // Reloads the subtitle view, and drops its cached entry when it has a
                    // non-empty cache key, before timed text is enabled.
                    this.player.controller.subtitleView.reload();
                    String playSubtitleCacheKey = this.player.controller.subtitleView.getPlaySubtitleCacheKey();
                    if (playSubtitleCacheKey != null && playSubtitleCacheKey.length() > 0) {
                        AppHelpers.removeCache("", CacheKeys.toKey(playSubtitleCacheKey));
                    }
                    this.player.controller.subtitleView.timedTextEnabled = true;
                    // This branch pauses, reselects, seeks the engine back by 500 and resumes it,
                    // rather than seeking the video view; other engines are neither paused nor
                    // resumed here.
                    if (this.callbackTarget instanceof IjkMediaPlayerWrapper) {
                        this.callbackTarget.pause();
                        long position2 = this.callbackTarget.getPosition() - 500;
                        ((IjkMediaPlayerWrapper) this.callbackTarget).reselectTrack(track.index);
                        this.callbackTarget.seekTo(position2);
                        this.callbackTarget.resume();
                    } else {
                        if (this.callbackTarget instanceof ExoMediaPlayer) {
                            TrackUtils.switchTrack((ExoMediaPlayer) this.callbackTarget, track);
                        } else if (this.callbackTarget instanceof AndroidMediaPlayer) {
                        }
                    }
                    this.dialog.dismiss();
                    return;
                } catch (Exception e) {
                    ToastUtil.show("内置字幕出错" + e.getMessage());
                    return;
                }
        }
    }
}
