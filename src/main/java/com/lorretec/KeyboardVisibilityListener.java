/*
 * Listens to global layout passes of a root view, decides whether a soft keyboard is showing, and
 * reports changes to a callback. On the first pass that finds a content view, it caches the bounds
 * of the content's ancestor whose parent is the root. Each pass takes the strip from the bottom of
 * the visible window frame down to the bottom of those bounds as the keyboard rectangle. The
 * callback fires only when the shown state or that strip's height differs from the previous pass.
 */
package com.lorretec;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.github.tvbox.osc.base.App;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final KeyboardListenerCallback callback;
    public final Rect windowFrame;
    public final Rect keyboardRect;
    public final Rect contentRect;
    /**
     * keyboardVisible starts false and lastHeight starts 0, so the first callback waits until the
     * state or the height differs from hidden at height 0.
     */
    public boolean keyboardVisible;
    public int lastHeight;

    public KeyboardVisibilityListener(View rootView, KeyboardListenerCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
        this.windowFrame = new Rect();
        this.keyboardRect = new Rect();
        this.contentRect = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        View content = this.rootView.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The ancestor bounds are measured once and reused, unless they come out empty, in which
        // case the next pass measures them again.
        if (this.contentRect.isEmpty()) {
            ViewParent parent = content.getParent();
            // The walk stops at the ancestor directly under the root, or earlier when the next
            // parent is not a View.
            while (parent.getParent() != this.rootView) {
                boolean isParentView = parent.getParent() instanceof View;
                if (!isParentView) {
                    break;
                }
                parent = parent.getParent();
            }
            this.contentRect.set(((View) parent).getLeft(), ((View) parent).getTop(), ((View) parent).getRight(), ((View) parent).getBottom());
        }
        this.rootView.getWindowVisibleDisplayFrame(this.windowFrame);
        // Suppose the content bottom is 1920 and the window frame bottom is 1200: the rectangle
        // height is then 720.
        this.keyboardRect.set(this.windowFrame.left, this.windowFrame.bottom, this.windowFrame.right, this.contentRect.bottom);
        // The keyboard counts as shown only when it covers over a quarter of the content and the IME is active.
        boolean keyboardShown = false;
        // A right shift by 2 gives a quarter of the content height: with 1920 the threshold is
        // 480, so a height of 720 passes.
        if (this.keyboardRect.height() > this.contentRect.height() >> 2) {
            boolean active;
            try {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    active = imm.isActive();
                } else {
                    active = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                active = false;
            }
            if (active) {
                keyboardShown = true;
            }
        }
        // The height check means a keyboard that stays shown but changes height still triggers the
        // callback.
        if (keyboardShown == this.keyboardVisible && this.keyboardRect.height() == this.lastHeight) {
            return;
        }
        this.keyboardVisible = keyboardShown;
        this.lastHeight = this.keyboardRect.height();
        this.callback.onKeyboardStateChanged(this.keyboardRect, keyboardShown);
    }
}
