/*
 * Imitates ijkplayer's player without decoding anything: prepareAsync reads at most 1 MiB of the
 * source on a worker thread and only parses HLS tags from it, and the position is estimated from
 * uptime and speed rather than taken from a decoder.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (not served). Decodes nothing: it loads its native libraries once through a
 * loader; prepareAsync reads the data source (up to 1 MiB, off the main thread) and reports prepared, or an error when
 * it cannot be read, and starts when the start-on-prepared option is 1, reporting info 3 (rendering start) as it starts.
 * An HLS media playlist that ends with #EXT-X-ENDLIST lasts the sum of its #EXTINF durations, and its completion is
 * reported when the position reaches that length (other sources have no length and no end). Its tracks are the stream plus the audio and subtitle renditions an HLS playlist names
 * (#EXT-X-MEDIA); while playing, the cues of the selected (or default) subtitle rendition's WebVTT file reach the
 * timed-text listener at their start times. Options are kept, surfaces ignored.
 */
public final class IjkMediaPlayer implements IMediaPlayer {
    private static volatile boolean librariesLoaded;
    private static final Pattern MEDIA_ATTR = Pattern.compile("([A-Z-]+)=(\"[^\"]*\"|[^,]*)");
    private static final Pattern CUE_TIME = Pattern.compile("(?:(\\d+):)?(\\d+):(\\d+)[.,](\\d+)\\s*-->");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private Context context;
    private Uri uri;
    private Map<String, String> headers;
    private IMediaDataSource dataSource;
    private final List<IjkTrackInfo> tracks = new ArrayList<>();
    private final List<String> trackUris = new ArrayList<>();
    private int selectedSubtitle = -1;
    private boolean prepared;
    private boolean playing;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;
    private long duration;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnCompletionListener onCompletionListener;
    private OnTimedTextListener onTimedTextListener;

