/*
 * Has one static helper that builds a new selection override from the player's current tracks and
 * the track's indexes.
 */
package com.lorretec;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

/** Switches the Exo engine to a track of the track dialogs. */
public final class TrackUtils {
    /** Selects the track at track.index of group track.groupIndex in place of the other tracks of its type. */
    public static void switchTrack(ExoMediaPlayer exoPlayer, TrackInfo track) {
        // groupIndex must match the groups the player has now; an index past the end makes get
        // throw.
        Tracks.Group group = exoPlayer.player.getCurrentTracks().getGroups().get(track.groupIndex);
        // buildUpon copies the current parameters, and setOverrideForType replaces only the
        // override for this group's track type, leaving other settings and types as they are.
        exoPlayer.player.setTrackSelectionParameters(exoPlayer.player.getTrackSelectionParameters().buildUpon()
                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), track.index)).build());
    }
}
