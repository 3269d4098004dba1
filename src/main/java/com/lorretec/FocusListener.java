/*
 * One focus listener for two kinds of target, chosen by kind. Kind 0 treats the target as a
 * LivePlayActivity and shows or hides its select_bg2 view as focus comes and goes. Every other
 * kind treats the target as a ChoosePlayPopUp and restarts its four-second delayed runnable. The
 * target must match the kind, otherwise the cast throws ClassCastException.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;

/**
 * 焦点改变监听器
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                LivePlayActivity liveActivity = (LivePlayActivity) this.target;
                View selectBackground = liveActivity.findViewById(R.id.select_bg2);
                // On gaining focus the background becomes selected, focusable in touch mode and
                // visible.
                if (hasFocus) {
                    selectBackground.setSelected(true);
                    selectBackground.setFocusableInTouchMode(true);
                    selectBackground.setVisibility(View.VISIBLE);
                    return;
                }
                // On losing focus it gives up focus and goes GONE, so it also stops taking layout
                // space.
                selectBackground.clearFocus();
                selectBackground.setVisibility(View.GONE);
                return;
            default:
                ChoosePlayPopUp choosePlayDialog = (ChoosePlayPopUp) this.target;
                ArgumentChecks.checkNotNull(choosePlayDialog, "this$0");
                // Clears every pending post on the handler, hasFocus or not, so only the newest
                // delay counts. Focus changes at 0 s and 3 s make the runnable run at 7 s, not 4
                // s.
                choosePlayDialog.getHandler().removeCallbacksAndMessages(null);
                choosePlayDialog.getHandler().postDelayed(choosePlayDialog.delayedRunnable, 4000L);
                return;
        }
    }
}
