package tv.danmaku.ijk.media.player;

/** Stand-in for ijkplayer's IjkMediaPlayer (not served): loads its native libraries once through a loader. */
public final class IjkMediaPlayer {
    private static volatile boolean librariesLoaded;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        synchronized (IjkMediaPlayer.class) {
            if (!librariesLoaded) {
                libLoader.loadLibrary("ijkffmpeg");
                libLoader.loadLibrary("ijksdl");
                libLoader.loadLibrary("ijkplayer");
                librariesLoaded = true;
            }
        }
    }
}
