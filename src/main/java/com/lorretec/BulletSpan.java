/*
 * Draws a filled, coloured dot beside the first line of the text it is attached to, without
 * indenting that text. getLeadingMargin reserves no width. drawLeadingMargin paints the dot only
 * on the line where the span starts. A hardware-accelerated canvas draws a circle path that is
 * built once and then reused, shifted into place. A software canvas draws the circle directly. The
 * Paint's colour and style are restored afterwards, so text drawn later keeps its own look.
 */
package com.lorretec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class BulletSpan implements LeadingMarginSpan {
    /** The dot's radius in pixels, the platform bullet's standard one. */
    private static final int BULLET_RADIUS = 4;
    /**
     * Built lazily on the first hardware-accelerated draw and then reused; it is centred at the
     * origin, so every draw must translate the canvas first.
     */
    public Path circlePath = null;
    public final int bulletColor;

    public BulletSpan(int color) {
        this.bulletColor = color;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Returning zero keeps the text where it would be anyway, so the dot is painted into
        // whatever space already lies at x.
        return 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // The framework calls this for every line the span covers; only the line beginning at the
        // span's start gets a dot, so wrapped lines stay bare.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            int color = p.getColor();
            p.setColor(bulletColor);
            p.setStyle(Paint.Style.FILL);
            if (c.isHardwareAccelerated()) {
                if (circlePath == null) {
                    circlePath = new Path();
                    circlePath.addCircle(0.0f, 0.0f, BULLET_RADIUS, Path.Direction.CW);
                }
                c.save();
                // Centre x moves one radius inward from x in the paragraph direction, and y is the
                // middle of the line: x 10, dir 1, top 0, bottom 30 gives (14, 15); with dir -1 it
                // gives (6, 15).
                c.translate((float) (x + (BULLET_RADIUS * dir)), (bottom + top) / 2.0f);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle((float) (x + (BULLET_RADIUS * dir)), (bottom + top) / 2.0f, BULLET_RADIUS, p);
            }
            // Put the caller's colour and style back, or text drawn with this Paint afterwards
            // would come out in the bullet colour and style.
            p.setColor(color);
            p.setStyle(style);
        }
    }
}
