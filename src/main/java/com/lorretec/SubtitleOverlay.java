/*
 * A plain TextView that also records the cue it currently shows, or null when no cue is shown.
 */
package com.lorretec;

import android.content.Context;
import android.widget.TextView;

/** The text view that shows the current subtitle cue (none: nothing shown). */
public class SubtitleOverlay extends TextView {
    public SubtitleCue cue;

    public SubtitleOverlay(Context context) {
        super(context);
    }
}
