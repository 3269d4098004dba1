/*
 * Holds the text of one timed-text cue, which SubtitleView.onSubtitleChanged puts on screen.
 */
package com.lorretec;

/** One subtitle cue as the subtitle view shows it: its text. */
public final class Subtitle {
    public String content;
}
