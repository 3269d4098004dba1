/*
 * Refreshes FastSearchActivity's results whenever the observed search data changes.
 */
package com.lorretec;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.ui.activity.FastSearchActivity;

import java.util.ArrayList;

public final class SearchResultObserver implements Observer {
    public final FastSearchActivity activity;

    public SearchResultObserver(FastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is cast to AbsXml, so it must be of that type. The adapter is emptied before
        // showResult handles the new value.
        AbsXml xml = (AbsXml) value;
        this.activity.searchAdapter.setNewData(new ArrayList());
        this.activity.showResult(xml);
    }
}
