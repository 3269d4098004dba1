/*
 * Runnable that restores an unfocused category item's plain look. It scales the item back to 1.0
 * over 300 ms, clears fake bold on its title, sets the dim title colour, redraws the title and
 * hides the filter view.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;

/** Gives a category item that lost focus its plain look back: normal size, plain dim title, no filter mark. */
public final class ItemUnselectTask implements Runnable {
    public final ItemSelectionListener listener;
    public final View view;
    public final int position;

    public ItemUnselectTask(ItemSelectionListener listener, View view, int position) {
        this.listener = listener;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
        // The view must contain tvTitle and tvFilter, or findViewById returns null and the calls
        // below throw.
        TextView textView = view.findViewById(R.id.tvTitle);
        textView.getPaint().setFakeBoldText(false);
        textView.setTextColor(view.getResources().getColor(R.color.color_BBFFFFFF));
        textView.invalidate();
        view.findViewById(R.id.tvFilter).setVisibility(View.GONE);
    }
}
