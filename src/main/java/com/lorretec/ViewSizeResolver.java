/*
 * getWidth and getHeight both go through targetSize, which prefers a fixed layout-params size,
 * then the measured size, each less the padding on that axis. The listeners list and
 * preDrawListener are only held here; this class neither registers nor calls them.
 */
package com.lorretec;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import java.util.ArrayList;

/**
 * Glide keeps this internal (ViewTarget's size determiner): the view whose size a request waits
 * for, the callbacks waiting, and the pre-draw listener that tells them once the size is known.
 * A size is 0 while unknown, or Target.SIZE_ORIGINAL for a laid-out wrap_content side.
 */
public final class ViewSizeResolver {
    public final View view;
    public final ArrayList<SizeReadyCallback> listeners = new ArrayList<>();
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ViewSizeResolver(View view) {
        this.view = view;
    }

    public int getWidth() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Missing layout params count as a param size of 0, which skips the fixed-size branch.
        return targetSize(view.getWidth(), params != null ? params.width : 0, view.getPaddingLeft() + view.getPaddingRight());
    }

    public int getHeight() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return targetSize(view.getHeight(), params != null ? params.height : 0, view.getPaddingTop() + view.getPaddingBottom());
    }

    private int targetSize(int viewSize, int paramSize, int padding) {
        // Example: a params width of 300 and padding of 20 give 280, even before layout.
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so they fall through.
        if (paramSize - padding > 0) {
            return paramSize - padding;
        }
        // While a layout is pending, the measured size may be stale, so 0 is returned.
        if (view.isLayoutRequested()) {
            return 0;
        }
        // Example: a measured width of 500 with padding of 40 gives 460.
        if (viewSize - padding > 0) {
            return viewSize - padding;
        }
        // The view is laid out but no larger than its padding: a wrap_content side counts as the
        // original size, and any other side stays unknown.
        return paramSize == ViewGroup.LayoutParams.WRAP_CONTENT ? Target.SIZE_ORIGINAL : 0;
    }
}
