/*
 * A plain View made from layout attributes; it draws nothing beyond what View itself draws.
 */
package com.github.tvbox.osc.ui.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The audio wave view; its handler redraws it (invalidate) on each tick. */
public class AudioWaveView extends View {

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
