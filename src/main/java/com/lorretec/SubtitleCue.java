/*
 * An immutable value for one parsed subtitle cue, with its start and end times held as millisecond
 * Time objects.
 */
package com.lorretec;

/** One subtitle cue: its text, shown from start to end (ms). */
public class SubtitleCue {
    /**
     * Wraps a millisecond count. SubtitleView fills it from media3 microsecond times divided by
     * 1000.
     */
    public static final class Time {
        public final long mseconds;

        public Time(long mseconds) {
            this.mseconds = mseconds;
        }
    }

    public final Time start;
    public final Time end;
    public final String text;

    public SubtitleCue(long startMs, long endMs, String text) {
        this.start = new Time(startMs);
        this.end = new Time(endMs);
        this.text = text;
    }
}
