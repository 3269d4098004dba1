/*
 * Draws a danmaku item's text onto a canvas. draw copies the context's stroke, shadow, offset and
 * anti-alias settings into its active flags and gets a paint. It then takes one of three layouts:
 * no split lines, so the whole text is drawn; one line; or several lines spaced evenly over
 * paintHeight. For each line, when hasOutline is true, an outline pass is drawn first with
 * applyPaint(..., true), shifted by offsetX/offsetY when offsets are on. A fill pass then goes
 * through drawTextSegment at the unshifted position. lineHeight caches line heights from font
 * metrics, keyed by text size.
 */
package com.lorretec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;

public final class TextDrawer {

    /**
     * 缓存lineHeight
     */
    public static final HashMap<Float, Float> lineHeightCache = new HashMap<>();

    /**
     * Draws text when given, else the item's full text. With forceOpaque set, a SpecialDanmaku is
     * drawn at alpha 255, and the paint keeps that alpha afterwards.
     */
    public static void drawTextSegment(DanmakuItem barrage, String text, Canvas canvas, float x, float y, TextPaint textPaint, boolean forceOpaque) {
        if (forceOpaque) {
            if (barrage instanceof SpecialDanmaku) {
                textPaint.setAlpha(255);
            }
        }
        if (text != null) {
            canvas.drawText(text, x, y, textPaint);
        } else {
            canvas.drawText(barrage.text.toString(), x, y, textPaint);
        }
    }

    /**
     * Keyed by text size only, so paints of equal size but different typefaces share one entry.
     * Example: ascent -8, descent 2 and leading 1 give 2 - (-8) + 1 = 11. The static map is never
     * cleared.
     */
    public static Float lineHeight(TextPaint textPaint) {
        Float textSize = Float.valueOf(textPaint.getTextSize());
        HashMap<Float, Float> map = lineHeightCache;
        Float height = map.get(textSize);
        if (height == null) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            height = Float.valueOf(fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading);
            map.put(textSize, height);
        }
        return height;
    }

    public final void draw(DanmakuItem item, Canvas canvas, float x, float y, boolean newPaint, PaintConfig danmakuContext) {
        float textX;
        float textY;
        item.getClass();
        float left = x + 0;
        float top = y + 0;
        // The settings are copied on every draw, so a changed setting takes effect from the next
        // item drawn.
        danmakuContext.strokeEnabled = danmakuContext.strokeSetting;
        danmakuContext.shadowEnabled = danmakuContext.shadowSetting;
        danmakuContext.offsetEnabled = danmakuContext.offsetSetting;
        danmakuContext.antiAlias = danmakuContext.antiAliasSetting;
        TextPaint paint = danmakuContext.getPaint(item, newPaint);
        String[] lines = item.lines;
        if (lines == null) {
            if (danmakuContext.hasOutline(item)) {
                danmakuContext.applyPaint(item, paint, true);
                // ascent is negative, so top - ascent puts the baseline below top. With top 10 and
                // ascent -8 the baseline is 18, and the text's top edge lands at y.
                float baseline = top - paint.ascent();
                if (danmakuContext.offsetEnabled) {
                    textX = danmakuContext.offsetX + left;
                    textY = baseline + danmakuContext.offsetY;
                } else {
                    textX = left;
                    textY = baseline;
                }
                canvas.drawText(item.text.toString(), textX, textY, paint);
            }
            danmakuContext.applyPaint(item, paint, false);
            // The fill is drawn after the outline, so it sits on top, and it is never offset.
            drawTextSegment(item, null, canvas, left, top - paint.ascent(), paint, newPaint);
            return;
        }
        if (lines.length == 1) {
            if (danmakuContext.hasOutline(item)) {
                danmakuContext.applyPaint(item, paint, true);
                float lineY = top - paint.ascent();
                float lineX = left;
                if (danmakuContext.offsetEnabled) {
                    lineY += danmakuContext.offsetY;
                    lineX += danmakuContext.offsetX;
                }
                String line = lines[0];
                if (line != null) {
                    canvas.drawText(line, lineX, lineY, paint);
                } else {
                    canvas.drawText(item.text.toString(), lineX, lineY, paint);
                }
            }
            danmakuContext.applyPaint(item, paint, false);
            drawTextSegment(item, lines[0], canvas, left, top - paint.ascent(), paint, newPaint);
            return;
        }
        // Each line gets an equal share of paintHeight. With a height of 60 and 3 lines the share
        // is 20, so the baseline of line i lies i*20 below the first.
        float length = (item.paintHeight - 0f) / lines.length;
        for (int i2 = 0; i2 < lines.length; i2++) {
            // Null or empty entries are skipped but keep their slot, which leaves a gap at that
            // position.
            if (lines[i2] != null && lines[i2].length() != 0) {
                if (danmakuContext.hasOutline(item)) {
                    danmakuContext.applyPaint(item, paint, true);
                    float lineY = (i2 * length) + top - paint.ascent();
                    float lineX = left;
                    if (danmakuContext.offsetEnabled) {
                        lineX += danmakuContext.offsetX;
                        lineY += danmakuContext.offsetY;
                    }
                    String str = lines[i2];
                    if (str != null) {
                        canvas.drawText(str, lineX, lineY, paint);
                    } else {
                        canvas.drawText(item.text.toString(), lineX, lineY, paint);
                    }
                }
                danmakuContext.applyPaint(item, paint, false);
                drawTextSegment(item, lines[i2], canvas, left, (i2 * length) + top - paint.ascent(), paint, newPaint);
            }
        }
    }

}
