package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.DanmakuConfig;

/**
 * Stand-in for the danmaku view of the DanmakuFlameMaster library, which is not served. It keeps
 * the state its callers set (prepared source and config, position, speed, shown or hidden) and
 * draws nothing. Callers (ObserverCallback, PlaybackStarter, PlayerTask) name its members by
 * obfuscated names: OooOO0() is release(), OooO0oO(parser, config) prepare, OooO(ms) seekTo, the
 * handler field's prepared flag isPrepared(), and the show/hide blocks show() and hide().
 */
public class DanmakuView extends View {
    private Object parser;
    private DanmakuConfig config;
    private boolean prepared;
    private boolean danmakuVisible = true;
    private long position;
    private int speed = 1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the danmaku source (the app's parser) and the settings to show it with. */
    public void prepare(Object parser, DanmakuConfig config) {
        this.parser = parser;
        this.config = config;
        this.prepared = true;
    }

    public boolean isPrepared() {
        return this.prepared;
    }

    /** Stops and drops the source. */
    public void release() {
        this.prepared = false;
        this.parser = null;
        this.config = null;
        this.position = 0;
    }

    /** Moves to the given media time, in ms. */
    public void seekTo(long ms) {
        this.position = ms;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void show() {
        this.danmakuVisible = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.danmakuVisible = false;
        setVisibility(View.INVISIBLE);
    }
}
