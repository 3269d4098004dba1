package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

/** Stand-in for ijkplayer's IjkTimedText (not served): one subtitle cue's text. */
public final class IjkTimedText {
    /**
     * Bounds are kept but never exposed; ijkplayer offers getBounds.
     */
    private final Rect bounds;
    private final String text;

    public IjkTimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
