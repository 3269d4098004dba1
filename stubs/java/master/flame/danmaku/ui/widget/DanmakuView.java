package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.BaseAttribute;
import com.lorretec.DanmakuCollection;
import com.lorretec.DanmakuConfig;
import com.lorretec.DanmakuHost;
import com.lorretec.DanmakuParser;
import com.lorretec.LayoutAlgorithm;
import com.lorretec.DanmakuList;
import com.lorretec.DanmakuItem;
import com.lorretec.DanmakuTimer;
import com.lorretec.DanmakuDisplayer;
import com.lorretec.StreamState;
import com.lorretec.Tag;
import com.lorretec.TextDrawer;

/**
 * Stand-in for the danmaku view of the DanmakuFlameMaster library, which is not served. prepare
 * has the app's parser load its items on a worker thread; the view's clock then runs from the
 * time seekTo gives. Each frame takes the items due (started, not timed out, not filtered),
 * measures them, lays them out (fixed-bottom ones with the app's LayoutAlgorithm, fixed-top ones
 * on the first line below the fixed-top ones shown), where the config's filters may drop them,
 * and draws the rest with the app's TextDrawer. The library's names that the app uses: the draw
 * handler (prepared, danmakusVisible, messages 8 show and 9 hide), the flags mDanmakuVisible
 * (danmaku visible) and mClearFlag (clear the next frame), release, prepare and seekTo.
 */
public class DanmakuView extends View implements DanmakuHost {
    public DanmakuHandler handler;
    public boolean mDanmakuVisible = true;
    public boolean mClearFlag;
    private DanmakuConfig config;
    private DanmakuList danmakus;
    private final DanmakuTimer timer = new DanmakuTimer();
    private final DanmakuDisplayer displayer = new DanmakuDisplayer();
    private final LayoutAlgorithm bottomLayout = new LayoutAlgorithm();
    /** The items drawn in the last frame. */
    private final StreamState state = new StreamState();
    private long position;
    private long positionClock;
    private int speed = 1;
    private Tag clickListener;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's draw handler: message 8 draws the danmaku again, 9 clears them. */
    public static class DanmakuHandler extends Handler {
        private final DanmakuView view;
        public boolean prepared;
        public boolean danmakusVisible = true;

        DanmakuHandler(DanmakuView view) {
            super(Looper.getMainLooper());
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9) {
                view.mClearFlag = true;
            }
            view.invalidate();
        }

        public void hideDanmakus() {
            if (danmakusVisible) {
                danmakusVisible = false;
                removeMessages(8);
                removeMessages(9);
                obtainMessage(9).sendToTarget();
            }
        }
    }

    /** Loads the parser's items in the background, to be shown with the config; the handler is prepared when they are in. */
    public void prepare(DanmakuParser parser, DanmakuConfig config) {
        DanmakuHandler handler = this.handler = new DanmakuHandler(this);
        this.config = config;
        seekTo(0);
        new Thread(() -> {
            DanmakuList loaded = parser.getDanmakus(timer);
            handler.post(() -> {
                if (this.handler == handler) {
                    danmakus = loaded;
                    handler.prepared = true;
                    invalidate();
                }
            });
        }, "DFM Handler Thread").start();
    }

    /** Stops and drops the items. */
    public void release() {
        handler = null;
        danmakus = null;
        config = null;
        position = 0;
        invalidate();
    }

    /** Moves to the given media time, in ms: every item is laid out anew. */
    public void seekTo(long ms) {
        position = ms;
        positionClock = SystemClock.uptimeMillis();
        bottomLayout.reset();
        if (danmakus != null) {
            for (DanmakuItem item : danmakus.items) {
                item.setVisibility(false);
                item.flags = 0;
            }
        }
        invalidate();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void show() {
        mDanmakuVisible = true;
        mClearFlag = false;
        if (handler != null && !handler.danmakusVisible) {
            handler.danmakusVisible = true;
            handler.sendEmptyMessage(8);
        }
    }

    public void hide() {
        mDanmakuVisible = false;
        if (handler != null) {
            handler.hideDanmakus();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        state.reset();
        if (mClearFlag) {
            mClearFlag = false;
            return;
        }
        if (danmakus == null || !mDanmakuVisible || !handler.danmakusVisible) {
            return;
        }
        // The clock runs on from the last seekTo whatever the media does, since nothing here stops
        // it, unlike the library's DanmakuView, whose pause holds its time.
        timer.currentTime = position + SystemClock.uptimeMillis() - positionClock;
        displayer.width = getWidth();
        displayer.height = getHeight();
        for (DanmakuItem item : danmakus.items) {
            if (item.time > timer.currentTime) {
                break;
            }
            if (item.isTimeOut() || item.flags != 0) {
                continue;
            }
            if (!item.isMeasured()) {
                TextPaint paint = config.paintConfig.getPaint(item, false);
                String[] lines = item.lines != null ? item.lines : new String[]{item.text.toString()};
                for (String line : lines) {
                    item.paintWidth = Math.max(item.paintWidth, paint.measureText(line));
                }
                item.paintHeight = TextDrawer.lineHeight(paint) * lines.length;
            }
            if (item.getType() == 4) {
                bottomLayout.layout(item, displayer, this::filtered);
            } else if (!item.isShown()) {
                float top = 0;
                int lines = 0;
                for (DanmakuItem shown : state.cache.items) {
                    if (shown.getType() == item.getType()) {
                        top = Math.max(top, shown.getBottom() + displayer.margin);
                        lines++;
                    }
                }
                if (!filtered(item, lines, false)) {
                    item.layout(displayer, top);
                }
            }
            if (item.isShown()) {
                displayer.drawer.draw(item, canvas, item.getLeft(), item.getTop(), false, config.paintConfig);
                state.cache.add(item);
            }
        }
        postInvalidateOnAnimation();
    }

    /** The config's filters at placement: a filtered item is marked (its flags) and not shown. */
    private boolean filtered(DanmakuItem item, int lines, boolean willHit) {
        for (BaseAttribute filter : config.filters) {
            if (filter.matches(item, lines, timer, willHit, config)) {
                item.setVisibility(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public DanmakuCollection getCurrentVisibleDanmakus() {
        return state.cache;
    }

    @Override
    public Tag getOnDanmakuClickListener() {
        return clickListener;
    }

    @Override
    public void setOnDanmakuClickListener(Tag listener) {
        clickListener = listener;
    }
}
