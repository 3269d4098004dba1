/*
 * Setters only record values; commit copies the stroke width and text scale into paintConfig, so
 * changes take effect only after commit is called. initStyle sets the paint's flags directly,
 * without commit.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.Map;

/** Settings of a danmaku view: text style and scale, and the filters (maximum lines per type). */
public class DanmakuConfig {
    public final PaintConfig paintConfig = new PaintConfig();
    public final ArrayList<BaseAttribute> filters = new ArrayList<>();
    public float strokeWidth;
    /**
     * 1.0 leaves text at its measured size.
     */
    public float textScale = 1.0f;

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /** Items of a type (key) from the given line on (value) are filtered out. */
    public void setMaximumLines(Map<Integer, Integer> maxLines) {
        // Every call adds another filter rather than replacing the previous one.
        MapAttribute filter = new MapAttribute(0);
        filter.load(maxLines);
        this.filters.add(filter);
    }

    /** The stroke style: an outline (of strokeWidth once committed), no shadow or offset. */
    public void initStyle() {
        this.paintConfig.strokeSetting = true;
        this.paintConfig.shadowSetting = false;
        this.paintConfig.offsetSetting = false;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    /** Applies the settings to the paint. */
    public void commit() {
        this.paintConfig.strokeWidth = this.strokeWidth;
        this.paintConfig.textScale = this.textScale;
    }
}
