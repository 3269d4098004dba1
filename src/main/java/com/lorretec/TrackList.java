/*
 * Both lists start empty and keep tracks in the order they were added. They are public, so callers
 * may read or change them directly.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** A player's audio and subtitle tracks, as the track dialogs list them. */
public final class TrackList {
    public final List<TrackInfo> audio = new ArrayList<>();
    public final List<TrackInfo> subtitle = new ArrayList<>();

    public void addAudio(TrackInfo track) {
        audio.add(track);
    }

    public void addSubtitle(TrackInfo track) {
        subtitle.add(track);
    }
}
