package tv.danmaku.ijk.media.player;

/** Stand-in for ijkplayer's IjkLibLoader (not served): loads one native library by name. */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
