/*
 * getPaint sizes a paint for each item, hasOutline decides whether an outline pass is needed, and
 * applyPaint switches one paint between outline and fill. All three read the *Enabled flags and
 * antiAlias, never the *Setting fields.
 */
package com.lorretec;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Paint settings for drawing danmaku text: the stroke, shadow and offset outline styles (the
 * *Setting values, copied into the *Enabled flags when drawing), stroke width and text scale.
 */
public class PaintConfig {
    public final TextPaint paint = new TextPaint();
    public boolean strokeSetting = true;
    public boolean shadowSetting;
    public boolean offsetSetting;
    public boolean antiAliasSetting = true;
    public boolean strokeEnabled;
    public boolean shadowEnabled;
    public boolean offsetEnabled;
    public boolean antiAlias;
    public float strokeWidth;
    public float shadowRadius = 4.0f;
    public float offsetX = 1.0f;
    public float offsetY = 1.0f;
    public float textScale = 1.0f;

    /** The shared paint, or a copy of it when newPaint, sized for the item. */
    public TextPaint getPaint(DanmakuItem item, boolean newPaint) {
        // Without newPaint the shared paint is changed in place, so its size, shadow and
        // anti-alias carry the last item's values; e.g. textSize 24 with textScale 1.5 sets 36.
        TextPaint textPaint = newPaint ? new TextPaint(this.paint) : this.paint;
        textPaint.setTextSize(item.textSize * this.textScale);
        if (this.shadowEnabled && this.shadowRadius > 0 && item.textShadowColor != 0) {
            textPaint.setShadowLayer(this.shadowRadius, 0, 0, item.textShadowColor);
        } else {
            // Clearing matters on the shared paint, or a previous item's shadow would remain.
            textPaint.clearShadowLayer();
        }
        textPaint.setAntiAlias(this.antiAlias);
        return textPaint;
    }

    /** An outline pass is drawn when stroke or offset is on and the item has a shadow colour. */
    public boolean hasOutline(DanmakuItem item) {
        // A zero stroke width turns the outline off even when stroke or offset is on.
        return (this.strokeEnabled || this.offsetEnabled) && this.strokeWidth > 0 && item.textShadowColor != 0;
    }

    /** Sets the paint up for the outline pass (the shadow colour) or the fill pass (the text colour). */
    public void applyPaint(DanmakuItem item, TextPaint textPaint, boolean outline) {
        if (outline) {
            // Offset draws a plain filled copy in the shadow colour, while stroke widens the glyph
            // edges by strokeWidth.
            textPaint.setStyle(this.offsetEnabled ? Paint.Style.FILL : Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(this.strokeWidth);
            textPaint.setColor(item.textShadowColor);
        } else {
            // The style is reset to FILL because the same paint may still hold the outline style;
            // the stroke width left from that pass has no effect under FILL.
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(item.textColor);
        }
    }
}
