package tv.danmaku.ijk.media.player.misc;

/** Stand-in for ijkplayer's IjkTrackInfo (not served): a stream's type (1 video, 2 audio, 3 timed text), language and summary. */
public final class IjkTrackInfo {
    private final int trackType;
    private final String language;
    private final String infoInline;

    /**
     * Takes fields directly; ijkplayer's builds them from stream metadata.
     */
    public IjkTrackInfo(int trackType, String language, String infoInline) {
        this.trackType = trackType;
        this.language = language;
        this.infoInline = infoInline;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getLanguage() {
        return language;
    }

    public String getInfoInline() {
        return infoInline;
    }
}