    /**
     * A null loader throws NullPointerException here, whereas ijkplayer substitutes its own
     * default loader.
     */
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

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        this.context = context;
        this.uri = uri;
        this.headers = headers;
    }

    public void setDataSource(IMediaDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    public void prepareAsync() {
        new Thread(() -> {
            try {
                String text = new String(read(uri, dataSource), StandardCharsets.UTF_8);
                List<IjkTrackInfo> found = new ArrayList<>();
                List<String> uris = new ArrayList<>();
                found.add(new IjkTrackInfo(1, "und", "VIDEO, N/A"));
                uris.add(null);
                int defaultSubtitle = -1;
                double seconds = 0;
                for (String line : text.split("\r?\n")) {
                    if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                    if (!line.startsWith("#EXT-X-MEDIA:")) continue;
                    Map<String, String> attrs = new HashMap<>();
                    Matcher m = MEDIA_ATTR.matcher(line.substring(13));
                    while (m.find()) attrs.put(m.group(1), m.group(2).replace("\"", ""));
                    int type = "AUDIO".equals(attrs.get("TYPE")) ? 2 : "SUBTITLES".equals(attrs.get("TYPE")) ? 3 : 0;
                    if (type == 0) continue;
                    String name = attrs.containsKey("NAME") ? attrs.get("NAME") : "N/A";
                    found.add(new IjkTrackInfo(type, attrs.containsKey("LANGUAGE") ? attrs.get("LANGUAGE") : "und",
                            (type == 2 ? "AUDIO, " : "TIMEDTEXT, ") + name));
                    uris.add(attrs.get("URI"));
                    if (type == 3 && defaultSubtitle < 0 && "YES".equals(attrs.get("DEFAULT"))) {
                        defaultSubtitle = found.size() - 1;
                    }
                }
                int subtitle = defaultSubtitle;
                // Length comes only from a finished HLS playlist, e.g. #EXTINF:4.0 and #EXTINF:6.5
                // give 10500 ms; anything else reports 0, unlike ijkplayer, which reports the
                // stream's real duration.
                long length = text.trim().endsWith("#EXT-X-ENDLIST") ? (long) (seconds * 1000) : 0;
                handler.post(() -> {
                    tracks.clear();
                    tracks.addAll(found);
                    trackUris.clear();
                    trackUris.addAll(uris);
                    selectedSubtitle = subtitle;
                    duration = length;
                    prepared = true;
                    if (onPreparedListener != null) onPreparedListener.onPrepared(this);
                    // Autostart needs the option set to 1 through the long overload; left unset,
                    // this stub waits for start(), while ijkplayer starts on prepared by default.
                    if (Long.valueOf(1L).equals(options.get("4:start-on-prepared"))) start();
                });
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    if (onErrorListener != null) onErrorListener.onError(this, 1, -1004);
                });
            }
        }).start();
    }

    public IjkTrackInfo[] getTrackInfo() {
        return prepared ? tracks.toArray(new IjkTrackInfo[0]) : null;
    }

    public void selectTrack(int track) {
        if (track >= 0 && track < tracks.size() && tracks.get(track).getTrackType() == 3) {
            selectedSubtitle = track;
            scheduleCues();
        }
    }

    public void deselectTrack(int track) {
        if (track == selectedSubtitle) {
            selectedSubtitle = -1;
            scheduleCues();
        }
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            scheduleCues();
            if (onInfoListener != null) onInfoListener.onInfo(this, 3, 0);
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void stop() {
        pause();
    }

    public void reset() {
        pause();
        prepared = false;
        basePosition = 0;
        duration = 0;
        uri = null;
        dataSource = null;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onCompletionListener = null;
        onTimedTextListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        basePosition = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        scheduleCues();
    }

    public long getCurrentPosition() {
        return basePosition + (playing ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0);
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Nothing is drawn: the surface is ignored here, as are the display, volume and looping calls
     * below, which ijkplayer applies.
     */
    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVolume(float left, float right) {
    }

    public void setLooping(boolean looping) {
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCues();
    }

    /**
     * The argument is ignored and the last set speed (1 at first) is returned; ijkplayer falls
     * back to defaultSpeed when the rate is unavailable.
     */
    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    /**
     * Always 0 here, unlike ijkplayer, which reports measured network throughput.
     */
    public long getTcpSpeed() {
        return 0;
    }

    /** Posts the completion at the known length, and the selected subtitle rendition's cues that start after the current position, at their times. */
    private void scheduleCues() {
        handler.removeCallbacksAndMessages(null);
        if (playing && duration > 0) handler.postDelayed(this::complete, (long) (Math.max(0, duration - getCurrentPosition()) / speed));
        if (!playing || uri == null || selectedSubtitle < 0 || trackUris.get(selectedSubtitle) == null) return;
        Uri subtitleUri = Uri.parse(java.net.URI.create(uri.toString()).resolve(trackUris.get(selectedSubtitle)).toString());
        long from = getCurrentPosition();
        new Thread(() -> {
            try {
                String vtt = new String(read(subtitleUri, null), StandardCharsets.UTF_8);
                for (String block : vtt.split("\r?\n\r?\n")) {
                    Matcher m = CUE_TIME.matcher(block);
                    if (!m.find()) continue;
                    long startMs = (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * 3600000)
                            + Long.parseLong(m.group(2)) * 60000 + Long.parseLong(m.group(3)) * 1000 + Long.parseLong(m.group(4));
                    String cue = block.substring(block.indexOf('\n', m.end()) + 1).trim();
                    if (startMs < from) continue;
                    handler.postDelayed(() -> {
                        if (onTimedTextListener != null) onTimedTextListener.onTimedText(this, new IjkTimedText(new Rect(), cue));
                    }, (long) ((startMs - from) / speed));
                }
            } catch (IOException | RuntimeException ignored) {
            }
        }).start();
    }

    private void complete() {
        basePosition = duration;
        playing = false;
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }

    private byte[] read(Uri uri, IMediaDataSource source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int limit = 1 << 20;
        if (source != null) {
            long pos = 0;
            int n;
            while (out.size() < limit && (n = source.readAt(pos, buf, 0, buf.length)) > 0) {
                out.write(buf, 0, n);
                pos += n;
            }
            return out.toByteArray();
        }
        if (uri == null) throw new IOException("no data source");
        InputStream in;
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
            Object ua = options.get("1:user_agent");
            if (ua != null) conn.setRequestProperty("User-Agent", ua.toString());
            if (conn.getResponseCode() >= 400) throw new IOException("HTTP " + conn.getResponseCode());
            in = conn.getInputStream();
        } else if (scheme == null) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        try (InputStream is = in) {
            int n;
            while (out.size() < limit && (n = is.read(buf)) > 0) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
