/*
 * Each click advances the fragment's homeActivity by one, wrapping at count, stores it and
 * relabels the row.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

/** The start page row: switches "home_activity" between 0 (on demand) and 1 (live). */
public final class HomePageClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final TextView text;
    public final int count;

    public HomePageClickListener(SettingFragment fragment, TextView text, int count) {
        this.fragment = fragment;
        this.text = text;
        this.count = count;
    }

    @Override
    public void onClick(View view) {
        // With count 2 the value alternates 0, 1, 0; every value other than 0 is labelled as live.
        fragment.homeActivity = (fragment.homeActivity + 1) % count;
        // Stored right away, so the choice persists without any separate save step.
        ExceptionUtils.put("home_activity", fragment.homeActivity);
        text.setText(fragment.homeActivity == 0 ? "点播" : "直播");
    }
}
