/*
 * Pre-draw hook that waits until a view has a usable size, hands that size to each pending size
 * callback, and then detaches itself. It holds the ViewSizeResolver only weakly, so once the
 * resolver is collected, later calls do nothing. The resolver's listeners list and its
 * preDrawListener field are shared state that this class clears after dispatching.
 */
package com.lorretec;

import android.util.Log;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.SizeReadyCallback;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ViewTargetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final WeakReference<ViewSizeResolver> viewTargetRef;

  public ViewTargetPreDrawListener(ViewSizeResolver viewTarget) {
    this.viewTargetRef = new WeakReference<>(viewTarget);
  }

  @Override
  public final boolean onPreDraw() {
    if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
      Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
    }

    ViewSizeResolver viewTarget = viewTargetRef.get();
    if (viewTarget != null) {
      ArrayList<SizeReadyCallback> cbs = viewTarget.listeners;
      // With no pending callbacks there is nothing to size, so the listener stays attached and
      // checks again on the next pre-draw.
      if (!cbs.isEmpty()) {
        int currentWidth = viewTarget.getWidth();
        int currentHeight = viewTarget.getHeight();
        // A dimension counts as valid when positive or equal to Integer.MIN_VALUE.
        final boolean isCurrentWidthValid = currentWidth > 0 || currentWidth == Integer.MIN_VALUE;
        final boolean isCurrentHeightValid = currentHeight > 0 || currentHeight == Integer.MIN_VALUE;

        if (isCurrentWidthValid && isCurrentHeightValid) {
          // Dispatch runs over a copy, so a callback that changes listeners during the loop cannot
          // disturb the iteration.
          ArrayList<SizeReadyCallback> candidates = new ArrayList<>(cbs);
          for (SizeReadyCallback cb : candidates) {
            ((SingleRequest) cb).onSizeReady(currentWidth, currentHeight);
          }

          ViewTreeObserver viewTreeObserver = viewTarget.view.getViewTreeObserver();
          // ViewTreeObserver throws IllegalStateException when it is no longer alive, hence the
          // isAlive check before removal.
          if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(viewTarget.preDrawListener);
          }

          // Clearing both fields means a later size request must register new callbacks and a new
          // pre-draw listener.
          viewTarget.preDrawListener = null;
          cbs.clear();
        }
      }
    }
    // Returning true lets the frame draw. If the size was not yet valid, the listener stays and
    // retries on the next frame.
    return true;
  }
}
