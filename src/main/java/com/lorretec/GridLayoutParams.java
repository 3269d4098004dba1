/*
 * Layout params for a spannable grid inside a RecyclerView, holding row and column spans, a scale,
 * a section index and the hidden, focusable and enabled flags. Each constructor first resets or
 * copies those fields through copyFrom. The XML constructor then overwrites the spans from styled
 * attributes.
 */
package com.lorretec;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.R$styleable;

public final class GridLayoutParams extends RecyclerView.LayoutParams {
    public int rowSpan;
    public int colSpan;
    public int scale;
    public int sectionIndex;
    public boolean hidden;
    public boolean focusable;
    public boolean enabled;

    public GridLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resets to defaults before reading attributes, so every field that XML does not set keeps
        // its default value.
        copyFrom(null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.TvRecyclerView_SpannableGridViewChild);
        // A missing attribute reads as -1, and any value below 1 is raised to 1, so a span is
        // never zero or negative; for example, 3 stays 3 and 0 becomes 1.
        this.colSpan = Math.max(1, typedArray.getInt(R$styleable.TvRecyclerView_SpannableGridViewChild_tv_colSpan, -1));
        this.rowSpan = Math.max(1, typedArray.getInt(R$styleable.TvRecyclerView_SpannableGridViewChild_tv_rowSpan, -1));
        // The TypedArray is recycled right after reading, as the framework requires.
        typedArray.recycle();
    }

    public GridLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        // A grid source keeps its spans and flags; any other MarginLayoutParams gets the grid
        // defaults, while super still copies its size and margins.
        copyFrom(source);
    }

    public GridLayoutParams() {
        // The no-argument form fills both dimensions with MATCH_PARENT and uses the default grid
        // fields.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        copyFrom(null);
    }

    /**
     * A null or non-grid source resets every field to its default. A grid source copies spans,
     * scale, section and flags.
     */
    public final void copyFrom(ViewGroup.LayoutParams source) {
        if (source == null || !(source instanceof GridLayoutParams)) {
            this.rowSpan = 1;
            this.colSpan = 1;
            this.scale = 1;
            this.sectionIndex = 0;
            this.hidden = false;
            this.focusable = true;
            this.enabled = true;
        } else if (source instanceof GridLayoutParams) {
            GridLayoutParams gridLayoutParams = (GridLayoutParams) source;
            this.rowSpan = gridLayoutParams.rowSpan;
            this.colSpan = gridLayoutParams.colSpan;
            this.scale = gridLayoutParams.scale;
            this.sectionIndex = gridLayoutParams.sectionIndex;
            this.hidden = gridLayoutParams.hidden;
            this.focusable = gridLayoutParams.focusable;
            this.enabled = gridLayoutParams.enabled;
        }
    }

    @Override
    public final String toString() {
        // Only the spans, section index and scale are printed, and the flags are left out; for
        // example, [rowSpan=2 colSpan=1 sectionIndex=0 scale=1].
        StringBuilder sb = new StringBuilder("[rowSpan=");
        sb.append(this.rowSpan);
        sb.append(" colSpan=");
        sb.append(this.colSpan);
        sb.append(" sectionIndex=");
        sb.append(this.sectionIndex);
        sb.append(" scale=");
        return sb.append(this.scale).append("]").toString();
    }
}
